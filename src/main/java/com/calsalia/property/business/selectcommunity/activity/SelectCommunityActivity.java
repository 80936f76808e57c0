/*
 * Lists the user's communities; a tap opens a map for one, or in report mode picks it and moves on
 * to building selection. A keyword search over rooms is also offered in report mode. getData loads
 * the list, and initCommunityData drops entries without an id or name into mSourceList, copies it
 * into the adapter's mList and shares it through SelectCommunityManager. A search runs a
 * background task that fetches full community data. initData and initListData then collect rooms
 * whose sign contains the keyword, falling back to community names when no room matches. Community
 * matches replace the shown list; otherwise the room cache is set and the room screen opened.
 */
package com.calsalia.property.business.selectcommunity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.calsalia.property.business.map.activity.BaseMapActivity;
import com.calsalia.property.business.selectbuild.activity.SelectBuildActivity;
import com.calsalia.property.business.selectcommunity.SelectCommunityManager;
import com.calsalia.property.business.selectcommunity.adapter.SelectCommunityAdapter;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity;
import com.calsalia.property.business.selectcommunity.webrequest.SelectCommunityService;
import com.calsalia.property.business.selectroom.activity.SelectRoomActivity;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class SelectCommunityActivity extends QdBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    public static final String TAG = SelectCommunityActivity.class.getSimpleName();
    private ListView mListView;
    private LinearLayout mContainer_search;
    private TextView mCommunity_search_textview;
    private ImageView mSearch_btn_title;
    private EditText mSearch_edit_title;
    private TextView mContent_title;
    private ImageView mBack_title;
    /**
     * Backing list handed to the adapter. Every refresh clears and refills this same instance so
     * the adapter keeps seeing it.
     */
    private List<CommunityInfo.DataBean.RegionlistBean> mList;
    /**
     * Communities whose name contains the keyword, filled only when no room matched.
     */
    private List<CommunityInfo.DataBean.RegionlistBean> mSearchResultList = new ArrayList<>();
    /**
     * Full filtered list from the last successful load. It is restored into mList when the search
     * box is emptied.
     */
    private List<CommunityInfo.DataBean.RegionlistBean> mSourceList = new ArrayList<>();
    private SelectCommunityAdapter mAdapter;
    /**
     * Mode read from the extra keyed by TAG. 0 opens the map on a tap, and 2 shows the search bar
     * and goes on to building selection. Any other value makes taps do nothing.
     */
    private int mIntentType;
    private Bundle mBundle;
    /**
     * Carries the chosen community. It is replaced on each tap in mode 2, and its community id is
     * what a room search queries.
     */
    private ReportPBean customerbean;
    private String mKeyWord;
    /**
     * Rooms matched by the last search, each stamped with its community and building.
     */
    private ArrayList<RoomListEntity> mRoomList = new ArrayList<>();

    public SelectCommunityActivity() {
        mList = new ArrayList<>();
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_community);
        customerbean = new ReportPBean();
    }

    @Override
    protected void initView() {
        // Later copied and read for the ISPUBLIC flag. When started through newIntent, the TAG
        // extra alone ensures getExtras returns a bundle.
        mBundle = this.getIntent().getExtras();
        mIntentType = getIntent().getIntExtra(TAG, 0);
        mListView = (ListView) findViewById(R.id.listView);
        mCommunity_search_textview = (TextView) findViewById(R.id.community_search_textview);
        mContainer_search = (LinearLayout) findViewById(R.id.container_search);
        mSearch_btn_title = (ImageView) findViewById(R.id.search_btn_title);
        mSearch_edit_title = (EditText) findViewById(R.id.search_edit_title);
        mContent_title = (TextView) findViewById(R.id.content_title);
        mBack_title = (ImageView) findViewById(R.id.back_title);
        mCommunity_search_textview.setText("请选择社区");
        // Mode 2 shows the search bar; every other mode hides it and shows a plain title instead.
        if (mIntentType == 2) {
            mContainer_search.setVisibility(View.VISIBLE);
        } else {
            mContainer_search.setVisibility(View.GONE);
            mContent_title.setText("请选择社区");
        }

        initListview();
    }

    private void initListview() {
        mAdapter = new SelectCommunityAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // The empty view shows while mList has no items, for example before the first load
        // finishes.
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mSearch_btn_title.setOnClickListener(this);
        mBack_title.setOnClickListener(this);
        mSearch_edit_title.setOnEditorActionListener(this);
        mSearch_edit_title.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the text restores the full list. Non-empty text does not filter here;
                // filtering waits for the search button or the keyboard search action.
                if (TextUtils.isEmpty(s.toString())) {
                    mList.clear();
                    mList.addAll(mSourceList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // The position indexes mList, which matches the rows shown because the adapter
                // shares that list.
                String communityid = mList.get(position).getCommunityid();
                String communityname = mList.get(position).getCommunityname();
                if (mIntentType == 0) {
                    startActivity(BaseMapActivity.getIntent(SelectCommunityActivity.this, communityid));
                } else if (mIntentType == 2) {
                    // A fresh bean per tap, so nothing from an earlier choice or search, such as a
                    // build id, carries over.
                    customerbean = new ReportPBean();
                    customerbean.setCommunityid(communityid);
                    customerbean.setCommunityname(communityname);
                    startActivity(SelectBuildActivity.newIntent(SelectCommunityActivity.this, customerbean, mBundle));
                }
            }
        });
    }

    @Override
    protected void getData() {
        // Records a tracking event for this request before it is sent.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_SELECT_COMMUNITY_LIST,"选择报事人-获取社区数据",ReportBusinessType.CRM.name());
        SelectCommunityService.getInstance().getCommunityData(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onCacheCallBack(String result) {
                dialogOff();
                initCommunityData(result);
            }

            @Override
            public void onSuccessCallBack(String result) {
                initCommunityData(result);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                dialogOff();
                // The hint text is hidden when nothing has loaded, so an empty screen shows only
                // the empty view.
                if (CollectionUtils.isEmpty(mList))
                    mCommunity_search_textview.setVisibility(View.GONE);
                else
                    mCommunity_search_textview.setVisibility(View.VISIBLE);

                showToast(msg);
            }
        });

    }

    private void initCommunityData(String result) {
        CommunityInfo communityInfo = JSON.parseObject(result, CommunityInfo.class);
        // Code 0 means success. Any other code, or a null parse result, keeps the current rows and
        // shows a toast only when none are shown yet.
        if (communityInfo != null && communityInfo.getCode() == 0) {
            //公共处理code信息
            new BeanUtils(this).handleQdpCode(communityInfo.getData());
            // Entries are copied into new beans holding only id and name, and those missing either
            // are dropped. A null or empty list leaves mSourceList and the screen unchanged.
            List<CommunityInfo.DataBean.RegionlistBean> list = communityInfo.getData().getRegionList();
            if (list != null && !list.isEmpty()) {
                mSourceList.clear();
                for (int i = 0; i < list.size(); i++) {
                    CommunityInfo.DataBean.RegionlistBean regionlimt = new CommunityInfo.DataBean.RegionlistBean();
                    regionlimt.setCommunityid(list.get(i).getCommunityId());
                    regionlimt.setCommunityname(list.get(i).getCommunityName());
                    String communityid = regionlimt.getCommunityid();
                    String communityname = regionlimt.getCommunityname();
                    if (!TextUtils.isEmpty(communityid) && !TextUtils.isEmpty(communityname)) {
                        mSourceList.add(regionlimt);
                    }
                }
                mList.clear();
                mList.addAll(mSourceList);
                mAdapter.notifyDataSetChanged();
                if (mList.isEmpty())
                    mCommunity_search_textview.setVisibility(View.GONE);
                else
                    mCommunity_search_textview.setVisibility(View.VISIBLE);

                // Shares the filtered list, which isSelfCommunity reads to decide which
                // communities a room search may return.
                SelectCommunityManager.getInstance().setmCommunityInfos(mSourceList);
            }
        } else {
            if (mList.isEmpty())
                showToast(R.string.http_failure);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.search_btn_title) {
            searchRoom();
        }
    }

    private void searchRoom() {
        // Trimmed keyword, so input made only of spaces counts as empty and gets a toast instead
        // of a search.
        mKeyWord = mSearch_edit_title.getText().toString().trim();
        if (!"".equals(mKeyWord)) {
            // The build id receives the untrimmed text, while matching uses the trimmed mKeyWord.
            customerbean.setBuildid(mSearch_edit_title.getText().toString());
            // Queries the community held by customerbean, which only a tap in mode 2 sets. Before
            // any tap it is the bean made in onQdCreate.
            getDataRoom(customerbean.getCommunityid());
        } else {
            showToast("查询条件不能为空");
        }
    }

    private void getDataRoom(String communityId) {
        AsyncTask<String, Integer, Boolean> temp = new AsyncTask<String, Integer, Boolean>() {
            @Override
            protected void onPreExecute() {
                dialogOn();
            }

            @Override
            protected Boolean doInBackground(String... params) {
                // A one-element array lets the anonymous callback write its result back here. It
                // stays false unless onSuccessCallBack runs.
                final boolean[] isCache = new boolean[1];
                SelectCommunityService.getInstance().getAllCommunityData(params[0], 0, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        isCache[0] = initData(result);
                    }

                    @Override
                    public void onFailureCallBack(HttpException e, String msg) {
                    }
                });
                // True means only community names matched. False covers room matches, no match at
                // all, and failure.
                return isCache[0];
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                dialogOff();
                // Community-name matches replace the shown list, so the user picks a community
                // rather than a room.
                if (aBoolean) {
                    mList.clear();
                    mList.addAll(mSearchResultList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The manager receives mRoomList itself, so the cache changes when the next
                    // search refills it and empties in onDestroy.
                    SelectCommunityManager.getInstance().setRoomCache(mRoomList);
                    // Marks a copy of the bundle, so later community taps still load their own rooms.
                    Bundle bundle = new Bundle(mBundle);
                    bundle.putBoolean("rooms", true);

                    startActivity(SelectRoomActivity.newIntent(SelectCommunityActivity.this, customerbean,
                            bundle, mKeyWord));
                }
            }
        };

        temp.execute(communityId);
    }


    private boolean initData(String result) {
        // Returns true only when parsing succeeds with code 0, communities come back, no room
        // matches and some community name contains the keyword. For example, keyword "Garden" with
        // no room sign containing it, but a community named "East Garden", returns true with that
        // one community.
        CrmCommunityDataBean dataBean = JSON.parseObject(result, CrmCommunityDataBean.class);
        if (dataBean != null && dataBean.getCode() == 0) {
            List<CrmCommunityDataBean.DataEntity.CommunitysEntity> communitys = dataBean.getData().getCommunitys();
            if (communitys != null && !communitys.isEmpty()) {
                boolean isCache = initListData(communitys);
                if (isCache) {
                    // no matching rooms, so fall back to matching community names
                    if (mSearchResultList.size() > 0)
                        mSearchResultList.clear();

                    for (CommunityInfo.DataBean.RegionlistBean list : mSourceList) {
                        // Names here are never empty, because initCommunityData dropped blank
                        // ones. The match is a plain substring test.
                        if (list.getCommunityname().contains(mKeyWord)) {
                            mSearchResultList.add(list);
                        }
                    }
                    if (mSearchResultList.size() > 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } else {
            // initData runs from a callback set up inside doInBackground, so the toast is posted
            // through mHandler instead of being shown directly.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        showToast(R.string.http_failure);
                    } catch (Exception e) {
                    }
                }
            });
        }
        return false;
    }

    /**
     * Collects the matching rooms into mRoomList; returns true when none matched.
     */
    private boolean initListData(List<CrmCommunityDataBean.DataEntity.CommunitysEntity> communitysEntities) {
        // getInt gives 0 when the key is absent, so a missing flag selects buildings and rooms
        // whose public flag is 0.
        int isPublic = mBundle.getInt(SelectCommunityManager.ISPUBLIC);
        mRoomList.clear();
        for (int i = 0; i < communitysEntities.size(); i++) {
            CrmCommunityDataBean.DataEntity.CommunitysEntity communitysEntity = communitysEntities.get(i);
            // Only the current community, or one in the shared loaded list, is searched.
            if (!isSelfCommunity(communitysEntity.getCommunityId())) {
                continue;
            }
            List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> builds = communitysEntity.getBuildList();
            for (int j = 0; j < builds.size(); j++) {
                CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity buildListEntity = builds.get(j);
                // Both the building and the room must carry the requested public flag. With
                // isPublic 1, a room flagged 0 inside a building flagged 1 is skipped.
                if (buildListEntity.getBuildingIsPublic() != isPublic) {
                    continue;
                }
                List<RoomListEntity> rooms = buildListEntity.getRoomList();
                for (int k = 0; k < rooms.size(); k++) {
                    RoomListEntity room = rooms.get(k);
                    if (room.getRoomIsPublic() != isPublic) {
                        continue;
                    }
                    // Substring match on the trimmed keyword, so keyword "12" matches signs "1201"
                    // and "B12".
                    if (!room.getRoomSign().contains(mKeyWord)) {
                        continue;
                    }
                    // Writes the parent ids and names into the parsed room object itself, so the
                    // room screen needs no lookup.
                    room.setCommunityId(communitysEntity.getCommunityId());
                    room.setCommunityName(communitysEntity.getCommunityName());
                    room.setBuildName(buildListEntity.getBuildName());
                    room.setBuildId(buildListEntity.getBuildId());
                    mRoomList.add(room);
                }
            }
        }
        return mRoomList.isEmpty();
    }

    private boolean isSelfCommunity(String communityId) {
        if (TextUtils.isEmpty(communityId)) {
            return false;
        } else {
            List<CommunityInfo.DataBean.RegionlistBean> mCommunityInfos = SelectCommunityManager.getInstance().getmCommunityInfos();
            // The current community id matches before the list is scanned, even when no list has
            // been loaded.
            if (communityId.equals(SelectCommunityManager.getInstance().getmCommunityId())) {
                return true;
            }

            if (mCommunityInfos != null && !mCommunityInfos.isEmpty()) {
                for (int i = 0; i < mCommunityInfos.size(); i++) {
                    if (communityId.equals(mCommunityInfos.get(i).getCommunityid())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            // Any of these four event types closes this screen; all other events are ignored.
            case SELECT_DOROLE:
            case CREATE_JOB:
            case CHECK_SELF:
            case KEHU:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action starts a search, yet true is returned for every action, so the
        // editor's default handling is consumed either way.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchRoom();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Clearing mSourceList also empties the list held by SelectCommunityManager, since the
        // manager stores this same reference.
        mSearchResultList.clear();
        mSourceList.clear();
        mList.clear();
        mRoomList.clear();
        super.onDestroy();

    }

    /**
     * The type is stored under the TAG key and read back in initView. The bundle supplies mBundle,
     * including the ISPUBLIC flag.
     */
    public static Intent newIntent(Context context, Bundle bundle, int type) {
        Intent intent = new Intent(context, SelectCommunityActivity.class);
        intent.putExtras(bundle);
        intent.putExtra(TAG, type);
        return intent;
    }
}
