/*
 * Gathers job-list filter choices on three tabs (floor, reason, person) and turns them into a
 * ScreenParamsBean.ParamsBean. Each tab's fragment replaces whatever is in the single container,
 * and the COMMUNITY_FLOOR and BACK_COMMUNITY events swap a SelectFloorFragment in and out. Choices
 * sit in public static lists that buildParamsBean reads into comma-joined id strings and a numeric
 * job state. Confirm copies the params into JobListService's static fields and posts
 * GET_REFJOBLIST. Save names the params, gives them the next position, stores them through
 * ScreenParamsDao and posts CRM_SAVE_SCREEN_TYPE. Both then finish the activity, while reset
 * clears the lists and posts INIT_BTN.
 */
package com.calsalia.property.business.jobscreen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.joblist.webrequest.JobListService;
import com.calsalia.property.business.jobscreen.bean.Person;
import com.calsalia.property.business.jobscreen.bean.ScreenParamsBean;
import com.calsalia.property.business.jobscreen.fragment.FloorFragment;
import com.calsalia.property.business.jobscreen.fragment.PersonFragment;
import com.calsalia.property.business.jobscreen.fragment.ReasonFragment;
import com.calsalia.property.business.jobscreen.fragment.SelectFloorFragment;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean;
import com.calsalia.property.cache.dao.ScreenParamsDao;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单筛选：项目（楼栋、房间）、报事原因、人员；确定后按筛选条件刷新工单列表，也可保存为筛选器
 */
public class JobScreenActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * One key for two kinds of argument: the int tab index given to the three tab fragments, and
     * the ReportPBean parcelable given to SelectFloorFragment.
     */
    private static final String ARG_KEY = "JobScreenActivity";
    /**
     * 人员筛选项的顺序与 PersonFragment 中一致，下标+1 即 myJobState（1：不限）
     */
    private static final String[] PERSON_ITEMS = {"不限", "我创建的", "我处理的", "我分派的"};

    /**
     * Static selection state outlives this activity instance, so choices made earlier are still
     * present when the screen is opened again unless reset empties them. buildParamsBean reads
     * these lists at the moment of confirm or save.
     */
    public static List<GetReasonInfo.DataEntity.ReasonListEntity> mReasonListInfo = new ArrayList<>();
    /**
     * Only the last element is used, as the community value.
     */
    public static List<String> mlistCom = new ArrayList<>();
    public static List<Person> mPersonInfo = new ArrayList<>();
    public static List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity> mBuildInfos = new ArrayList<>();
    public static List<CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity> mRoomInfos = new ArrayList<>();

    private TextView mTabFloor;
    private TextView mTabReason;
    private TextView mTabPerson;
    private TextView mTextReset;
    private TextView mTextSave;
    private TextView mTextConfirm;

    private FloorFragment mFloorFragment;
    private ReasonFragment mReasonFragment;
    private PersonFragment mPersonFragment;
    private Fragment mCurrentFragment;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_job_screen);
    }

    @Override
    protected void initView() {
        initTitleView("筛选");
        mTextMenu.setText("我的筛选器");
        mTextMenu.setVisibility(View.VISIBLE);
        mTabFloor = (TextView) findViewById(R.id.tv_jobscreen_floor);
        mTabReason = (TextView) findViewById(R.id.tv_jobscreen_reason);
        mTabPerson = (TextView) findViewById(R.id.tv_jobscreen_person);
        mTextReset = (TextView) findViewById(R.id.tv_jobscreen_reset);
        mTextSave = (TextView) findViewById(R.id.tv_jobscreen_save);
        mTextConfirm = (TextView) findViewById(R.id.tv_jobscreen_confirm);

        // The three tab fragments are created once and reused on every tab switch. Each one gets
        // its tab index, 0, 1 or 2, under ARG_KEY.
        mFloorFragment = new FloorFragment();
        mReasonFragment = new ReasonFragment();
        mPersonFragment = new PersonFragment();
        mFloorFragment.setArguments(indexArgs(0));
        mReasonFragment.setArguments(indexArgs(1));
        mPersonFragment.setArguments(indexArgs(2));
        // The floor tab is the starting tab. The fragment and the tab highlight are set together
        // so that they match.
        showFragment(mFloorFragment);
        selectTab(mTabFloor);
    }

    private Bundle indexArgs(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_KEY, index);
        return bundle;
    }

    @Override
    protected void setListener() {
        mTabFloor.setOnClickListener(this);
        mTabReason.setOnClickListener(this);
        mTabPerson.setOnClickListener(this);
        mTextReset.setOnClickListener(this);
        mTextSave.setOnClickListener(this);
        mTextConfirm.setOnClickListener(this);
        mTextMenu.setOnClickListener(this);
    }

    @Override
    protected void getData() {
    }

    /**
     * replace removes the fragment currently in the container, so only one is ever shown.
     * commitAllowingStateLoss lets the commit run even after the state has been saved, at the cost
     * that the change may not be restored.
     */
    private void showFragment(Fragment fragment) {
        mCurrentFragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_jobscreen_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Marks exactly one tab selected by reference comparison. A view other than the three tabs
     * would clear all three.
     */
    private void selectTab(TextView tab) {
        mTabFloor.setSelected(tab == mTabFloor);
        mTabReason.setSelected(tab == mTabReason);
        mTabPerson.setSelected(tab == mTabPerson);
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        // Neither event changes the tab highlight; only the content of the container changes.
        switch (event.getType()) {
            case COMMUNITY_FLOOR:
                // 选中项目后进入该项目的楼栋、房间选择
                ReportPBean customerBean = (ReportPBean) event.getData1();
                SelectFloorFragment selectFloorFragment = new SelectFloorFragment();
                Bundle bundle = new Bundle();
                // A new SelectFloorFragment is built on each event and receives the project
                // carried in data1, which must be a ReportPBean for the cast to succeed.
                bundle.putParcelable(ARG_KEY, customerBean);
                selectFloorFragment.setArguments(bundle);
                showFragment(selectFloorFragment);
                break;
            case BACK_COMMUNITY:
                // Returns to the reused FloorFragment instance, not to a new one.
                showFragment(mFloorFragment);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_jobscreen_floor) {
            selectTab(mTabFloor);
            showFragment(mFloorFragment);
        } else if (id == R.id.tv_jobscreen_reason) {
            selectTab(mTabReason);
            showFragment(mReasonFragment);
        } else if (id == R.id.tv_jobscreen_person) {
            selectTab(mTabPerson);
            showFragment(mPersonFragment);
        } else if (id == R.id.tv_jobscreen_reset) {
            // Clears the static selections first, then broadcasts INIT_BTN so that other listeners
            // can reset their own controls.
            clearSelection();
            EventBusManager.getInstance().post(new EventAction(EventType.INIT_BTN));
        } else if (id == R.id.tv_jobscreen_save) {
            showSaveDialog();
        } else if (id == R.id.tv_jobscreen_confirm) {
            // The params are built once and used both for JobListService's query fields and as
            // data1 of GET_REFJOBLIST, so the list and the event receivers see the same values.
            ScreenParamsBean.ParamsBean paramsBean = buildParamsBean();
            applyToJobList(paramsBean);
            EventAction event = new EventAction(EventType.GET_REFJOBLIST);
            event.data1 = paramsBean;
            EventBusManager.getInstance().post(event);
            finish();
        } else if (id == R.id.menu_text_title) {
            // The title-bar menu ("我的筛选器") opens the list of saved filters.
            startActivity(new Intent(this, CrmScreenListActivity.class));
        }
    }

    /**
     * Asks for a name, then saves the current selections as a named filter. A standard AlertDialog
     * button closes the dialog on click, so after an empty name the user has to tap save again.
     */
    private void showSaveDialog() {
        final EditText editText = new EditText(this);
        editText.setHint("请输入筛选器名称");
        new android.app.AlertDialog.Builder(this)
                .setTitle("保存筛选器")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // trim() makes a name made only of spaces count as empty.
                        String name = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            showToast("请输入筛选器名称");
                            return;
                        }
                        ScreenParamsBean.ParamsBean paramsBean = buildParamsBean();
                        paramsBean.setName(name);
                        // The position is assigned before saving, so the stored filter already has
                        // its number.
                        paramsBean.setPosition(nextPosition());
                        ScreenParamsDao.saveData(paramsBean);
                        EventAction event = new EventAction(EventType.CRM_SAVE_SCREEN_TYPE);
                        event.data1 = paramsBean;
                        EventBusManager.getInstance().post(event);
                        finish();
                    }
                })
                .show();
    }

    /**
     * 保存的筛选器从1开始编号（固定页签为0），删除时按编号找到对应页签
     */
    private int nextPosition() {
        int max = 0;
        ScreenParamsBean data = ScreenParamsDao.getData();
        if (data != null && data.getParamsBeanList() != null) {
            for (ScreenParamsBean.ParamsBean bean : data.getParamsBeanList()) {
                max = Math.max(max, bean.getPosition());
            }
        }
        return max + 1;
    }

    /**
     * Builds the params from the static lists. Community is the last mlistCom entry, or "" when
     * that list is empty. Ids are comma-joined in list order, so builds with ids b1 and b2 give
     * "b1,b2", and an empty list gives "".
     */
    private ScreenParamsBean.ParamsBean buildParamsBean() {
        ScreenParamsBean.ParamsBean paramsBean = new ScreenParamsBean.ParamsBean();
        paramsBean.setCommunity(mlistCom.isEmpty() ? "" : mlistCom.get(mlistCom.size() - 1));
        List<String> buildIds = new ArrayList<>();
        for (CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity build : mBuildInfos) {
            buildIds.add(build.getBuildId());
        }
        paramsBean.setBuildid(TextUtils.join(",", buildIds));
        List<String> roomIds = new ArrayList<>();
        for (CrmCommunityDataBean.DataEntity.CommunitysEntity.BuildListEntity.RoomListEntity room : mRoomInfos) {
            roomIds.add(room.getRoomId());
        }
        paramsBean.setRoomid(TextUtils.join(",", roomIds));
        List<String> reasonIds = new ArrayList<>();
        for (GetReasonInfo.DataEntity.ReasonListEntity reason : mReasonListInfo) {
            reasonIds.add(reason.getWoTypeId());
        }
        paramsBean.setReasoneid(TextUtils.join(",", reasonIds));
        // Job state defaults to "1" (any person). It changes only when exactly one person is
        // selected and that person's name matches a PERSON_ITEMS label: the third label gives "3".
        // Zero or several selected persons keep "1".
        String jobState = "1";
        if (mPersonInfo.size() == 1) {
            for (int i = 0; i < PERSON_ITEMS.length; i++) {
                if (PERSON_ITEMS[i].equals(mPersonInfo.get(0).getName())) {
                    jobState = String.valueOf(i + 1);
                }
            }
        }
        paramsBean.setJobstate(jobState);
        return paramsBean;
    }

    private void applyToJobList(ScreenParamsBean.ParamsBean paramsBean) {
        // parseInt succeeds for params from buildParamsBean, whose jobstate is always one of "1"
        // to "4". A bean with a non-numeric jobstate would throw NumberFormatException here.
        JobListService.myjobstate = Integer.parseInt(paramsBean.getJobstate());
        JobListService.community = paramsBean.getCommunity();
        JobListService.buildid = paramsBean.getBuildid();
        JobListService.roomid = paramsBean.getRoomid();
        JobListService.reasoneid = paramsBean.getReasoneid();
    }

    /**
     * Empties all five static lists, dropping every floor, room, reason and person choice.
     */
    private void clearSelection() {
        mReasonListInfo.clear();
        mlistCom.clear();
        mPersonInfo.clear();
        mBuildInfos.clear();
        mRoomInfos.clear();
    }
}
