/*
 * Shows one collection task for a house and lets the user act on its overdue bills. The activity
 * reads a house id and a mode from its intent, then requests the task detail. It fills the screen
 * in one of three layouts: main user, other participant, or a non-task ("old") bill view. Each
 * layout then requests the house's overdue bills into the static billList and builds the bill
 * list. Selection state lives in the static mHashMap, which the bill provider also receives; both
 * statics are cleared on entry and on destroy. Other actions are a scroll-driven title bar fade, a
 * publish switch, joining a task, a countdown timer and phone menus built from server data.
 */
package com.employee.ygf.nView.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.design.internal.BaselineLayout;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.alirct.util.NetUtils;
import com.bumptech.glide.Glide;
import com.chaychan.library.UIUtils;
import com.employee.ygf.R;
import com.employee.ygf.aliyunrct.timer.OnTimerListener;
import com.employee.ygf.aliyunrct.timer.SoonTimer;
import com.employee.ygf.aliyunrct.timer.SoonTimerTask;
import com.employee.ygf.aliyunrct.utils.ToastUtils;
import com.employee.ygf.aliyunrct.utils.ViewTools;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.EmptyCallbackResult;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;
import com.employee.ygf.nModle.okhttp.callback.ModelCallbackResult;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.activity.baseActivity.MultiTypeAdapter2;
import com.employee.ygf.nView.activity.bean.TaskDetail;
import com.employee.ygf.nView.activity.bean.TaskHouseUser;
import com.employee.ygf.nView.activity.bean.TaskRecord;
import com.employee.ygf.nView.activity.bean.TaskUnFinish;
import com.employee.ygf.nView.activity.bean.UserMobile;
import com.employee.ygf.nView.activity.bean.UserMobileItem;
import com.employee.ygf.nView.activity.provider.TaskBillProvider;
import com.employee.ygf.nView.activity.provider.TaskRecordProvider;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.OverdueBillDetailsBean;
import com.employee.ygf.nView.bean.ResultData;
import com.employee.ygf.nView.fragment.propertymanagement.collection.CollectionPlayersFragment;
import com.employee.ygf.nView.fragment.propertymanagement.collection.CollectionRecordsTaskPhotoFragment;
import com.employee.ygf.nView.utils.CommonUtils;
import com.employee.ygf.nView.utils.gson.FromJsonUtils;
import com.employee.ygf.nView.widget.SwitchButton;
import com.employee.ygf.web.BrowserActivity;
import com.frame.photo.DialogBottomSelect;
import com.frame.photo.gallery.widget.RoundButton;
import com.gyf.immersionbar.ImmersionBar;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;

import butterknife.BindView;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;
import org.greenrobot.eventbus.EventBus;

public class TaskDetailActivity extends BaseActivity {

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.view_empty)
    BaselineLayout viewEmpty;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.iv_collection_phone)
    ImageView ivCollectionPhone;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.switch_open)
    SwitchButton switchOpen;
    @BindView(R.id.tv_task_time)
    TextView tvTaskTime;
    @BindView(R.id.tv_join_member)
    TextView tvJoinMember;
    @BindView(R.id.tv_jiang_li_money)
    TextView tvJiangLiMoney;
    @BindView(R.id.ll_task_time)
    LinearLayout llTaskTime;
    @BindView(R.id.ll_total_price)
    LinearLayout llTotalPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    @BindView(R.id.civ_main)
    CircleImageView civMain;
    @BindView(R.id.tv_main_name)
    TextView tvMainName;
    @BindView(R.id.ll_second_finish)
    LinearLayout llSecondFinish;
    @BindView(R.id.rl_state)
    RelativeLayout rlState;
    @BindView(R.id.rb_state)
    RoundButton rbState;
    @BindView(R.id.tv_custom_name)
    TextView tvCustomName;
    @BindView(R.id.rv_cui_jiao)
    RecyclerView rvCuiJiao;
    @BindView(R.id.tv_cui_jiao_more)
    TextView tvCuiJiaoMore;
    @BindView(R.id.check)
    CheckBox mCheckBox;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.rv_wu_ye)
    RecyclerView rvWuYe;
    @BindView(R.id.rb_generate_bill)
    RoundButton rbGenerateBill;
    @BindView(R.id.rl_bill_create_bottom)
    RelativeLayout rlBillCreateBottom;
    @BindView(R.id.tv_jiang_li)
    TextView tvJiangLi;
    @BindView(R.id.card_person)
    CardView cardPerson;
    @BindView(R.id.card_cui_jiao_list)
    CardView cardCuiJiaoList;
    @BindView(R.id.iv_collection_notice)
    ImageView ivCollectionNotice;
    @BindView(R.id.card_open)
    CardView cardOpen;
    @BindView(R.id.iv_collection_record)
    ImageView ivCollectionRecord;

    /**
     * Pixel height over which the title bar fades, set to 214dp in initView; it starts at 1 so the
     * scroll math cannot divide by zero before then.
     */
    private int px214 = 1;
    /**
     * Title bar colour when content is at the top; the scroll listener blends from here toward
     * endColor.
     */
    int startColor = Color.parseColor("#267EE1");
    int endColor = Color.parseColor("#ffffff");

    /**
     * Null until the first detail request succeeds; the click handlers set in setListener and the
     * bill button read it, so they rely on a finished load.
     */
    private TaskDetail mTaskDetail;
    private String houseThirdId;
    private SoonTimerTask soonTimerTask;
    /**
     * Chooses the layout: true picks the main or participant layout by isMainUser(), false picks
     * the old-bill layout.
     */
    private boolean isNew = true;
    /**
     * Becomes true for the main user, for a participant with status "2" and in old mode; it is
     * passed to TaskBillProvider and TaskRecordListActivity.
     */
    private boolean canUseOption = false;
    /**
     * Remaining seconds for the countdown; -1 until startTaskTimer parses overTime.
     */
    private long totalTaskTime = -1L;
    private String oldTaskName = "";
    private String communityCode = "";
    private String roomCode = "";

    private MultiTypeAdapter2 mAdapter = new MultiTypeAdapter2();

    /**
     * Shortcut that opens the task layout, with isNew true and empty old-mode extras.
     */
    public static void start(Context mContext, String houseThirdId) {
        start(mContext, houseThirdId, true);
    }

    public static void start(Context mContext, String houseThirdId, boolean isNew) {
        start(mContext, houseThirdId, isNew, "", "", "");
    }

    /**
     * Sends every value as an intent extra; setViewBefore reads them back under the same keys, so
     * the keys must stay in step.
     */
    public static void start(Context mContext, String houseThirdId, boolean isNew,
                             String oldTaskName, String communityCode, String roomCode) {
        EasyRouter.of(mContext)
                .with("communityCode", communityCode)
                .with("houseThirdId", houseThirdId)
                .with("roomCode", roomCode)
                .with("oldTaskName", oldTaskName)
                .with("isNew", isNew)
                .target(TaskDetailActivity.class)
                .start();
    }

    /**
     * Any open instance reloads on this event through onHandleEvent; the event string must match
     * the one compared there.
     */
    public static void refreshUI() {
        EventBean eventBean = new EventBean();
        eventBean.shijian = "refresh_task_detail_ui";
        EventBus.getDefault().post(eventBean);
    }

    @Override
    public void onHandleEvent(EventBean eventBean) {
        super.onHandleEvent(eventBean);
        if (StringUtils.isEquals("refresh_task_detail_ui", eventBean.shijian)) {
            // Reloads without the loading dialog, so an outside refresh does not block the screen.
            onLoadData(false);
        }
    }

    @Override
    protected void setViewBefore() {
        super.setViewBefore();
        // The two collections are static and shared across instances, so leftover selections and
        // bills from an earlier screen are dropped before this one loads.
        mHashMap.clear();
        billList.clear();
        houseThirdId = getIntent().getStringExtra("houseThirdId");
        oldTaskName = getIntent().getStringExtra("oldTaskName");
        communityCode = getIntent().getStringExtra("communityCode");
        roomCode = getIntent().getStringExtra("roomCode");
        isNew = getIntent().getBooleanExtra("isNew", true);
    }

    @Override
    public void processLogic() {
        super.processLogic();
        onLoadData(true);
    }

    /**
     * Fetches the detail by houseThirdId and picks the layout for the result; needShowLoading
     * controls both showing and dismissing the dialog, so the two stay paired.
     */
    private void onLoadData(boolean needShowLoading) {
        if (needShowLoading) {
            showLoading();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("houseThirdId", houseThirdId);
        OkhttpHelper.doRequest(RequestUrl.workerOrderDetails, params, new ModelCallbackResult<TaskDetail>(TaskDetail.class) {
            @Override
            public void onSuccessData(TaskDetail taskDetail, String orgResponse) {
                if (needShowLoading) {
                    dismissLoading();
                }
                // The result is stored before the finishing check, so mTaskDetail is set even when
                // no layout is drawn.
                mTaskDetail = taskDetail;
                if (isFinishing()) {
                    return;
                }
                if (isNew) {
                    if (mTaskDetail.isMainUser()) {
                        setMainDetailInfo();
                    } else {
                        setOtherDetailInfo();
                    }
                } else setOldDetailInfo();
                // Content stays hidden until a layout has been applied, so a failed load leaves it
                // hidden and shows only the toast.
                ViewTools.VISIBLE(llContent);
            }

            @Override
            public void onFail(Exception e, String errorMsg) {
                if (needShowLoading) {
                    dismissLoading();
                }
                ToastUtils.get().shortToast("加载失败");
            }
        });
    }

    /**
     * Asks the server to add the user to the task; the network check returns early with a toast
     * and sends no request.
     */
    private void joinTask() {
        if (!NetUtils.isNetConnected()) {
            ToastUtils.get().shortToast("网络连接失败");
            return;
        }
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("workerOrderId", mTaskDetail.workerOrderId);
        OkhttpHelper.doRequest(RequestUrl.applyJoinTask, params, new EmptyCallbackResult() {
            @Override
            public void onSuccessData(String message) {
                dismissLoading();
                // Status is set locally to "1", the same value setOtherDetailInfo shows as under
                // review, without reloading the detail.
                mTaskDetail.status = "1";
                ViewTools.setText(rbState, "审核中");
                ViewTools.VISIBLE(rbState);
                ViewTools.GONE(rbGenerateBill);
                rbState.setEnabled(false);
                ToastUtils.get().shortToast("申请成功，请耐心等待审核");
            }

            @Override
            public void onFail(Exception e, String errorMsg) {
                dismissLoading();
                // The generic failure toast appears only when the base class's isEmptyErrorMsg()
                // reports true.
                if (isEmptyErrorMsg()) {
                    ToastUtils.get().shortToast("申请失败");
                }
            }
        });
    }

    /**
     * Starts a one-second countdown from overTime seconds. An unparsable or null overTime gives 0
     * through NumberUtils, which still starts a timer that finishes on its first tick. A negative
     * value shows dashes instead.
     */
    private void startTaskTimer() {
        totalTaskTime = NumberUtils.toLong(mTaskDetail.overTime, 0);
        if (totalTaskTime >= 0) {
            // Any earlier timer is destroyed first, so a reload does not leave two timers counting
            // down the same field.
            if (soonTimerTask != null) {
                soonTimerTask.onDestroy();
            }
            soonTimerTask = SoonTimer.create()
                    .setRepeatTime(1000)
                    .setTimerListener(new OnTimerListener() {
                        @Override
                        public void onTimerRepeat(SoonTimerTask soonTimerTask, int repeatCount) {
                            if (isFinishing()) {
                                soonTimerTask.onDestroy();
                                return;
                            }
                            // The value is decremented before it is shown, so the first display is
                            // overTime minus one.
                            totalTaskTime -= 1;
                            // At zero the timer stops itself, shows a task-ended toast and closes
                            // the screen.
                            if (totalTaskTime <= 0) {
                                soonTimerTask.onDestroy();
                                ToastUtils.get().shortToast("任务已结束");
                                finish();
                                return;
                            }
                            // Splits seconds into days, hours, minutes and seconds; for example
                            // 90061 gives 1 day (86400), 1 hour (3600), 1 minute (60) and 1
                            // second.
                            int day = (int) (totalTaskTime / (24 * 60 * 60));
                            int hour = (int) ((totalTaskTime - day * 24 * 60 * 60) / (60 * 60));
                            int min = (int) ((totalTaskTime - day * 24 * 60 * 60 - hour * 60 * 60) / 60);
                            int second = (int) (totalTaskTime - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                            ViewTools.setText(tvTaskTime, "任务倒计时 " + day + "天" + hour + "小时" + min + "分" + second + "秒");
                        }

                        @Override
                        public void onTimerResume() {

                        }

                        @Override
                        public void onTimerPause() {

                        }

                        @Override
                        public void onTimerDestroy() {

                        }

                        @Override
                        public void onTimerFinish() {

                        }
                    })
                    .creatTask(this);
            soonTimerTask.start();
        } else {
            if (soonTimerTask != null) {
                soonTimerTask.onDestroy();
            }
            ViewTools.setText(tvTaskTime, "任务倒计时 --");
        }
    }

    /**
     * Layout for a user who is not the task's main user. Status "4" closes the screen after 500
     * ms. Status "0" offers a join button, "1" shows a disabled under-review state, and "2" shows
     * the bill controls and starts the countdown. Status "3" shows that the task is full.
     */
    private void setOtherDetailInfo() {
        if (StringUtils.isEquals(mTaskDetail.status, "4")) {
            ToastUtils.get().shortToast("该任务已完成");
            AppUtil.getHandler().postDelayed(this::finish, 500);
            return;
        }
        // Action icons and the timer row are hidden first; only status "2" shows them again below.
        ViewTools.GONE(cardOpen, ivCollectionRecord, ivCollectionPhone, ivCollectionNotice, llTaskTime);
        if (StringUtils.isEquals(mTaskDetail.status, "0")) {
            ViewTools.setText(rbState, "申请加入");
            ViewTools.VISIBLE(rlState);
            ViewTools.GONE(rlBillCreateBottom);
            rbState.setEnabled(true);
            rbState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinTask();
                }
            });
        } else if (StringUtils.isEquals(mTaskDetail.status, "1")) {
            ViewTools.setText(rbState, "审核中");
            ViewTools.VISIBLE(rlState);
            ViewTools.GONE(rlBillCreateBottom);
            rbState.setEnabled(false);
        } else if (StringUtils.isEquals(mTaskDetail.status, "2")) {
            ViewTools.VISIBLE(rlBillCreateBottom, ivCollectionRecord, ivCollectionPhone, ivCollectionNotice, llTaskTime);
            ViewTools.GONE(rlState);
            canUseOption = true;
            startTaskTimer();
        } else if (StringUtils.isEquals(mTaskDetail.status, "3")) {
            ViewTools.setText(rbState, "参与人数已满");
            ViewTools.VISIBLE(rlState);
            ViewTools.GONE(rlBillCreateBottom);
        }
        ViewTools.setText(titleMiddle, mTaskDetail.taskName);
        ViewTools.setText(tvTaskName, mTaskDetail.orgName);
        ViewTools.setText(tvJiangLiMoney, getString(R.string.money) + mTaskDetail.taskAward);
        switchOpen.setChecked(mTaskDetail.isPublicTask(), false);
        ViewTools.setText(tvJoinMember, mTaskDetail.waitAuditMsg);
        TaskUnFinish taskUnFinish = mTaskDetail.getMainFinish();
        if (null != taskUnFinish) {
            Glide.with(this).load(taskUnFinish.headAddress).into(civMain);
            ViewTools.setText(tvMainName, taskUnFinish.userName);
        }
        List<TaskUnFinish> finishList = mTaskDetail.getSecondFinish();
        // Second-finisher rows are rebuilt only when the list has entries, so an empty list leaves
        // whatever rows the view already holds.
        if (!finishList.isEmpty()) {
            llSecondFinish.removeAllViews();
            for (TaskUnFinish secondFinish : finishList) {
                View secondView = getLayoutInflater().inflate(R.layout.item_task_detail_second_finish_user, llSecondFinish, false);
                CircleImageView civSecond = secondView.findViewById(R.id.civSecond);
                Glide.with(TaskDetailActivity.this).load(secondFinish.headAddress).into(civSecond);
                ViewTools.setText((TextView) secondView.findViewById(R.id.tvSecondName), secondFinish.userName);
                llSecondFinish.addView(secondView);
            }
        }
        ViewTools.setText(tvCustomName, mTaskDetail.getHouseUserText());
        mAdapter.register(TaskRecord.class, new TaskRecordProvider());
        rvCuiJiao.setAdapter(mAdapter);
        mAdapter.refresh(mTaskDetail.getTaskRecord());
        // canUseOption is read here after the status branch, so the provider is editable only when
        // status "2" set it.
        taskBillProvider = new TaskBillProvider(canUseOption, mHashMap);
        getBillList();//暂时获取房屋费用
    }

    /**
     * Old-mode layout, with no task cards. It overwrites the detail's house and organisation ids
     * with the roomCode and communityCode extras before CreateBillActivity receives mTaskDetail.
     */
    private void setOldDetailInfo() {
        mTaskDetail.houseThridId = roomCode;
        mTaskDetail.orgThirdId = communityCode;
        ViewTools.GONE(cardOpen, cardCuiJiaoList, ivCollectionRecord, ivCollectionPhone, ivCollectionNotice, llTaskTime, rlState, tvJiangLiMoney, tvJiangLi, cardPerson);
        ViewTools.VISIBLE(rlBillCreateBottom);
        ViewTools.setText(tvCustomName, mTaskDetail.getHouseUserText());
        ViewTools.setText(tvTaskName, oldTaskName);
        ViewTools.setText(titleMiddle, "欠费账单详情");
        canUseOption = true;
        mAdapter.register(TaskRecord.class, new TaskRecordProvider());
        rvCuiJiao.setAdapter(mAdapter);
        mAdapter.refresh(mTaskDetail.getTaskRecord());
        taskBillProvider = new TaskBillProvider(canUseOption, mHashMap);
        getBillList();//暂时获取房屋费用

    }

    /**
     * Main-user layout: always editable, with the publish card and action icons shown and the
     * countdown row hidden. Status "4" closes the screen after 500 ms like the participant layout.
     */
    private void setMainDetailInfo() {
        if (StringUtils.isEquals(mTaskDetail.status, "4")) {
            ToastUtils.get().shortToast("该任务已完成");
            AppUtil.getHandler().postDelayed(this::finish, 500);
            return;
        }
        canUseOption = true;
        ViewTools.VISIBLE(cardOpen, rlBillCreateBottom, ivCollectionNotice, ivCollectionPhone, ivCollectionRecord);
        ViewTools.GONE(llTaskTime, rlState);
        ViewTools.setText(titleMiddle, mTaskDetail.taskName);
        ViewTools.setText(tvTaskName, mTaskDetail.orgName);
        ViewTools.setText(tvJiangLiMoney, getString(R.string.money) + mTaskDetail.taskAward);
        switchOpen.setChecked(mTaskDetail.isPublicTask(), false);
        ViewTools.setText(tvJoinMember, mTaskDetail.waitAuditMsg);
        TaskUnFinish taskUnFinish = mTaskDetail.getMainFinish();
        if (null != taskUnFinish) {
            Glide.with(this).load(taskUnFinish.headAddress).into(civMain);
            ViewTools.setText(tvMainName, taskUnFinish.userName);
        }
        List<TaskUnFinish> finishList = mTaskDetail.getSecondFinish();
        if (!finishList.isEmpty()) {
            llSecondFinish.removeAllViews();
            for (TaskUnFinish secondFinish : finishList) {
                View secondView = getLayoutInflater().inflate(R.layout.item_task_detail_second_finish_user, llSecondFinish, false);
                CircleImageView civSecond = secondView.findViewById(R.id.civSecond);
                Glide.with(TaskDetailActivity.this).load(secondFinish.headAddress).into(civSecond);
                ViewTools.setText((TextView) secondView.findViewById(R.id.tvSecondName), secondFinish.userName);
                llSecondFinish.addView(secondView);
            }
        }
        ViewTools.setText(tvCustomName, mTaskDetail.getHouseUserText());
        mAdapter.register(TaskRecord.class, new TaskRecordProvider());
        rvCuiJiao.setAdapter(mAdapter);
        mAdapter.refresh(mTaskDetail.getTaskRecord());
        // Passes true directly; canUseOption was already set true above, so both forms agree.
        taskBillProvider = new TaskBillProvider(true, mHashMap);
        getBillList();//暂时获取房屋费用
    }


    /*加载欠费列表 start*/
    static ArrayList<OverdueBillDetailsBean> billList = new ArrayList<>();
    /**
     * Built in each layout method before getBillList, because setBillList registers it and
     * attaches its click callback.
     */
    private TaskBillProvider taskBillProvider;

    /**
     * 已选择的账单
     */
    static HashMap<String, OverdueBillDetailsBean.ValueBeanX> mHashMap = new HashMap<>();

    /**
     * Builds a fresh adapter over billList each time bills arrive. It keeps the total and count
     * labels in step with the selections in mHashMap, with the amount shown in yuan to two
     * decimals.
     */
    private void setBillList() {
        MultiTypeAdapter2 adapter = new MultiTypeAdapter2();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // With nothing selected the labels are left as they were.
                if (mHashMap.size() <= 0) {
                    return;
                }
                // amounts are summed in cents
                int totalMoney = 0;
                int selectNum = 0;
                // When the select-all box is on, every entry counts; otherwise the count stays 0
                // and the generate button is disabled.
                if (mCheckBox.isChecked()) {
                    rbGenerateBill.setEnabled(true);
                    llTotalPrice.setVisibility(View.VISIBLE);
                    for (Map.Entry<String, OverdueBillDetailsBean.ValueBeanX> entry : mHashMap.entrySet()) {
                        // Rounding to whole cents avoids summing doubles; for example "12.34"
                        // becomes 1234 and is shown as 12.34.
                        totalMoney += Math.round(CommonUtils.string2Double(entry.getValue().paymentMoney) * 100.0);
                    }
                    selectNum = mHashMap.size();
                } else {
                    rbGenerateBill.setEnabled(false);
                }
                DecimalFormat df = new DecimalFormat("######0.00");
                SpannableString priceSpan = CommonUtils.setPriceSize(df.format(1.0 * totalMoney / 100.0), true);
                tvTotalPrice.setText(priceSpan);
                tvSelectNum.setText(String.format(Locale.CHINESE, "共选中%d笔", selectNum));
            }
        });
        // Runs after a single bill is toggled and counts only entries whose isChecked is set,
        // unlike onChanged, which counts the whole map.
        taskBillProvider.setParentItemClick((view, object) -> {
            //完成账单刷新
            int totalMoney = 0;
            int selectNum = 0;
            for (Map.Entry<String, OverdueBillDetailsBean.ValueBeanX> entry : mHashMap.entrySet()) {
                if (entry.getValue().isChecked) {
                    totalMoney += Math.round(CommonUtils.string2Double(entry.getValue().paymentMoney) * 100.0);
                    selectNum++;
                }
            }
            // Select-all turns on only when every entry in the map is checked.
            mCheckBox.setChecked(selectNum == mHashMap.size());
            if (selectNum == 0) {
                rbGenerateBill.setEnabled(false);
            } else {
                rbGenerateBill.setEnabled(true);
            }
            DecimalFormat df = new DecimalFormat("######0.00");
            SpannableString priceSpan = CommonUtils.setPriceSize(df.format(1.0 * totalMoney / 100.0), true);
            tvTotalPrice.setText(priceSpan);
            tvSelectNum.setText(String.format(Locale.CHINESE, "共选中%d笔", selectNum));
        });
        adapter.register(OverdueBillDetailsBean.class, taskBillProvider);
        rvWuYe.setAdapter(adapter);


        adapter.refresh(billList);

        // The row toggles the box and pushes the new state into the provider, which applies it to
        // the bills.
        llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBox.setChecked(!mCheckBox.isChecked());
                taskBillProvider.setChecked(mCheckBox.isChecked());
            }
        });
        rbGenerateBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is passed when the detail has no main house user.
                TaskHouseUser houseMainUser = mTaskDetail.getHouseMainUser();
                String mainUserName = "";
                if (null != houseMainUser) {
                    mainUserName = houseMainUser.userName;
                }
                CreateBillActivity.start(mActivity, mTaskDetail, mTaskDetail.taskName, mainUserName,oldTaskName);
            }
        });
    }

    /**
     * Requests overdue bills for the house, sending houseThirdId as roomCode. Only code 100 with a
     * non-empty list replaces billList and rebuilds the list. A non-empty msg otherwise appears as
     * a toast.
     */
    private void getBillList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomCode", houseThirdId);
        OkhttpHelper.doRequest(RequestUrl.GETARERRSBILLINFO, params, new HttpCallbackResult() {
            @Override
            public void onSuccess(String response, String message) {
                // This dismisses the loading dialog shown by onLoadData, since that request chains
                // into this one.
                dismissLoading();
                ResultData object = FromJsonUtils.fromJson(response, OverdueBillDetailsBean.class);
                if (object.code == 100) {
                    ArrayList<OverdueBillDetailsBean> tempList = (ArrayList<OverdueBillDetailsBean>) object.data;
                    if (!ListUtils.isEmpty(tempList)) {
                        // Replaces the contents of the static list with the latest bills.
                        billList.clear();
                        billList.addAll(tempList);
                        // The static list is updated even when the screen is closing; only the
                        // view work is skipped.
                        if (isFinishing()) return;
                        setBillList();//有数据在处理
                    }
                } else {
                    if (StringUtils.isNotEmpty(object.msg)) {
                        Toast.makeText(mActivity, object.msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(Exception e, String errorMsg) {

            }
        });
    }

    /*加载欠费列表 end*/


    @Override
    public boolean isImmersionBar() {
        return false;
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_collection_records_task_detail;
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.setStatusBarView(this, viewEmpty);
        // Converts 214dp to pixels once; the scroll listener divides by this value.
        px214 = UIUtils.dip2Px(this, 214);
        mImmersionBar = ImmersionBar
                .with(this)
                .statusBarDarkFont(false);
        mImmersionBar.init();
        nsvContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Offset runs from 0 at the top to 1 at px214 pixels and beyond; for example with
                // px214 at 642, scrollY 321 gives 0.5.
                double offset = 0.0;
                if (scrollY <= 0) {
                    offset = 0.0;
                } else if (scrollY < px214) {
                    offset = scrollY * 1.0f / px214;
                } else {
                    offset = 1.0;
                }
                int color = ColorUtils.blendARGB(startColor, endColor, (float) offset);
                llTitle.setBackgroundColor(color);
                // Below half-way the close icon and title are white over the blue bar with a light
                // status bar; from 0.5 up they turn dark with dark status bar icons.
                if (offset < 0.5) {
                    ivClose.setColorFilter(Color.WHITE);
                    titleMiddle.setTextColor(Color.WHITE);
                    mImmersionBar.statusBarDarkFont(false).init();
                } else {
                    color = Color.parseColor("#001631");
                    ivClose.setColorFilter(color);
                    titleMiddle.setTextColor(color);
                    mImmersionBar.statusBarDarkFont(true).init();
                }
            }
        });
    }

    /**
     * Fetches the house users' phone numbers and shows a bottom menu with one item per number.
     * Each item opens a call dialog for its number. An empty or null list shows no menu, and the
     * dialog is dismissed in both outcomes.
     */
    private void phoneCuiShou() {
        if (!NetUtils.isNetConnected()) {
            ToastUtils.get().shortToast("网络连接失败");
            return;
        }
        showLoading();
        HashMap<String, Object> params = new HashMap<>();
        params.put("houseId", mTaskDetail.houseId);
        OkhttpHelper.doRequest(RequestUrl.getHouseUserMobile, params, new ModelCallbackResult<UserMobile>(UserMobile.class) {
            @Override
            public void onSuccessData(UserMobile userMobile, String orgResponse) {
                if (userMobile.userMobile != null && !userMobile.userMobile.isEmpty()) {
                    ArrayList<DialogBottomSelect.MenuItem> menuItemList = new ArrayList<>();
                    for (UserMobileItem item : userMobile.userMobile) {
                        menuItemList.add(DialogBottomSelect.MenuItem.create(item.getText())
                                .setTextColor(Color.parseColor("#267EE1"))
                                .setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
                                    @Override
                                    public void onMenuItemClick(DialogBottomSelect.MenuItem menuItem) {
                                        CallPhoneUtils.showCallPhoneDialog(TaskDetailActivity.this, item.mobile);
                                    }
                                }));
                    }
                    DialogBottomSelect.create(getSupportFragmentManager())
                            .setCancelItem(DialogBottomSelect.MenuItem.create(-1, "取消").setCancelTextColor(Color.parseColor("#667385")))
                            .insertList(menuItemList)
                            .show();
                }
                dismissLoading();
            }

            @Override
            public void onFail(Exception e, String errorMsg) {
                ToastUtils.get().shortToast("数据获取失败");
                dismissLoading();
            }
        });
    }

    /**
     * Sends the public setting, 2 when checked and 1 when not. When the network is down or the
     * request fails, the switch is set back to its previous state.
     */
    private void openPublish(boolean isChecked) {
        if (!NetUtils.isNetConnected()) {
            ToastUtils.get().shortToast("网络连接失败");
            switchOpen.setChecked(!isChecked, false);
            return;
        }
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("workerOrderId", mTaskDetail.workerOrderId);
        params.put("isPublic", isChecked ? 2 : 1);
        OkhttpHelper.doRequest(RequestUrl.setWorkerOderPublic, params, new EmptyCallbackResult() {
            @Override
            public void onSuccessData(String message) {
                dismissLoading();
                if (isChecked) {
                    ToastUtils.get().shortToast("您已将该房屋任务设为公开状态");
                } else {
                    ToastUtils.get().shortToast("您已将该房屋任务设为隐藏状态");
                }
            }

            @Override
            public void onFail(Exception e, String errorMsg) {
                if (null != switchOpen) {
                    switchOpen.setChecked(!isChecked, false);
                }
                dismissLoading();
            }
        });
    }

    @Override
    public void setListener() {
        super.setListener();
        // Each user toggle goes straight to openPublish, which sends a request.
        switchOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                openPublish(isChecked);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivCollectionPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneCuiShou();
            }
        });
        tvJoinMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionPlayersFragment.toView(TaskDetailActivity.this, mTaskDetail.isMainUser(), mTaskDetail.workerOrderId);
            }
        });
        // This and the record icon below open the same list and differ only in the last flag,
        // false here and true there.
        tvCuiJiaoMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskRecordListActivity.start(TaskDetailActivity.this, mTaskDetail.houseId, canUseOption, false);
            }
        });
        tvJiangLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.start(TaskDetailActivity.this, RequestUrl.RULE_H5, "清欠总奖励");
            }
        });
        ivCollectionNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionRecordsTaskPhotoFragment.start(TaskDetailActivity.this, mTaskDetail.houseId);
            }
        });
        ivCollectionRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskRecordListActivity.start(TaskDetailActivity.this, mTaskDetail.houseId, canUseOption, true);
            }
        });
    }


    /**
     * Clears the static bill list and selection map so they do not carry over to the next screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHashMap.clear();
        billList.clear();
    }
}
