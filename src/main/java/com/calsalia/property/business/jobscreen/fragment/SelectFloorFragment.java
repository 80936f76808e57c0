/*
 * Lists the buildings of the community passed in by the hosting screen, lets the user check
 * several of them and, for the last one checked, pick single rooms. Building and room choices live
 * in JobScreenActivity's static lists mBuildInfos and mRoomInfos, so they outlive this fragment
 * and are used to restore checked rows when the list reloads. Data runs from getDataBuild's
 * request through initDate and initListData into mList and CheckFloorAdapter. A building click
 * fills mRoomList for HomeAdapter, whose row taps come back through callRoomBackPos. An INIT_BTN
 * event clears every choice.
 */
package com.calsalia.property.business.jobscreen.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.calsalia.property.business.jobscreen.activity.JobScreenActivity;
import com.calsalia.property.business.jobscreen.adapter.CheckFloorAdapter;
import com.calsalia.property.business.jobscreen.adapter.HomeAdapter;
import com.calsalia.property.business.selectcommunity.SelectCommunityManager;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean;
import com.calsalia.property.business.selectcommunity.webrequest.SelectCommunityService;
import com.calsalia.property.framwork.application.GlobleConstant;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 楼栋页面
 */
public class SelectFloorFragment extends QdBaseFragment implements View.OnClickListener, HomeAdapter.CallBackRoomPosition {
    public static final String TAG = "SelectFloorFragment";
    private ListView mListView;
    private CheckFloorAdapter checkFloorAdapter;

    /**
     * Buildings of the current community only; CheckFloorAdapter holds this same list, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> mList = new ArrayList<>();
    /**
     * Rooms of the building most recently checked, shared with HomeAdapter; a room's selscted flag
     * true means not chosen, false means it is in JobScreenActivity.mRoomInfos.
     */
    private List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity> mRoomList = new ArrayList<>();
    private List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity> mRoomListItem = new ArrayList<>();
    private HomeAdapter homeAdapter;
    private LinearLayout ll_back_community;
    private TextView tv_selected_community, tv_alllist, tv_empty_view;
    private ListView mRoomListView;
    /**
     * Community id and name from the arguments; initView and initListData read it without a null
     * check, so the arguments must carry it.
     */
    private ReportPBean customerBean;


    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_screen;
    }

    private Bundle mBundle;
    private CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity buildEntity;
    private LinearLayout ll_roomlist_container;

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mBundle = getArguments();
        // The bean is read under the key "JobScreenActivity" and must be set here before initView
        // uses it.
        customerBean = (ReportPBean) mBundle.getParcelable("JobScreenActivity");
    }

    @Override
    protected void initView() {
        ll_back_community = (LinearLayout) findViewById(R.id.ll_back_community);
        if (null != ll_back_community) {
            ll_back_community.setVisibility(View.VISIBLE);
            ll_back_community.setOnClickListener(this);
        }

        tv_selected_community = (TextView) findViewById(R.id.tv_selected_community);
        tv_selected_community.setText(customerBean.getCommunityname());
        mListView = (ListView) findViewById(R.id.fragment_screen_list);
        ll_roomlist_container = (LinearLayout) findViewById(R.id.ll_roomlist_container);
        tv_alllist = (TextView) findViewById(R.id.tv_alllist);
        tv_empty_view = (TextView) findViewById(R.id.tv_empty_view);
        if (null != tv_alllist) {
            tv_alllist.setSelected(true);
        }
        mRoomListView = (ListView) findViewById(R.id.fragment_screen_list_home);
        // The adapter gets mList itself, so later changes to mList show after
        // notifyDataSetChanged.
        checkFloorAdapter = new CheckFloorAdapter(mContext, mList,mListView);
        if (null != mListView) {
            // Multiple-choice mode lets several buildings stay checked at once, and the checked
            // rows are tracked by the ListView, not by mList.
            mListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            mListView.setAdapter(checkFloorAdapter);
        }
        homeAdapter = new HomeAdapter(mContext, mRoomList, this);
        if (null != mRoomListView) {
            mRoomListView.setAdapter(homeAdapter);
        }
    }

    @Override
    protected void setListener() {
        tv_alllist.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int select_position, long id) {

                // Clears last_select on every building so that at most one, the one just checked,
                // carries it after the click.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setLast_select(false);
                }

                // In multiple-choice mode the ListView toggles the row before calling this
                // listener, so isItemChecked tells whether this click checked or unchecked it.
                if (mListView.isItemChecked(select_position)) {
                    ll_roomlist_container.setVisibility(View.VISIBLE);
                    EventAction eventAction = new EventAction(EventType.CRM_SCREEN_LAYOUT);
                    // data1 is 1 when a building is checked and its room panel shown, and 2 when
                    // it is unchecked and the panel hidden.
                    eventAction.data1 = 1;
                    EventBus.getDefault().post(eventAction);
                    getDataRoom(mList.get(select_position));
                    tv_alllist.setSelected(true);
                    mList.get(select_position).setSelscted(true);
                    mList.get(select_position).setLast_select(true);
                    JobScreenActivity.mBuildInfos.add(mList.get(select_position));
                } else {
                    mList.get(select_position).setSelscted(false);
                    ll_roomlist_container.setVisibility(View.GONE);
                    EventAction eventAction = new EventAction(EventType.CRM_SCREEN_LAYOUT);
                    eventAction.data1 = 2;
                    EventBus.getDefault().post(eventAction);
                    //移除本布局选择的房间
                    List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity> listRoom = new ArrayList<>();
                    // Rooms only match here because getDataRoom stamped each one with its building
                    // id. Example: mRoomInfos holds rooms of buildings A, A, B; unchecking A
                    // collects the two A rooms and removeAll leaves only the B room.
                    if (JobScreenActivity.mRoomInfos.size() > 0) {
                        for (int i = 0; i < JobScreenActivity.mRoomInfos.size(); i++) {
                            LogUtil.d("build---" + JobScreenActivity.mRoomInfos.get(i).getBuildId());
                            LogUtil.d("build---" + mList.get(select_position).getBuildId());
                            if (JobScreenActivity.mRoomInfos.get(i).getBuildId().equals(mList.get(select_position).getBuildId())) {
                                listRoom.add(JobScreenActivity.mRoomInfos.get(i));
                            }
                        }
                        JobScreenActivity.mRoomInfos.removeAll(listRoom);
                    }
                    JobScreenActivity.mBuildInfos.remove(mList.get(select_position));
                }
                checkFloorAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Replaces the room panel with this building's rooms, resetting every flag to true (not
     * chosen) and copying the building id onto each room. getRoomList must not be null.
     */
    private void getDataRoom(CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity entityBuild) {
        mRoomList.clear();
        for (int i = 0; i < entityBuild.getRoomList().size(); i++) {
            entityBuild.getRoomList().get(i).setSelscted(true);
            entityBuild.getRoomList().get(i).setBuildId(entityBuild.getBuildId());
            mRoomList.add(entityBuild.getRoomList().get(i));
        }
        homeAdapter.notifyDataSetChanged();
    }

    /**
     * Marks as chosen (flag false) each room in mRoomList whose roomId appears in mRoomInfos; with
     * nothing chosen it returns before touching the list.
     */
    private void saveRoomData() {
        if (JobScreenActivity.mRoomInfos.size() == 0) {
            return;
        }
        for (int i = 0; i < mRoomList.size(); i++) {
            for (int j = 0; j < JobScreenActivity.mRoomInfos.size(); j++) {
                if (mRoomList.get(i).getRoomId().equals(JobScreenActivity.mRoomInfos.get(j).getRoomId())) {
                    mRoomList.get(i).setSelscted(false);
                }
            }
        }
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void getData() {
        getDataBuild();
    }

    /**
     * Does nothing without customerBean; otherwise reports the request through LuacUtils, then
     * asks for the community's data, showing the loading dialog until success or failure.
     */
    public void getDataBuild() {

        if (null == customerBean) {
            return;
        }
        // 楼栋筛选-同步基础数据
        String communityid = customerBean.getCommunityid();
        LuacUtils.ins().doBuryPointRequest(GlobleConstant.Crm.URL_GET_COMMUNITY_LIST, "筛选-同步基础数据", ReportBusinessType.CRM.name());
        SelectCommunityService.getInstance().getAllCommunityData(communityid, 0, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                // The response is parsed before the dialog closes; on failure the dialog closes
                // and the server message is shown as a toast.
                initDate(response);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                showToast(msg);
            }
        });

    }

    /**
     * Keeps only the buildings of the community whose id equals customerBean's, stamps them with
     * its name and id and marks them unchosen. Rows whose buildId is in mBuildInfos are then
     * checked again. Example: if mBuildInfos holds a building matching index 1, row 1 is checked
     * and saveData sets its flag false.
     */
    private void initListData(List<CrmCommunityDataBean.DataEntity.CommunitysEntity> communityList) {

        mList.clear();
        String myCommunityId = customerBean.getCommunityid();
        for (int i = 0; i < communityList.size(); i++) {
            CrmCommunityDataBean.DataEntity.CommunitysEntity communityInfo = communityList.get(i);
            boolean flag = myCommunityId.equals(communityInfo.getCommunityId());
            if (!flag) {
                continue;
            }
            List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> buildinfo = communityInfo.getBuildList();
            for (int j = 0; j < buildinfo.size(); j++) {
                CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity entity = buildinfo.get(j);
                mList.add(entity);
            }
        }
        // With no matching buildings the list is hidden and the empty view shown instead.
        if (mList.size() == 0 || mList == null) {
            tv_empty_view.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            tv_empty_view.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
        for (int index = 0; index < mList.size(); index++) {
            mList.get(index).setCommunityName(customerBean.getCommunityname());
            mList.get(index).setCommunityId(customerBean.getCommunityid());
            mList.get(index).setSelscted(true);
        }
        if (JobScreenActivity.mBuildInfos.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                for (int j = 0; j < JobScreenActivity.mBuildInfos.size(); j++) {
                    if (mList.get(i).getBuildId().equals(JobScreenActivity.mBuildInfos.get(j).getBuildId())) {
                        mListView.setItemChecked(i, true);
                    }
                }
            }
        }
        checkFloorAdapter.notifyDataSetChanged();
        saveData();
    }

    /**
     * 是否自己项目
     *
     * @param communityId 项目ID
     * @return true是 false否
     */
    private boolean isSelfCommunity(String communityId) {
        // An empty id, or no communities held by SelectCommunityManager, gives false; otherwise it
        // is a linear search by community id.
        if (TextUtils.isEmpty(communityId)) {
            return false;
        }
        List<CommunityInfo.DataBean.RegionlistBean> communityList = SelectCommunityManager.getInstance().getmCommunityInfos();
        if (communityList == null || communityList.isEmpty()) {
            return false;
        }
        for (int i = 0; i < communityList.size(); i++) {
            if (communityId.equals(communityList.get(i).getCommunityid())) {
                return true;
            }
        }
        return false;
    }

    private void initDate(String response) {

        // The response is parsed with fastjson; a code other than 0 only shows the generic failure
        // toast.
        CrmCommunityDataBean crmWorkReportBean = JSON.parseObject(response, CrmCommunityDataBean.class);
        if (crmWorkReportBean.getCode() != 0) {
            showToast(R.string.http_failure);
            return;
        }
        new BeanUtils(getActivity()).handleQdpCode(crmWorkReportBean.getData());
        List<CrmCommunityDataBean.DataEntity.CommunitysEntity> communityList = crmWorkReportBean.getData().getCommunitys();
        // A null or empty community list returns here, leaving mList and the views as they were.
        if (communityList == null || communityList.isEmpty()) {
            return;
        }
        initListData(communityList);
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        EventType eventType = eventAction.getType();
        // Only INIT_BTN is handled; it marks every building and room unchosen, clears the ListView
        // checks and empties the three static lists in JobScreenActivity.
        switch (eventType) {
            case INIT_BTN:
                // 删除所选择的楼栋
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelscted(true);
                }
                mListView.clearChoices();
                JobScreenActivity.mBuildInfos.clear();
                checkFloorAdapter.notifyDataSetChanged();
                for (int i = 0; i < mRoomList.size(); i++) {
                    mRoomList.get(i).setSelscted(true);
                }
                JobScreenActivity.mRoomInfos.clear();
                homeAdapter.notifyDataSetChanged();
                JobScreenActivity.mlistCom.clear();
                break;
        }
    }

    /**
     * Marks as chosen (flag false) each building in mList whose buildId is already in mBuildInfos;
     * it runs after initListData has rebuilt the list.
     */
    private void saveData() {
        if (JobScreenActivity.mBuildInfos.size() == 0) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < JobScreenActivity.mBuildInfos.size(); j++) {
                if (mList.get(i).getBuildId().equals(JobScreenActivity.mBuildInfos.get(j).getBuildId())) {
                    mList.get(i).setSelscted(false);
                }
            }
        }

        checkFloorAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        //楼盘
        if (id == R.id.ll_back_community) {
            EventAction eventAction = new EventAction(EventType.BACK_COMMUNITY);
            // Going back to the community list is announced through EventBusManager; this fragment
            // changes no selection here.
            EventBusManager.getInstance().post(eventAction);
        } else if (id == R.id.tv_alllist) {
            tv_alllist.setSelected(true);
            // Sets every room's flag back to true and drops these rooms from
            // JobScreenActivity.mRoomInfos.
            for (int i = 0; i < mRoomList.size(); i++) {
                mRoomList.get(i).setSelscted(true);
            }
            // removeAll matches by equals; rooms added by callRoomBackPos are the very objects
            // held in mRoomList, so they are found.
            JobScreenActivity.mRoomInfos.removeAll(mRoomList);
            homeAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void callRoomBackPos(int pos) {
        // Any single room tap turns off the "all" highlight that onClick and building checks turn
        // on.
        tv_alllist.setSelected(false);
        CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity entity = mRoomList.get(pos);
        if (entity.isSelscted()) {
            JobScreenActivity.mRoomInfos.add(entity);
        } else {
            JobScreenActivity.mRoomInfos.remove(entity);
        }
        mRoomList.get(pos).setSelscted(!mRoomList.get(pos).isSelscted());
        homeAdapter.notifyDataSetChanged();
    }
}
