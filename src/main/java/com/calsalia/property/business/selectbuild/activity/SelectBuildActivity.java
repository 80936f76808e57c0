/*
 * Lets the user pick a building of the community named in the incoming ReportPBean before room
 * selection. getDataBuild fetches community data through SelectCommunityService, and initBuildData
 * keeps this community's buildings whose public flag equals the bundle's "isPublic" value in
 * mSourceList and shows a copy in mList. Tapping a building writes its id and name onto the bean
 * and opens SelectRoomActivity. A keyword search first collects matching rooms and hands them to
 * SelectRoomActivity through the SelectCommunityManager room cache; otherwise it narrows the list
 * to buildings whose names match. Clearing the text restores the full list.
 */
package com.calsalia.property.business.selectbuild.activity;

import android.content.Context;
import android.content.Intent;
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
import com.calsalia.property.business.selectbuild.adapter.SelectBuildAdp;
import com.calsalia.property.business.selectcommunity.SelectCommunityManager;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean;
import com.calsalia.property.business.selectcommunity.webrequest.SelectCommunityService;
import com.calsalia.property.business.selectroom.activity.SelectRoomActivity;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class SelectBuildActivity extends QdBaseActivity implements View.OnClickListener,TextView.OnEditorActionListener{
    private TextView mContent_title;
    private ListView mLv;
    private SelectBuildAdp mAdapter;
    /**
     * Rows the list shows; reset from mSourceList on load or when the search text is cleared, and
     * replaced by building-name matches after a search.
     */
    private List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> mList = new  ArrayList<>();
    /**
     * Building-name hits from the last search, filled on the worker thread and copied into mList
     * on the UI thread.
     */
    private List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> mSearchResultList = new  ArrayList<>();
    /**
     * All buildings of this community with the requested public flag; every search and every reset
     * starts from this list.
     */
    private ArrayList<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> mSourceList = new  ArrayList<>();
    /**
     * Room-name hits from the last search, each stamped with its building id and name before being
     * put in the room cache.
     */
    private ArrayList<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity>  mRoomList = new ArrayList<>();
    /**
     * Report bean from the intent; it carries the community id used for loading and filtering and
     * receives the chosen building id and name.
     */
    private ReportPBean customerbean;
    private ImageView mBack_title;
    private ImageView mSearch_btn_title;
    private TextView mCommunity_search_textview;
    private LinearLayout mContainer_search;
    private EditText mSearch_edit_title;
    /**
     * All intent extras, forwarded to SelectRoomActivity and read for the int "isPublic", which
     * Bundle.getInt returns as 0 when absent.
     */
    private Bundle mBundle;
    /**
     * Trimmed keyword of the current search, read by the worker thread.
     */
    private String mKeyWord;
    public static final String TAG = "SelectBuildActivity";

    /**
     * Puts the bean under TAG and merges in the caller's bundle, so initView can read both back
     * from the intent extras.
     */
    public static Intent newIntent(Context context, ReportPBean bean, Bundle bundle) {
        Intent intent=new Intent(context,SelectBuildActivity.class);
        intent.putExtra(TAG,bean);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_community);

    }

    @Override
    protected void initView() {
        // mBundle is the whole extras bundle, so the bean stored under TAG travels along with it
        // to SelectRoomActivity.
        mBundle = getIntent().getExtras();
        customerbean = getIntent().getParcelableExtra(TAG);
        // Records the community id in the shared SelectCommunityManager before any loading starts.
        SelectCommunityManager.getInstance().setmCommunityId(customerbean.getCommunityid());
        mLv = (ListView) findViewById(R.id.listView);
        mCommunity_search_textview = (TextView) findViewById(R.id.community_search_textview);
        mContainer_search = (LinearLayout) findViewById(R.id.container_search);
        mSearch_btn_title = (ImageView) findViewById(R.id.search_btn_title);
        mSearch_edit_title = (EditText)findViewById(R.id.search_edit_title);
        mContent_title = (TextView) findViewById(R.id.content_title);
        mBack_title = (ImageView) findViewById(R.id.back_title);
        mCommunity_search_textview.setText("请选择楼栋");
        mContainer_search.setVisibility(View.VISIBLE);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mList, the list the adapter shows, so after a search the tap
                // picks from the filtered buildings; the keyword argument is null for a plain
                // building tap.
                customerbean.setBuildid(mList.get(i).getBuildId());
                customerbean.setBuildname(mList.get(i).getBuildName());
                startActivity(SelectRoomActivity.newIntent(SelectBuildActivity.this, customerbean, mBundle, null));
            }
        });
    }

    @Override
    protected void setListener() {
        mSearch_btn_title.setOnClickListener(this);
        mBack_title.setOnClickListener(this);
        mSearch_edit_title.setOnEditorActionListener(this);
        mSearch_edit_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an emptied field triggers anything here. Typing does not filter, because
                // the search runs from the button or the IME action, and clearing the text brings
                // back every building from mSourceList.
                if(TextUtils.isEmpty(editable.toString())){
                    mList.clear();
                    mList.addAll(mSourceList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    protected void getData() {
        // The adapter is created here, before getDataBuild, because initData calls
        // notifyDataSetChanged on it.
        mAdapter = new SelectBuildAdp(this, mList);
        mLv.setAdapter(mAdapter);
        mLv.setEmptyView(findViewById(R.id.emptyView));
        getDataBuild();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.search_btn_title) {
            searchRoom();
        }

    }


    /**
     * 本地查询搜索的房间
     */
    private void searchRoom(){
        // Whitespace-only input trims to "" and is rejected with a toast, so the worker thread
        // never searches with an empty keyword.
        mKeyWord = mSearch_edit_title.getText().toString().trim();
        if("".equals(mKeyWord)){
            showToast("查询条件不能为空");
            return;
        }
        asyncSearchRoom();
    }

    private void getDataRoom(String buildId) {
        SelectCommunityService.getInstance().getAllCommunityData(buildId, 0, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                initData(result);

            }

            @Override
            public void onFailureCallBack(HttpException httpException, String message) {
                dialogOff();
            }

            @Override
            public void onStartCallBack() {
            }
        });
    }

    private void getDataBuild() {
        // Logs a tracking point before the community data request.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_COMMUNITY_LIST,"选择报事人-同步基础数据",ReportBusinessType.CRM.name());
        // Cached and fresh results both go through initData and close the dialog, so whichever
        // arrives later replaces what the list shows.
        SelectCommunityService.getInstance().getAllCommunityData(customerbean.getCommunityid(), 0, new HttpRequestAbstractCallBack() {
            @Override
            public void onCacheCallBack(String result) {
                initData(result);
                dialogOff();
            }

            @Override
            public void onSuccessCallBack(String result) {
                initData(result);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException httpException, String message) {
                dialogOff();
                showToast(message);
                // On failure the hint label stays visible only if buildings from an earlier
                // callback are already listed.
                if (mList.isEmpty()) {
                    mCommunity_search_textview.setVisibility(View.GONE);
                } else {
                    mCommunity_search_textview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartCallBack() {
                dialogOn();
            }
        });
    }

    private void initData(String result) {
        CrmCommunityDataBean crmCommunityDataBean = JSON.parseObject(result, CrmCommunityDataBean.class);
        // A non-zero code counts as failure, and the list keeps whatever it showed before.
        if(crmCommunityDataBean.getCode()!=0){
            showToast(R.string.http_failure);
            return;
        }
        //  用qdplugin返回参数权限控制
        new BeanUtils(this).handleQdpCode(crmCommunityDataBean.getData());
        List<CrmCommunityDataBean.DataEntity.CommunitysEntity> communitys = crmCommunityDataBean.getData().getCommunitys();
        // A missing or empty community list leaves the current rows unchanged instead of clearing
        // them.
        if (communitys != null && !communitys.isEmpty()) {
            initBuildData(communitys);
        }
    }

    /**
     * 初始化楼栋数据
     */
    private void initBuildData(List<CrmCommunityDataBean.DataEntity.CommunitysEntity> communitys) {
        // Both lists are cleared first, so a second callback (cache, then network) replaces the
        // rows instead of appending to them.
        mList.clear();
        mSourceList.clear();
        String communityid = customerbean.getCommunityid();
            for (int i = 0; i < communitys.size(); i++) {
                CrmCommunityDataBean.DataEntity.CommunitysEntity communitysEntity = communitys.get(i);
                // Only the bean's own community counts, and within it only buildings whose public
                // flag equals the bundle's "isPublic", e.g. isPublic 1 keeps buildings flagged 1
                // and drops those flagged 0.
                if (communityid.equals(communitysEntity.getCommunityId())) {
                    List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> buildList = communitysEntity.getBuildList();
                    for (int j = 0; j < buildList.size(); j++) {
                        CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity buildListEntity = buildList.get(j);
                        if (buildListEntity.getBuildingIsPublic()== mBundle.getInt("isPublic")) {
                            mSourceList.add(buildListEntity);
                        }
                    }
                }
            }
        // mList is a separate list holding the same entries, so a later search can replace its
        // contents while mSourceList stays intact.
        mList.addAll(mSourceList);
        // The hint label is shown only while at least one building is listed.
        if (mList.isEmpty()) {
            mCommunity_search_textview.setVisibility(View.GONE);
        } else {
            mCommunity_search_textview.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void asyncSearchRoom() {
        // The dialog opened here is closed by whichever result branch posts back.
        dialogOn();
        // Scanning a snapshot of mSourceList means that a load which clears and refills
        // mSourceList on the UI thread during the search does not change what this thread
        // iterates.
        final List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> sourceList = new ArrayList<>(mSourceList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Buildings and rooms are matched against the same public flag that initBuildData
                // used.
                int type = mBundle.getInt("isPublic");
                mRoomList.clear();
                mSearchResultList.clear();
                for (CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity entity : sourceList) {
                    if(type != entity.getBuildingIsPublic()){
                        continue;
                    }
                    for (CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity item : entity.getRoomList()) {
                        if(type != item.getRoomIsPublic()){
                            continue;
                        }
                        // Matching is a case-sensitive substring test, e.g. keyword "101" matches
                        // rooms named "101" and "1101"; each hit is stamped with its building's id
                        // and name before it is collected.
                        if (item.getRoomName().contains(mKeyWord)) {
                            item.setBuildId(entity.getBuildId());
                            item.setBuildName(entity.getBuildName());
                            mRoomList.add(item);
                        }
                    }
                }
                // Building names are searched only when no room matched; the snapshot was already
                // filtered by public flag, so no flag check is needed here.
                if (mRoomList.isEmpty()) {
                    for (CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity entity : sourceList) {
                        if (entity.getBuildName().contains(mKeyWord)) {
                            mSearchResultList.add(entity);
                        }
                    }
                    // List changes go back through mHandler because adapter updates must happen on
                    // the UI thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialogOff();
                            mList.clear();
                            mList.addAll(mSearchResultList);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Room hits bypass the building list: they go to SelectRoomActivity through
                    // the room cache, together with the keyword.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dialogOff();
                            SelectCommunityManager.getInstance().setRoomCache(mRoomList);
                            // Marks a copy of the bundle, so later building taps still load their own rooms.
                            Bundle bundle = new Bundle(mBundle);
                            bundle.putBoolean("rooms",true);
                            startActivity(SelectRoomActivity.newIntent(SelectBuildActivity.this, customerbean, bundle, mKeyWord));
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * 判断该楼栋/房间ID是否是自己的
     *
     * @param id
     * @return
     */
    private boolean isSelfCommunity(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        List<CommunityInfo.DataBean.RegionlistBean> mCommunityInfos = SelectCommunityManager.getInstance().getmCommunityInfos();
        if ((mCommunityInfos == null || mCommunityInfos.isEmpty())) {
            if (id.equals(SelectCommunityManager.getInstance().getmCommunityId())) {
                return true;
            }
        } else {
            if (mCommunityInfos != null) {
                for (int i = 0; i < mCommunityInfos.size(); i++) {
                    if (id.equals(mCommunityInfos.get(i).getCommunityid())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        // Any of these three events closes the building picker; all other events are ignored.
        switch (event.getType()){
            case KEHU:
                finish();
                break;
            case CHECK_SELF:
                finish();
                break;
            case CREATE_JOB:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // The keyboard's search key runs the same searchRoom as the search button; returning true
        // consumes every editor action, not only search.
        if(i== EditorInfo.IME_ACTION_SEARCH){
            searchRoom();
        }
        return true;
    }
}
