/*
 * Lets the user pick a room, from a cached list or from community data loaded and filtered here,
 * and writes the choice into a report bean. newIntent bundles the bean, an initial keyword and
 * caller flags. getData takes the cache or calls getDataRoom, whose callbacks pass the response
 * through initData into initListData, which rebuilds mList and posts whether it came out empty. A
 * tap on a public room posts the filled bean, and the screen finishes when it receives that same
 * event; any other room opens the master selection screen. Searches come from the title box, the
 * IME search key or a SEARCH_ROOM event.
 */
package com.calsalia.property.business.selectroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.calsalia.property.business.selectcommunity.SelectCommunityManager;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean;
import com.calsalia.property.business.selectcommunity.webrequest.SelectCommunityService;
import com.calsalia.property.business.selectmaster.activity.SelectMasterActivity;
import com.calsalia.property.business.selectroom.adapter.SelectRoomAdp;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectRoomActivity extends QdBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    public static final String TAG = "SelectRoomActivity";
    /**
     * Points at the most recently created instance; it is set in onQdCreate and cleared in onDestroy.
     */
    public static SelectRoomActivity selectRoom;
    private LinearLayout mContainer_search;
    private EditText mSearch_edit_title;
    private ImageView mSearch_btn_title;
    private ListView mLv;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place, never replaced.
     */
    private List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity> mList = new ArrayList<>();
    /**
     * Report bean received from the caller and filled in place when a room is tapped; that same
     * object is then posted or passed on.
     */
    private ReportPBean customerbean;
    private SelectRoomAdp mAdapter;
    /**
     * Search keyword: it starts as the roomName passed to newIntent and decides which filter
     * initListData applies, and empty means listing the whole selected building.
     */
    private String mKeyWord;
    private TextView mCommunity_search_textview;
    /**
     * Intent extras, read for the isPublic and type keys; getInt returns 0 for a missing key.
     */
    private Bundle mBundle;
    private TextView mContent_title;
    private ImageView mBack_title;

    /**
     * The room name is stored under TAG plus the digit 1, that is the key "SelectRoomActivity1".
     * The caller's bundle is merged into the same extras afterwards, so its keys must not clash
     * with those two.
     */
    public static Intent newIntent(Context context, ReportPBean customerbean, Bundle bundle, String roomName) {
        Intent intent = new Intent(context, SelectRoomActivity.class);
        intent.putExtra(TAG, customerbean);
        intent.putExtra(TAG + 1, roomName);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_community);
        selectRoom = this;
    }

    @Override
    protected void initView() {
        mBundle = getIntent().getExtras();
        customerbean = getIntent().getParcelableExtra(TAG);
        // A non-empty room name here makes the first load run the keyword search instead of the
        // building listing.
        mKeyWord = getIntent().getStringExtra(TAG + 1);
        mLv = (ListView) findViewById(R.id.listView);
        mCommunity_search_textview = (TextView) findViewById(R.id.community_search_textview);
        mContainer_search = (LinearLayout) findViewById(R.id.container_search);
        mSearch_btn_title = (ImageView) findViewById(R.id.search_btn_title);
        mSearch_edit_title = (EditText) findViewById(R.id.search_edit_title);
        mContent_title = (TextView) findViewById(R.id.content_title);
        mBack_title = (ImageView) findViewById(R.id.back_title);
        mCommunity_search_textview.setText("请选择房间");
        mContainer_search.setVisibility(View.VISIBLE);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity roomlistBean = mList.get(position);
                // Rows without an id or room sign are ignored, so the bean is never filled with a
                // partial room.
                if (roomlistBean == null || roomlistBean.getRoomId() == null || roomlistBean.getRoomSign() == null) {
                    return;
                }
                customerbean.setRoomid(roomlistBean.getRoomId());
                customerbean.setRoomname(roomlistBean.getRoomSign());
                // Master id, master name and phone are preset from the current CRM user.
                customerbean.setMasterid(UserUtils.getInstance().getCrmUserId());
                customerbean.setMastername(UserUtils.getInstance().getCrmUserBean().getLFUserName());
                customerbean.setPhone(UserUtils.getInstance().getCrmUserBean().getLFUserPhone1());
                // Building and community are copied only when the row carries both id and name.
                // Rows from the keyword search get them stamped on in initListData, while rows
                // from the plain listing or the cache keep whatever they already held.
                if (roomlistBean.getBuildId() != null && roomlistBean.getBuildName() != null) {
                    customerbean.setBuildid(roomlistBean.getBuildId());
                    customerbean.setBuildname(roomlistBean.getBuildName());
                }
                if (roomlistBean.getCommunityId() != null && roomlistBean.getCommunityName() != null) {
                    customerbean.setCommunityid(roomlistBean.getCommunityId());
                    customerbean.setCommunityname(roomlistBean.getCommunityName());
                }
                // isPublic 1 marks the report as gongqu and posts the bean under an event chosen
                // by type: 1 KEHU, 2 CHECK_SELF, 3 CREATE_JOB. Any other type posts nothing and
                // the screen stays open. Example: isPublic 1 and type 2 post CHECK_SELF with data2
                // set to 2. Any other isPublic value, a missing key included, opens the master
                // selection screen with the same bean and bundle.
                if (mBundle.getInt("isPublic") == 1) {
                    customerbean.setIsGongqu(true);
                    int intType = mBundle.getInt("type");
                    if (intType == 1) {
                        EventAction<ReportPBean> eventAction = new EventAction<ReportPBean>(EventType.KEHU);
                        eventAction.customerBean = customerbean;
                        eventAction.data2 = intType;
                        EventBusManager.getInstance().post(eventAction);
                    } else if (intType == 2) {
                        EventAction<ReportPBean> eventAction = new EventAction<ReportPBean>(EventType.CHECK_SELF);
                        eventAction.customerBean = customerbean;
                        eventAction.data2 = intType;
                        EventBusManager.getInstance().post(eventAction);
                    } else if (intType == 3) {
                        EventAction<ReportPBean> eventAction = new EventAction<ReportPBean>(EventType.CREATE_JOB);
                        eventAction.customerBean = customerbean;
                        eventAction.data2 = intType;
                        EventBusManager.getInstance().post(eventAction);
                    }
                } else {
                    startActivity(SelectMasterActivity.newIntent(SelectRoomActivity.this, customerbean, mBundle));
                }
            }
        });
    }

    @Override
    protected void setListener() {
        mSearch_btn_title.setOnClickListener(this);
        mBack_title.setOnClickListener(this);
        mSearch_edit_title.setOnEditorActionListener(this);
    }

    @Override
    protected void getData() {
        // The adapter is built here rather than in initView, so initListData, which notifies it,
        // must only run after getData.
        mAdapter = new SelectRoomAdp(this, mList);
        mLv.setAdapter(mAdapter);
        mLv.setEmptyView(findViewById(R.id.emptyView));
        Bundle extras = getIntent().getExtras();
        // With rooms true, the rooms come from SelectCommunityManager's room cache and no request
        // is made; otherwise getDataRoom loads them using the keyword from the intent.
        boolean rooms = extras.getBoolean("rooms");
        if (rooms) {
            List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity> roomList = SelectCommunityManager.getInstance().getRoomCache();
            // Cached rooms are added as given, with no public-flag or keyword filter.
            mList.addAll(roomList);
            mAdapter.notifyDataSetChanged();
        } else {
            getDataRoom();
        }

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

    private void searchRoom() {
        // The keyword is trimmed, so input of only spaces counts as empty and shows a toast
        // instead of starting a request.
        mKeyWord = mSearch_edit_title.getText().toString().trim();
        if (TextUtils.isEmpty(mKeyWord)) {
            showToast("查询条件不能为空");
        } else {
            getDataRoom();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Clearing only while it still points here keeps a newer instance's reference from being
        // wiped when an older one is destroyed.
        if (selectRoom == this) {
            selectRoom = null;
        }
        super.onDestroy();
    }

    /**
     * 同步数据
     */
    private void getDataRoom() {
        // The request is keyed by the bean's community id even for a keyword search, which then
        // filters across the communities in the response that isSelfCommunity accepts.
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_COMMUNITY_LIST, "选择报事人-同步基础数据", ReportBusinessType.CRM.name());
        SelectCommunityService.getInstance().getAllCommunityData(customerbean.getCommunityid(), 0, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String data) {
                initData(data);
                dialogOff();
            }

            @Override
            public void onCacheCallBack(String data) {
                // Cached and fresh responses go through the same parsing, and each one rebuilds
                // mList from scratch.
                initData(data);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException exception, String strMsg) {
                dialogOff();
                showToast(strMsg);
                // A failure keeps whatever mList already holds; the hint text is hidden while the
                // list is empty and shown otherwise.
                if (mList.isEmpty()) {
                    mCommunity_search_textview.setVisibility(View.GONE);
                } else {
                    mCommunity_search_textview.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData(String data) {
        // Only a parsed response with code 0 is used; a null parse or any other code shows the
        // generic failure toast and leaves mList as it was.
        CrmCommunityDataBean crmCommunityDataBean = JSON.parseObject(data, CrmCommunityDataBean.class);
        if (crmCommunityDataBean != null && crmCommunityDataBean.getCode() == 0) {
            BeanUtils beanUtils = new BeanUtils(this);
            beanUtils.handleQdpCode(crmCommunityDataBean.getData());// 通过公共方法类来处理业务code
            List<CrmCommunityDataBean.DataEntity.CommunitysEntity> communityList = crmCommunityDataBean.getData().getCommunitys();
            // A missing or empty community list returns early: mList keeps its old rows and no
            // SEARCH_ROOM event is posted.
            if (communityList == null) {
                return;
            }
            if (communityList.isEmpty()) {
                return;
            }
            initListData(communityList);
        } else {
            showToast(R.string.http_failure);
        }
    }

    //根据用户输入的关键字查询相关房间或者查询出所选社区所有的房间
    private void initListData(List<CrmCommunityDataBean.DataEntity.CommunitysEntity> communityList) {
        // Without a keyword, the bean's community and building ids are the receivers of equals, so
        // both must be set before a plain listing; with a keyword neither is consulted here.
        String communityid = customerbean.getCommunityid();
        int isPublic = mBundle.getInt("isPublic");
        // Cleared before filtering, so each response replaces the previous result rather than
        // adding to it.
        mList.clear();
        if (TextUtils.isEmpty(mKeyWord)) {
            for (int i = 0; i < communityList.size(); i++) {
                CrmCommunityDataBean.DataEntity.CommunitysEntity communitysEntity = communityList.get(i);
                if (communityid.equals(communitysEntity.getCommunityId())) {
                    List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> buildListEntityList = communitysEntity.getBuildList();
                    for (int j = 0; j < buildListEntityList.size(); j++) {
                        CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity buildListEntity = buildListEntityList.get(j);
                        // A building is kept only when its public flag equals isPublic and its id
                        // equals the bean's building id, so the plain listing shows one building
                        // of one community.
                        if (buildListEntity.getBuildingIsPublic() != isPublic||!customerbean.getBuildid().equals(buildListEntity.getBuildId())) {
                            continue;
                        }
                        List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity> roomlistListEnti = buildListEntity.getRoomList();
                        for (int k = 0; k < roomlistListEnti.size(); k++) {
                            CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity entity = roomlistListEnti.get(k);
                            // Rooms must carry the same public flag as the building filter; they
                            // are added without community or building data stamped on.
                            if (entity.getRoomIsPublic() == isPublic) {
                                mList.add(entity);
                            }
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < communityList.size(); i++) {
                CrmCommunityDataBean.DataEntity.CommunitysEntity communitysEntity = communityList.get(i);
                if (isSelfCommunity(communitysEntity.getCommunityId())) {
                    List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> buildListEntityList = communitysEntity.getBuildList();
                    for (int j = 0; j < buildListEntityList.size(); j++) {
                        CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity buildListEntity = buildListEntityList.get(j);
                        // The keyword path spans every building whose public flag matches, not
                        // just the bean's building.
                        if (buildListEntity.getBuildingIsPublic() != isPublic) {
                            continue;
                        }
                        List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity> roomlistListEnti = buildListEntity.getRoomList();
                        for (int k = 0; k < roomlistListEnti.size(); k++) {
                            CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity entity = roomlistListEnti.get(k);
                            // Matching is a case-sensitive substring test on the room sign:
                            // keyword "12" keeps "1-1203" and "A12" but not "1-2030"; rooms with
                            // no sign are skipped.
                            if (entity.getRoomIsPublic() == isPublic && entity.getRoomSign() != null && entity.getRoomSign().contains(mKeyWord)) {
                                // Community and building ids and names are written onto the room
                                // object itself, so the tap handler can copy them into the bean.
                                entity.setCommunityId(communitysEntity.getCommunityId());
                                entity.setCommunityName(communitysEntity.getCommunityName());
                                entity.setBuildName(buildListEntity.getBuildName());
                                entity.setBuildId(buildListEntity.getBuildId());
                                mList.add(entity);
                            }
                        }
                    }
                }
            }
        }
        // The result is always announced as SEARCH_ROOM_EMPTY or SEARCH_ROOM_FULL on the default
        // EventBus. While the hint text is showing, an empty result also hides it and a non-empty
        // one keeps it shown.
        if (mCommunity_search_textview != null && mCommunity_search_textview.getVisibility() == View.VISIBLE) {
            if (mList.isEmpty()) {
                EventBus.getDefault().post(new EventAction<String>(EventType.SEARCH_ROOM_EMPTY));
                mCommunity_search_textview.setVisibility(View.GONE);
            } else {
                EventBus.getDefault().post(new EventAction<String>(EventType.SEARCH_ROOM_FULL));
                mCommunity_search_textview.setVisibility(View.VISIBLE);
            }
        } else {
            if (mList.isEmpty()) {
                EventBus.getDefault().post(new EventAction<String>(EventType.SEARCH_ROOM_EMPTY));
            } else {
                EventBus.getDefault().post(new EventAction<String>(EventType.SEARCH_ROOM_FULL));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Decides which communities the keyword search covers. An empty id is rejected. When the
     * manager holds no community info list, only its current community id is accepted; otherwise
     * any id found in that info list is accepted. Example: with an empty list and current id "C1",
     * "C1" passes and "C2" fails; with a list holding C2 and C3, "C2" passes.
     */
    private boolean isSelfCommunity(String itemCommunityId) {
        if (TextUtils.isEmpty(itemCommunityId)) {
            return false;
        }
        List<CommunityInfo.DataBean.RegionlistBean> infatomList = SelectCommunityManager.getInstance().getmCommunityInfos();
        if ((infatomList == null || infatomList.isEmpty()) && itemCommunityId.equals(SelectCommunityManager.getInstance().getmCommunityId())) {
            return true;
        }
        if (infatomList != null) {
            for (int i = 0; i < infatomList.size(); i++) {
                CommunityInfo.DataBean.RegionlistBean bean = infatomList.get(i);
                if (itemCommunityId.equals(bean.getCommunityid())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        // SEARCH_ROOM sets mKeyWord from data1 before the empty check, so an empty keyword is
        // stored but no request is made; data1 must be a String or null, or the cast fails.
        switch (event.getType()) {
            case SEARCH_ROOM:
                mKeyWord = (String) event.data1;
                if (TextUtils.isEmpty(mKeyWord)) {
                    return;
                }
                getDataRoom();
                break;
            // These are the events this screen posts for public rooms; receiving any of them, its
            // own included, closes the screen.
            case KEHU:
            case CHECK_SELF:
            case CREATE_JOB:
                SelectRoomActivity.this.finish();
                break;

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action starts a search, but true is returned for every action, so
        // the editor treats each one as handled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchRoom();
        }
        return true;
    }
}
