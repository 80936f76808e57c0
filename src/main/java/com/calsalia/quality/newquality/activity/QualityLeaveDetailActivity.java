/*
 * Shows one approval order, either a leave request or a task-close request, and lets the viewer
 * act on it. getData reads the order id and a viewer flag from the launching Intent and fetches
 * the order. On success the parsed item is kept in orderItem, and processData fills the labels and
 * picks the bottom buttons from the order type and status. onClick then reads the same orderItem,
 * orderStatus and oneselfFlag to revoke, reject, approve or re-apply. A successful revoke, reject
 * or approve posts a submit-success event on EventBus and closes the page.
 */
package com.calsalia.quality.newquality.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualityLeaveDetailBean;
import com.calsalia.quality.newquality.bean.QualityLeaveOrderItem;
import com.calsalia.quality.newquality.request.QualityRequest;
import com.calsalia.quality.newquality.utils.IntentUtil;
import com.calsalia.quality.newquality.utils.QmUserUtils;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.manager.LFImageLayoutManager;
import com.selvevio.plugin.common.library.user.NewQualityUserBean;
import com.selvevio.plugin.common.library.utils.JsonUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * description:质量员请假申请详情
 */
public class QualityLeaveDetailActivity extends QdBaseActivity implements View.OnClickListener {
    private TextView mTvLeavePerson;
    private TextView mTvOrderStatus;
    private TextView mTvOrderCodeTip;
    private TextView mTvOrderCode;
    private TextView mTvRegionArea;
    /**
     * The start, end and leave tip/value pairs are relabelled in processData: for task-close
     * orders they show the task code, task title and close reason instead of the two times and the
     * day count.
     */
    private TextView mTvStartTimeTip;
    private TextView mTvStartTime;
    private TextView mTvEndTimeTip;
    private TextView mTvEndTime;
    private TextView mTvLeaveTip;
    private TextView mTvLeaveDays;
    private TextView tvSubmitTime;
    private TextView mTvLeaveReason;
    private LinearLayout mLlPhotoContainer;
    private TextView mTvApprovalPerson;
    private TextView mTvApprovalPersonTip;
    private RelativeLayout mRlRejectReason;
    private TextView mTvRejectReason;
    /**
     * Parent of the action buttons; processData hides it for approved orders, and for rejected or
     * revoked orders when the viewer is not the submitter.
     */
    private LinearLayout mRlBottomBtn;
    private Button mBtnThird;
    /**
     * Only ever used for "agree"; processData hides it wherever a single action is offered.
     */
    private Button mBtnSecond;
    /**
     * Its meaning depends on status and viewer: revoke, reject or apply again. onClick repeats the
     * same status and flag checks to decide what a tap does.
     */
    private Button mBtnFirst;
    /**
     * 请假审批id
     */
    private String orderId;
    /**
     * 是否是自己
     */
    private int oneselfFlag;
    /**
     * 请假审批实体类
     */
    private QualityLeaveOrderItem orderItem;
    /**
     * 请假审批状态
     */
    private int orderStatus;
    /**
     * 拒绝审批dialog
     */
    private Dialog rejectDialog;

    /**
     * Only inflates the layout; the view fields stay null until initView looks them up.
     */
    @Override
    protected void onQdCreate(Bundle bundle) {
        setContentView(R.layout.qm_activity_leave_request_detail);
    }

    @Override
    protected void initView() {
        // Starts with the leave-detail title; processData replaces it once a task-close order has
        // loaded.
        initTitleView(Util.getString(R.string.qm_leave_detail));

        mTvLeavePerson = (TextView) findViewById(R.id.tv_leave_person);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        mTvOrderCodeTip = (TextView) findViewById(R.id.tv_order_code_tip);
        mTvOrderCode = (TextView) findViewById(R.id.tv_order_code);
        mTvRegionArea = (TextView) findViewById(R.id.tv_region_area);
        mTvStartTimeTip = (TextView) findViewById(R.id.tv_start_time_tip);
        mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
        mTvEndTimeTip = (TextView) findViewById(R.id.tv_end_time_tip);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mTvLeaveTip = (TextView) findViewById(R.id.tv_leave_tip);
        mTvLeaveDays = (TextView) findViewById(R.id.tv_leave_days);
        tvSubmitTime = (TextView) findViewById(R.id.tv_submit_time);
        mTvLeaveReason = (TextView) findViewById(R.id.tv_leave_reason);
        mLlPhotoContainer = (LinearLayout) findViewById(R.id.ll_photo_container);
        mTvApprovalPerson = (TextView) findViewById(R.id.tv_approval_person);
        mTvApprovalPersonTip = (TextView) findViewById(R.id.tv_approval_person_tip);
        mRlRejectReason = (RelativeLayout) findViewById(R.id.rl_reject_reason);
        mTvRejectReason = (TextView) findViewById(R.id.tv_reject_reason);
        mRlBottomBtn = (LinearLayout) findViewById(R.id.rl_bottom_btn);
        mBtnThird = (Button) findViewById(R.id.btn_third);
        mBtnSecond = (Button) findViewById(R.id.btn_second);
        mBtnFirst = (Button) findViewById(R.id.btn_first);
    }

    @Override
    protected void setListener() {
        // Only the first and second buttons get listeners, and onClick tells them apart by view
        // id.
        mBtnFirst.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // With no Intent, orderId stays null and getOrderDetail returns at once, so the page stays
        // unfilled.
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("taskId");
            // A missing extra defaults to 1, which processData and onClick treat as the submitter
            // viewing their own order; any other value gets the approver's controls.
            oneselfFlag = intent.getIntExtra("questionTag", 1);
        }
        getOrderDetail();
    }

    /**
     * 获取请假审批或任务关闭审批详情
     */
    private void getOrderDetail() {
        // With no id no request is sent, so orderItem stays null and onClick ignores every tap.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        // dialogOn runs when the request starts, and each outcome calls dialogOff first, so the
        // loading indicator is removed whether the call succeeds or fails.
        QualityRequest.getOrderDetail(orderId, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                // If parsing yields no bean or no data, orderItem keeps its old value and
                // processData is not called; no message is shown.
                QualityLeaveDetailBean bean = JSON.parseObject(response, QualityLeaveDetailBean.class);
                if (bean != null && bean.getData() != null) {
                    orderItem = bean.getData();
                    processData();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                dialogOff();
                ToastUtil.show(mContext, errorMsg);
            }
        });
    }

    /**
     * 数据处理
     */
    private void processData() {
        // Type code 1 is a leave request; any other code takes the task-close branch.
        if (orderItem.getOrderTypeCode() == 1) {
            //1-请假  2-关闭任务
            mTextTitle.setText(Util.getString(R.string.qm_leave_detail));
            mTvOrderCodeTip.setText(Util.getString(R.string.qm_leave_order_code));
            mTvOrderCode.setText(orderItem.getOrderCode());
            if (!TextUtils.isEmpty(orderItem.getRegionNames())) {
                // Region names arrive comma-separated and are shown one per line, so "A,B" becomes
                // two lines. When empty, the layout's text is left in place.
                mTvRegionArea.setText(orderItem.getRegionNames().replaceAll(",", "\n"));
            }
            mTvStartTimeTip.setText(Util.getString(R.string.qm_leave_start_time));
            mTvStartTime.setText(orderItem.getOrderStartTime());
            mTvEndTimeTip.setText(Util.getString(R.string.qm_leave_end_time));
            mTvEndTime.setText(orderItem.getOrderEndTime());
            mTvLeaveTip.setText(Util.getString(R.string.qm_leave_days));
            // The day count is put into a localized format string, so the unit text comes from
            // resources rather than code.
            mTvLeaveDays.setText(String.format(Util.getString(R.string.qm_leave_days_num), orderItem.getDayNum()));

        } else {
            mTextTitle.setText(Util.getString(R.string.qm_task_close_detail));
            mTvOrderCodeTip.setText(Util.getString(R.string.qm_task_close_request_code));
            mTvOrderCode.setText(orderItem.getOrderCode());
            if (!TextUtils.isEmpty(orderItem.getRegionNames())) {
                mTvRegionArea.setText(orderItem.getRegionNames().replaceAll(",", "\n"));
            }
            mTvStartTimeTip.setText(Util.getString(R.string.qm_task_close_order_code));
            mTvStartTime.setText(orderItem.getTaskCode());
            mTvEndTimeTip.setText(Util.getString(R.string.qm_task_name));
            mTvEndTime.setText(orderItem.getTaskTitle());
            mTvLeaveTip.setText(Util.getString(R.string.qm_task_close_reason));
            // For task-close orders the field that holds the day count for leave shows the close
            // reason name instead.
            mTvLeaveDays.setText(orderItem.getCloseTagName());
        }

        // The memo view is hidden when there is no memo, so no blank row is left.
        if (!TextUtils.isEmpty(orderItem.getOrderMemo())) {
            mTvLeaveReason.setText(orderItem.getOrderMemo());
            mTvLeaveReason.setVisibility(View.VISIBLE);
        } else {
            mTvLeaveReason.setVisibility(View.GONE);
        }

        mTvLeavePerson.setText(orderItem.getCreateUserName());
        tvSubmitTime.setText(orderItem.getCreateTime());
        ArrayList<String> imgUrlList = orderItem.getImgUrlList();
        // Fills the photo container with thumbnails from the image URL list, passing 70dp and 8dp
        // converted to pixels for the current screen.
        LFImageLayoutManager.initLlImagesWithPath(mContext, mLlPhotoContainer, imgUrlList, Util.dip2px(70), Util.dip2px(8));

        //请假审批状态 0-待审核  1-审核通过  2-拒绝  3-撤回
        orderStatus = orderItem.getStatus();
        // The logged-in user's bean is only read for the pending and revoked branches, which show
        // that user's roles as the approver. If the bean or its role names are missing, the
        // approver text is left as laid out.
        NewQualityUserBean.DataBean qmUserBean = QmUserUtils.getQmUserBean();

        // Statuses 0 to 3 are handled; any other value leaves the status label and buttons as the
        // layout defines them.
        if (orderStatus == 0) {
            //状态：待审批
            mTvOrderStatus.setTextColor(Util.getColor(R.color.qm_c11));
            mTvOrderStatus.setText(Util.getString(R.string.qm_leave_approval_pending));

            // Pending and own: a single revoke action. Pending and someone else's: reject on the
            // first button and agree on the second.
            if (oneselfFlag == 1) {
                //自己提交的，显示撤回按钮
                mBtnFirst.setText(Util.getString(R.string.qm_leave_approval_revoke));
                mBtnSecond.setVisibility(View.GONE);
            } else {
                //他人提交的，显示拒绝/同意按钮
                mBtnFirst.setText(Util.getString(R.string.qm_leave_approval_reject));
                mBtnSecond.setText(Util.getString(R.string.qm_leave_agree));
            }
            //审批人：显示当前用户岗位
            mTvApprovalPersonTip.setText(Util.getString(R.string.qm_leave_approval_role));
            if (qmUserBean != null) {
                String roleNames = qmUserBean.getRoleNames();
                if (!TextUtils.isEmpty(roleNames)) {
                    mTvApprovalPerson.setText(roleNames.replaceAll(",", "\n"));
                }
            }
            mRlRejectReason.setVisibility(View.GONE);

        } else if (orderStatus == 1) {
            //状态：已通过
            mTvOrderStatus.setTextColor(Util.getColor(R.color.qm_leave_approval));
            mTvOrderStatus.setText(Util.getString(R.string.qm_leave_agree));
            // An approved order offers no actions, so the whole button bar is hidden and onClick
            // is never reached.
            mRlBottomBtn.setVisibility(View.GONE);
            mRlRejectReason.setVisibility(View.GONE);
            mTvApprovalPersonTip.setText(Util.getString(R.string.qm_leave_approval_person));
            mTvApprovalPerson.setText(orderItem.getApprovalUserName());

        } else if (orderStatus == 2) {
            //状态：已拒绝
            mTvOrderStatus.setTextColor(Util.getColor(R.color.qm_c3));
            mTvOrderStatus.setText(Util.getString(R.string.qm_leave_approval_reject));
            // Rejected and own: the first button becomes "apply again"; someone else's rejected
            // order has no actions.
            if (oneselfFlag == 1) {
                //自己提交的，显示再次申请按钮
                mBtnFirst.setText(Util.getString(R.string.qm_leave_approval_again));
                mBtnSecond.setVisibility(View.GONE);
            } else {
                //他人提交的，不显示底部按钮
                mRlBottomBtn.setVisibility(View.GONE);
            }
            //审批人：显示审批人姓名
            mTvApprovalPersonTip.setText(Util.getString(R.string.qm_leave_approval_person));
            mTvApprovalPerson.setText(orderItem.getApprovalUserName());
            // The reject-reason row is only made visible when a memo exists; otherwise its
            // visibility is left unchanged.
            if (!TextUtils.isEmpty(orderItem.getRejectedMemo())) {
                //拒绝原因
                mRlRejectReason.setVisibility(View.VISIBLE);
                mTvRejectReason.setText(orderItem.getRejectedMemo());
            }

        } else if (orderStatus == 3) {
            //状态：已撤回
            mTvOrderStatus.setTextColor(Util.getColor(R.color.qm_c3));
            mTvOrderStatus.setText(Util.getString(R.string.qm_leave_approval_revoke));
            // Revoked orders use the same button rules as rejected ones, but show the current
            // user's roles instead of an approver name.
            if (oneselfFlag == 1) {
                //自己提交的，显示再次申请按钮
                mBtnFirst.setText(Util.getString(R.string.qm_leave_approval_again));
                mBtnSecond.setVisibility(View.GONE);
            } else {
                //他人提交的，不显示底部按钮
                mRlBottomBtn.setVisibility(View.GONE);
            }
            //审批人：显示当前用户岗位
            mTvApprovalPersonTip.setText(Util.getString(R.string.qm_leave_approval_role));
            if (qmUserBean != null) {
                String roleNames = qmUserBean.getRoleNames();
                if (!TextUtils.isEmpty(roleNames)) {
                    mTvApprovalPerson.setText(roleNames.replaceAll(",", "\n"));
                }
            }
            mRlRejectReason.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Taps before the detail has loaded are ignored, because every branch below reads
        // orderItem.
        if (orderItem == null) {
            return;
        }
        if (id == R.id.btn_first) {
            // Status 0 means revoke or reject, and 2 or 3 means apply again; status 1 never gets
            // here because its button bar is hidden.
            if (orderStatus == 0) {
                //待审批
                if (oneselfFlag == 1) {
                    //自己提交的，撤回
                    String revokeConfirm;
                    if (orderItem.getOrderTypeCode() == 1) {// 1-请假  2-关闭任务
                        revokeConfirm = Util.getString(R.string.qm_leave_approval_revoke_confirm);
                    } else {
                        revokeConfirm = Util.getString(R.string.qm_task_close_revoke_confirm);
                    }
                    // The positive listener holds the cancel text and only dismisses. The negative
                    // listener holds the confirm text and is the one that dismisses and then calls
                    // revokeApproval.
                    DialogUtil.showAllConfirm(mContext, Util.getColor(R.color.white), "提示", revokeConfirm,
                            Util.getString(R.string.pc_cancel), R.color.qm_c4,
                            new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    dialog.dismiss();
                                }
                            }, Util.getString(R.string.qm_btn_confirm), R.color.qm_c11,
                            new ColorDialog.OnNegativeListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    dialog.dismiss();
                                    revokeApproval();
                                }
                            });


                } else {
                    //他人提交的，拒绝
                    if (orderItem.getOrderTypeCode() == 1) {
                        //1-请假  2-关闭任务：需拒绝原因
                        showRejectApprovalDialog();
                    } else {
                        rejectApproval(null);
                    }
                }
            } else if (orderStatus == 2 || orderStatus == 3) {
                //已拒绝/撤回，再次申请
                if (orderItem.getOrderTypeCode() == 1) {
                    //1-请假  2-关闭任务
                    IntentUtil.startQualityLeaveRequestActivity(mContext, orderItem);
                } else {
                    IntentUtil.startQualityTaskCloseRequestActivity(mContext, orderItem, true);
                }
            }

        } else if (id == R.id.btn_second) {
            //同意
            if (orderItem.getOrderTypeCode() == 1) {
                // 1-请假  2-关闭任务
                DialogUtil.showAllConfirm(mContext, Util.getColor(R.color.white), "提示",
                        Util.getString(R.string.qm_leave_approval_agree_confirm),
                        Util.getString(R.string.pc_cancel), R.color.qm_c4,
                        new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                dialog.dismiss();
                            }
                        }, Util.getString(R.string.qm_btn_confirm), R.color.qm_c11,
                        new ColorDialog.OnNegativeListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                dialog.dismiss();
                                handleApproval();
                            }
                        });


            } else {
                handleApproval();
            }
        }
    }

    /**
     * 拒绝原因弹框（请假审批）
     */
    private void showRejectApprovalDialog() {
        // The dialog view is inflated from its own layout. The dialog is kept in rejectDialog so
        // its button listeners and onDestroy can dismiss it.
        View view = View.inflate(mContext, R.layout.qm_leave_reject_dialog, null);
        final EditText etLeaveReason = (EditText) view.findViewById(R.id.et_leave_reason);
        final TextView tvContentCount = (TextView) view.findViewById(R.id.tv_content_count);
        TextView btnNegative = (TextView) view.findViewById(R.id.btnNegative);
        TextView btnPositive = (TextView) view.findViewById(R.id.btnPositive);
        rejectDialog = DialogUtil.showDialogWithView(mContext, view);

        //实时更新已输入字数（上限200字）
        etLeaveReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final int length = s.length();
                tvContentCount.setText(length + "/200");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rejectDialog.dismiss();
            }
        });
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reason is trimmed before checking, so input of only spaces counts as empty.
                // A toast is shown and the dialog stays open for another try.
                String content = etLeaveReason.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show(mContext, Util.getString(R.string.qm_leave_request_require_info_empty));
                    return;
                }
                // The dialog is closed before the request is sent, and the loading indicator from
                // rejectApproval takes over.
                rejectDialog.dismiss();
                rejectApproval(content);
            }
        });
        rejectDialog.show();
    }

    /**
     * 审批同意，通知
     */
    private void handleApproval() {
        // On success the server's message is shown as a toast and the page reports the change and
        // closes. On failure the error text is shown and the page stays open for a retry.
        QualityRequest.handleApproval(orderId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                ToastUtil.show(mContext, JsonUtils.getRsponseMsg(response));
                sendSubmitSuccess();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                dialogOff();
                ToastUtil.show(mContext, errorMsg);
            }
        });
    }

    /**
     * 通知请假审批提交成功
     */
    private void sendSubmitSuccess() {
        // Posting this event lets subscribers react to the change; the page then finishes itself
        // instead of waiting to receive the event.
        EventAction eventAction = new EventAction(EventType.QM_LEAVE_APPROVAL_SUBMIT_SUCCESS);
        EventBus.getDefault().post(eventAction);
        finish();
    }

    /**
     * 审批拒绝
     */
    private void rejectApproval(String rejectedMemo) {
        // rejectedMemo is null for task-close orders and the trimmed, non-empty dialog text for
        // leave orders.
        QualityRequest.rejectApproval(orderId, rejectedMemo, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                ToastUtil.show(mContext, JsonUtils.getRsponseMsg(response));
                sendSubmitSuccess();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                dialogOff();
                ToastUtil.show(mContext, errorMsg);
            }
        });

    }

    /**
     * 审批撤回
     */
    private void revokeApproval() {
        // Called only after the user confirms in the revoke dialog; success and failure are
        // handled the same way as approve and reject.
        QualityRequest.revokeApproval(orderId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                ToastUtil.show(mContext, JsonUtils.getRsponseMsg(response));
                sendSubmitSuccess();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                dialogOff();
                ToastUtil.show(mContext, errorMsg);
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        // Any submit-success event that reaches this page through the base class's event hook
        // closes it; other event types are ignored.
        switch (eventAction.getType()) {
            //提交审批成功：退出
            case QM_LEAVE_APPROVAL_SUBMIT_SUCCESS:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A reject dialog still showing is dismissed when the activity is destroyed, so its window
        // does not outlive the activity it was attached to.
        if (rejectDialog != null && rejectDialog.isShowing()) {
            rejectDialog.dismiss();
        }
    }
}
