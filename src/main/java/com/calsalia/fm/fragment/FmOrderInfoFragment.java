/*
 * Shows one work order's details and its two bottom action buttons inside FmJobDetailNewActivity.
 * Order data comes either from the DataHolder cache, keyed by the orderId argument in onQdCreated,
 * or is pushed in later through setData. Both paths draw the detail rows with setView and the
 * button labels and enabled states with setBottomView. Clicks pass through onClick's double-click
 * guard to onLeftClick or onRightClick, which pick an action from the state, category and
 * creation-type fields. They then call the host activity's request service or start another
 * screen. The host activity reads back mChangeReason and passes the no-equipment reason in through
 * setDialogReason.
 */
package com.calsalia.fm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmCheckRecordDetailActivity;
import com.calsalia.fm.activity.FmJobDetailNewActivity;
import com.calsalia.fm.activity.FmPlanOrderInspectionNewActivity;
import com.calsalia.fm.bean.fmbean.FmButtonPowerVoBean;
import com.calsalia.fm.bean.fmbean.FmDetailDtoBean;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.cache.DataHolder;
import com.calsalia.fm.utils.IntentUtil;
import com.calsalia.fm.widget.dialog.NotEquipmentFmNewDialog;
import com.calsalia.fm.widget.dialog.OnDialogCallbackListener;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.bean.FmOrderIntentBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class FmOrderInfoFragment extends QdBaseFragment implements View.OnClickListener {
    /**
     * Assigned in initView by a cast; onLeftClick, onRightClick and the dialog callback all go
     * through it, so they need initView to have run first.
     */
    FmJobDetailNewActivity mActivity;
    private LinearLayout mLayoutTop;
    private LinearLayout mLayoutDetail;
    private TextView mTextCode;
    private TextView mTextTime;
    private TextView mTextLeft;
    private TextView mTextRight;
    private View mLine;
    private String orderId;
    private FmDetailDtoBean mOrderDetail;
    private FmButtonPowerVoBean powerVoBean;
    private NotEquipmentFmNewDialog mEquipDialog;
    /**
     * Passed on to the transfer screen from onLeftClick; set when the order's ifLift value is
     * exactly 1.
     */
    private boolean isLift = false;
    /**
     * Set when ifHang is exactly 1; together with category 13 it disables both buttons at the end
     * of setBottomView.
     */
    private boolean isHang = false;
    //工单状态（1-派单；2-转派受理；3-执行完毕；4-客户评价）
    private int mJobState;
    //工单类型ID（0：未知，1水表，2电表，3气表,4-公共区域巡查，11-计划性工单，14-民用电表，15-商用电表，13-民用水表,10-绿化工单,16-公共设备巡检工单）
    private int mJobType;
    //工单生成方式 1-自主化，2-物联网，3-计划型，4-计划性二维码,200应急
    private int mJobCreateType;
    //true表示去了改单原因页
    private boolean mChangeReason = false;
    private String mJobCode;
    private TextView mTextEvaluation;//客户评价
    private LinearLayout mLayoutEvaluation;//客户评价

    /**
     * Stores the id under "orderId", the same key onQdCreated reads back and then uses as the
     * DataHolder cache key.
     */
    public static FmOrderInfoFragment newInstance(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        FmOrderInfoFragment orderInfoFragment = new FmOrderInfoFragment();
        orderInfoFragment.setArguments(bundle);
        return orderInfoFragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.frag_order_info;
    }

    @Override
    protected void onQdCreated(Bundle bundle) {
        Bundle extras = getArguments();
        if (null != extras) {
            orderId = extras.getString("orderId");
            // If nothing is cached under this id, every order field keeps its default (state 0,
            // detail null), and getData draws nothing until setData supplies a bean.
            FmJobDetailBean jobDetailBean = (FmJobDetailBean) DataHolder.getInstance().retrieve(orderId);
            if (jobDetailBean != null) {
                mOrderDetail = jobDetailBean.getDetailDto();
                powerVoBean = jobDetailBean.getFmButtonPowerVo();
                mJobState = mOrderDetail.getOrderStatus();
                mJobType = mOrderDetail.getOrderCategory();
                mJobCode = mOrderDetail.getOrderCode();
                mJobCreateType = mOrderDetail.getScheduleGroupType();
                isHang = mOrderDetail.getIfHang() == 1 ? true : false;
                isLift = mOrderDetail.getIfLift() == 1 ? true : false;
            }
        }
    }

    @Override
    protected void initView() {
        mActivity = (FmJobDetailNewActivity) getActivity();
        mTextRight = (TextView) findViewById(R.id.tv_frag_order_info_right);
        mTextLeft = (TextView) findViewById(R.id.tv_frag_order_info_left);
        mTextCode = (TextView) findViewById(R.id.tv_frag_order_info_code);
        mTextTime = (TextView) findViewById(R.id.tv_frag_order_info_time);
        mLayoutDetail = (LinearLayout) findViewById(R.id.ll_frag_order_info_detail);
        mLayoutTop = (LinearLayout) findViewById(R.id.ll_frag_order_info_top);
        mLine = findViewById(R.id.view_order_info_vline);
        mTextEvaluation = (TextView) findViewById(R.id.tv_evaluation);
        mLayoutEvaluation = (LinearLayout) findViewById(R.id.ll_evaluation);
    }

    @Override
    protected void setListener() {
        mTextRight.setOnClickListener(this);
        mTextLeft.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Each area is drawn only when its source bean exists; setView and setBottomView also
        // return early when their views are not bound yet.
        if (null != mOrderDetail)
            setView();
        if (null != powerVoBean)
            setBottomView(powerVoBean);
    }

    /**
     * Overwrites every order-derived field and redraws both areas; unlike onQdCreated it checks
     * neither jobDetailBean nor its detail for null, so callers must pass a bean with a detail.
     */
    public void setData(FmJobDetailBean jobDetailBean, String orderId) {
        mOrderDetail = jobDetailBean.getDetailDto();
        mJobState = mOrderDetail.getOrderStatus();
        mJobType = mOrderDetail.getOrderCategory();
        mJobCode = mOrderDetail.getOrderCode();
        powerVoBean = jobDetailBean.getFmButtonPowerVo();
        mJobCreateType = mOrderDetail.getScheduleGroupType();
        isHang = mOrderDetail.getIfHang() == 1 ? true : false;
        isLift = mOrderDetail.getIfLift() == 1 ? true : false;
        this.orderId = orderId;
        setView();
        setBottomView(jobDetailBean.getFmButtonPowerVo());
    }

    private void setView() {
        // Returns when called before initView; the bound rows are then drawn later, when getData
        // runs.
        if (null == mLayoutTop || null == mLayoutDetail)
            return;
        // Clearing both containers first lets getData and a later setData run one after the other
        // without duplicating rows.
        mLayoutTop.removeAllViews();
        mLayoutDetail.removeAllViews();
        mTextCode.setText(getString(R.string.fm_order_info_title_orderNum) + mOrderDetail.getOrderCode());
        mTextTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mOrderDetail.getCreateTime()));
        getItemView(getString(R.string.fm_order_info_title_orderCategory), mOrderDetail.getOrderCategoryName(), false, mLayoutTop);
        // Categories 11 and 10 use the plan layout; every other category gets the reported-issue
        // layout.
        if (mJobType == 11 || mJobType == 10) {
            setPlanView();
        } else {
            setRepairView();
        }
    }

    //报事
    private void setRepairView() {
        getItemView(getString(R.string.fm_order_info_title_orderSource), mOrderDetail.getOrderSourceName(), false, mLayoutTop);
        getItemView(getString(R.string.fm_order_info_title_orderRegion), mOrderDetail.getRegionName(), false, mLayoutTop);
        getItemView(getString(R.string.fm_order_info_title_orderLocation), mOrderDetail.getTargetLocation(), true, mLayoutTop);
        // Target type 1 is labelled as a facility; any other value is labelled as a device.
        if (1 == mOrderDetail.getTargetType()) {
            getItemView(getString(R.string.facility), mOrderDetail.getTargetName() + "  " + mOrderDetail.getTargetCode(), true, mLayoutTop);
        } else {
            getItemView(getString(R.string.device), mOrderDetail.getTargetName() + "  " + mOrderDetail.getTargetCode(), true, mLayoutTop);
        }

        if (mJobState == 2) {
            // In state 2 the reason row gets an edit icon and becomes tappable; getSpanView type 1
            // then opens the reason picker instead of a call dialog.
            ImageSpan img = new ImageSpan(getActivity(), R.drawable.fm_edit);
            SpannableString spanReason = new SpannableString(getString(R.string.fm_span_img) + " " + mOrderDetail.getOrderTypeName() + "  " + mOrderDetail.getOrderTypeDetailName());
            // The image replaces characters 0 up to 3, which is where the fm_span_img text starts
            // the string.
            spanReason.setSpan(img, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mLayoutDetail.addView(getSpanView(getString(R.string.fm_order_info_title_orderReason), spanReason, 1, null));
        } else {
            getItemView(getString(R.string.fm_order_info_title_orderReason), mOrderDetail.getOrderTypeName() + "  " + mOrderDetail.getOrderTypeDetailName(), false, mLayoutDetail);
        }

        getItemView(getString(R.string.fm_order_info_title_orderContent), mOrderDetail.getContent(), true, mLayoutDetail);
        getItemView(getString(R.string.fm_order_info_title_orderReportTime), TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mOrderDetail.getCreateTime()), false, mLayoutDetail);
        // This span puts a phone icon between the creator name and the number, so a tap on that
        // row opens the call dialog.
        ImageSpan img = new ImageSpan(getActivity(), R.drawable.fm_phone);
        SpannableString spanPhone = new SpannableString(mOrderDetail.getCreateUserName() + " " + getString(R.string.fm_span_img) + " " + mOrderDetail.getInfromPhone());
        // The icon starts one character after the name and covers three characters; for a name of
        // length 2 the span is 3 to 6. A null creator name would throw here.
        spanPhone.setSpan(img, mOrderDetail.getCreateUserName().length() + 1, mOrderDetail.getCreateUserName().length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The plan end row is added only when that time is present, and before the reporter row,
        // so it appears above the reporter.
        if (!TextUtils.isEmpty(mOrderDetail.getPlanEndTime())) {
            getItemView(getString(R.string.fm_order_info_title_orderPlan), TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mOrderDetail.getPlanEndTime()), false, mLayoutDetail);
        }
        // Type 2 makes a tap call CallPhoneUtils with the informant phone.
        mLayoutDetail.addView(getSpanView(getString(R.string.fm_order_info_title_orderReportName), spanPhone, 2, mOrderDetail.getInfromPhone()));
        // The arrival time is shown only once the order has reached state 3 or 4; the finish time
        // is shown only in state 4.
        if (mJobState == 3 || mJobState == 4) {
            getItemView(getString(R.string.fm_order_info_title_orderArrive), TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mOrderDetail.getHandlerTime()), false, mLayoutDetail);
        }
        if (mJobState == 4) {
            getItemView(getString(R.string.fm_order_info_title_orderFinish), TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mOrderDetail.getFinishTime()), false, mLayoutDetail);
            // In state 4 the evaluation section appears only when the power bean allows
            // evaluation. For states other than 4 and 9 its visibility is left as it was.
            if (powerVoBean != null && powerVoBean.isEvaluate()) {
                mLayoutEvaluation.setVisibility(View.VISIBLE);
                mTextEvaluation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.startFmEvaluationActivity(getActivity(), orderId);
                    }
                });
            } else {
                mLayoutEvaluation.setVisibility(View.GONE);
            }
        }

        // State 9 always hides the evaluation section.
        if (mJobState == 9) {
            mLayoutEvaluation.setVisibility(View.GONE);
        }

    }

    //计划性
    private void setPlanView() {
        // The plan layout puts every row into the top container and hides the divider line between
        // the two areas.
        mLine.setVisibility(View.GONE);
        // An isScan value of 2 shows "是" (yes); any other value shows "否" (no).
        getItemView(getString(R.string.fm_order_info_isScan), 2 == mOrderDetail.getIsScan() ? "是" : "否", false, mLayoutTop);
        // Creation type 4 adds granularity, equipment and QR-code rows that other plan orders do
        // not show.
        if (mJobCreateType == 4) {
            getItemView("管理粒度", mOrderDetail.getManagementGranularityName(), false, mLayoutTop);
        }
        getItemView(getString(R.string.fm_order_info_zone_project), mOrderDetail.getRegionName(), false, mLayoutTop);
        if (mJobCreateType == 4) {
            getItemView("设备名称", mOrderDetail.getTargetName(), false, mLayoutTop);
            getItemView("设备编码", mOrderDetail.getTargetCode(), false, mLayoutTop);
            getItemView("位置描述", mOrderDetail.getTargetLocation(), false, mLayoutTop);
            getItemView("二维码编号", mOrderDetail.getQrCodeRelation(), true, mLayoutTop);
        }
        getItemView(getString(R.string.fm_order_info_order_desc), mOrderDetail.getContent(), false, mLayoutTop);
        getItemView(getString(R.string.fm_order_info_plan_start), TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mOrderDetail.getPlanStartTime()), false, mLayoutTop);
        getItemView(getString(R.string.fm_order_info_title_orderPlan), TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mOrderDetail.getPlanEndTime()), false, mLayoutTop);
        // Start and finish rows need both the right state and a non-empty time, so a missing time
        // never reaches changeTampToDate.
        if ((mJobState == 3 || mJobState == 4) && !TextUtils.isEmpty(mOrderDetail.getHandlerTime())) {
            getItemView(getString(R.string.fm_order_info_start_time), TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mOrderDetail.getHandlerTime()), false, mLayoutTop);
        }
        if (mJobState == 4 && !TextUtils.isEmpty(mOrderDetail.getFinishTime())) {
            getItemView(getString(R.string.fm_order_info_finish_time), TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mOrderDetail.getFinishTime()), false, mLayoutTop);
        }
    }


    /**
     * 底部按钮展示
     */
    private void setBottomView(FmButtonPowerVoBean powerVoBean) {
        // In states 1 to 3, powerVoBean is read without a null check, so callers pass a non-null
        // bean. Every other state only hides or labels the buttons.
        if (null == mTextLeft || null == mTextRight)
            return;
        // State 1: the left button grabs the order (or executes it for creation-type-4 plan
        // orders), and the right button assigns a worker.
        if (mJobState == 1) {
            mTextLeft.setVisibility(View.VISIBLE);
            mTextLeft.setEnabled(powerVoBean.isGrab());
            if (mJobType == 11 || mJobType == 10) {
                if (mJobCreateType == 4) {
                    mTextLeft.setText(getString(R.string.fm_order_info_excute));
                } else {
                    mTextLeft.setText(getString(R.string.fm_order_info_robbery));
                }
            } else {
                mTextLeft.setText(getString(R.string.fm_order_info_robbery));
            }
            mTextRight.setVisibility(View.VISIBLE);
            mTextRight.setText(getString(R.string.fm_order_info_assignment));
            mTextRight.setEnabled(powerVoBean.isAssign());
        } else if (mJobState == 2) {
            mTextLeft.setVisibility(View.VISIBLE);
            mTextLeft.setText(getString(R.string.fm_order_info_forward));
            mTextLeft.setEnabled(powerVoBean.isForward());
            mTextRight.setVisibility(View.VISIBLE);
            mTextRight.setText(getString(R.string.fm_order_info_excute));
            if (mJobType == 11 || mJobType == 10) {
                if (powerVoBean.isHandle() && canPerformPlanOrder(mOrderDetail.getPlanStartTime())) {
                    mTextRight.setEnabled(true);
                } else {
                    mTextRight.setEnabled(false);
                }
            } else {
                mTextRight.setEnabled(powerVoBean.isHandle());
            }
        } else if (mJobState == 3) {
            mTextLeft.setVisibility(View.VISIBLE);
            mTextLeft.setText(getString(R.string.fm_order_info_forward));
            mTextLeft.setEnabled(powerVoBean.isForward());
            mTextRight.setVisibility(View.VISIBLE);
            // In state 3, categories 11, 10, 16 and 2 keep the execute label and the rest show the
            // finish label; the power bean's finish flag enables it for all of them.
            if (mJobType == 11 || mJobType == 10 || mJobType == 16 || mJobType == 2) {
                mTextRight.setText(getString(R.string.fm_order_info_excute));
            } else {
                mTextRight.setText(getString(R.string.over));
            }
            mTextRight.setEnabled(powerVoBean.isFinish());
        } else if (mJobState == 4 && mJobType == 11) {
            mTextLeft.setVisibility(View.VISIBLE);
            mTextRight.setVisibility(View.GONE);
            mTextLeft.setText("查看记录详情");
            mTextLeft.setEnabled(true);
        } else {
            mTextLeft.setVisibility(View.GONE);
            mTextRight.setVisibility(View.GONE);
        }
        // This runs after the state branches, so for hung category-13 orders it overrides whatever
        // enabled values were set above.
        if (isHang && mJobType == 13) {
            mTextLeft.setEnabled(false);
            mTextRight.setEnabled(false);
        }
    }


    @Override
    public void onClick(View v) {
        // Each button is throttled separately, because isFastDoubleClick is keyed by the view id.
        if (v == null)
            return;
        int id = v.getId();
        if (id == R.id.tv_frag_order_info_right) {
            //不快速点击右边按钮
            if (!ButtonUtils.isFastDoubleClick(R.id.tv_frag_order_info_right)) {
                onRightClick();
            }
        } else if (id == R.id.tv_frag_order_info_left) {
            //不快速点击左边按钮
            if (!ButtonUtils.isFastDoubleClick(R.id.tv_frag_order_info_left)) {
                onLeftClick();
            }
        }

    }


    /**
     * The left action follows the labels from setBottomView: grab or execute in state 1, transfer
     * in states 2 and 3, record detail for category 11 in state 4.
     */
    private void onLeftClick() {
        if (mOrderDetail == null)
            return;
        if (mJobState == 1) {
            if (mJobType == 11 || mJobType == 10) {
                if (mJobCreateType == 4) {
                    // initJobDo is called before getOfflineJobBean is read and sent with argument
                    // 1; every execute path in this fragment keeps that same order.
                    mActivity.initJobDo();
                    mActivity.getFmRequestService().jobDoAndReply(mActivity.getOfflineJobBean(), 1);
                } else {
                    mActivity.getFmRequestService().grabOrder(orderId);
                }
            } else {
                mActivity.getFmRequestService().grabOrder(orderId);
            }
        } else if (mJobState == 2 || mJobState == 3) {
            // Both forward states open the transfer screen with a freshly built intent bean, the
            // lift flag and the supplier id.
            IntentUtil.startFmJobTransActivity(mContext, getIntentBean(), isLift, mOrderDetail.getSupplierId());
        } else if (mJobState == 4 && mJobType == 11) {
            Intent intent = new Intent(mContext, FmCheckRecordDetailActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        }
    }

    /**
     * Branches on the category group first and the state second; categories outside 10, 11, 16,
     * 13, 14 and 15 have no right action here.
     */
    private void onRightClick() {
        if (mOrderDetail == null)
            return;
        if (mJobType == 11 || mJobType == 10 || mJobType == 16) {
            //工单状态（1-派单；2-转派受理；3-执行完毕；4-客户评价）
            if (mJobState == 1) {
                // The worker picker gets the detail type id when it is non-zero, otherwise the
                // type id; for example, detail 0 with type 7 sends 7.
                IntentUtil.startFmSelectWorkerActivity(mContext, orderId, mOrderDetail.getOrderTypeDetailId() != 0 ?
                        mOrderDetail.getOrderTypeDetailId() : mOrderDetail.getOrderTypeId(), mOrderDetail.getRegionId(),
                        true, false);
            } else if (mJobState == 2) {
                mActivity.initJobDo();
                mActivity.getFmRequestService().jobDoAndReply(mActivity.getOfflineJobBean(), 1);
            } else if (mJobState == 3) {
                Intent intent = new Intent(getActivity(), FmPlanOrderInspectionNewActivity.class);
                // The inspection item list is handed over through DataHolder under this key, while
                // the intent carries only the bean, the creation type and the QR code.
                DataHolder.getInstance().save("inspection_item_list",mOrderDetail.getItemDtoList());
                intent.putExtra("data", getIntentBean());
                // The creation type is sent as a string, so 4 becomes "4"; the QR code extra is
                // added only when the activity has a non-empty one.
                intent.putExtra("schedulegroup", "" + mJobCreateType);
                if (!TextUtils.isEmpty(mActivity.getQrCode())) {
                    intent.putExtra("qrcode",mActivity.getQrCode());
                }
                startActivity(intent);
            }
        } else if (mJobType == 13
                || mJobType == 14
                || mJobType == 15) {
            if (mJobState == 1) {
                IntentUtil.startFmSelectWorkerActivity(mContext, orderId, mOrderDetail.getOrderTypeDetailId() != 0 ?
                        mOrderDetail.getOrderTypeDetailId() : mOrderDetail.getOrderTypeId(), mOrderDetail.getRegionId(),
                        true, false);
            } else if (mJobState == 2) {
                //如果工单来源为系统推送
                if (1 == mOrderDetail.getOrderSource()) {
                    // For system-pushed orders, sheet position 0 executes the order and position 1
                    // opens the no-equipment dialog; cancel does nothing.
                    DialogUtil.showActionSheet(mContext, new String[]{getString(R.string.fm_order_info_confirm_excute), getString(R.string.fm_order_info_not_equip)}, new ActionSheet.ItemClikListener() {
                        @Override
                        public void onItemClick(ActionSheet actionSheet, int position) {
                            switch (position) {
                                case 0:
                                    mActivity.initJobDo();
                                    mActivity.getFmRequestService().jobDoAndReply(mActivity.getOfflineJobBean(), 1);
                                    break;
                                case 1:
                                    showNotEquipDialog();
                                    break;
                            }
                        }
                    }, getString(R.string.fm_cancel), null);
                } else {
                    mActivity.initJobDo();
                    mActivity.getFmRequestService().jobDoAndReply(mActivity.getOfflineJobBean(), 1);
                }
            } else if (mJobState == 3) {
                // Meter categories 14 and 15 go to the meter completion screen. Category 13 first
                // clears mChangeReason, then opens the finish screen.
                if (mJobType == 14 || mJobType == 15) {
                    IntentUtil.startFmJobOverMeterActivity(mContext, getIntentBean());
                } else {
                    mChangeReason = false;
                    IntentUtil.startFmJobFinishedActivity(mContext, getIntentBean());
                }
            }
        }
    }


    /**
     * Copies the order detail into the bean shared by the transfer, finish and inspection screens.
     * The image list is taken from the first review's attachments, so an empty or null review list
     * throws here.
     */
    public FmOrderIntentBean getIntentBean() {
        FmOrderIntentBean bean = new FmOrderIntentBean();
        bean.setOrderId(orderId);
        bean.setOrderCode(mOrderDetail.getOrderCode());
        bean.setIsScan(mOrderDetail.getIsScan());
        bean.setMeterCode(mOrderDetail.getMeterCode());
        bean.setMeterNewCode(mOrderDetail.getMeterNewCode());
        bean.setNewEquipmentId(mOrderDetail.getMeterNewId());
        bean.setTargetId(mOrderDetail.getTargetId());
        bean.setTargetCode(mOrderDetail.getTargetCode());
        bean.setTargetType(mOrderDetail.getTargetType());
        bean.setOrderTypeId(mOrderDetail.getOrderTypeId());
        bean.setOrderTypeDetailId(mOrderDetail.getOrderTypeDetailId());
        bean.setOrderCategory(mOrderDetail.getOrderCategory());
        bean.setMeterType(mOrderDetail.getMeterType());
        bean.setOrderTypeName(mOrderDetail.getOrderTypeName());
        bean.setOrderTypeDetailName(mOrderDetail.getOrderTypeDetailName());
        bean.setRegionId(mOrderDetail.getRegionId());
        bean.setRegionName(mOrderDetail.getRegionName());
        bean.setLocation(mOrderDetail.getTargetLocation());
        bean.setQrCodeRelation(mOrderDetail.getQrCodeRelation());
        bean.setTargetCategoryId(mOrderDetail.getTargetCategoryId());
        bean.setTargetName(mOrderDetail.getTargetName());
        bean.setGroupId(mOrderDetail.getGroupId());
        bean.setGroupName(mOrderDetail.getGroupName());
        List<String> list = new ArrayList<>();
        for (FmDetailDtoBean.OrderReviewDtoListBean.AttachDtoListBean attachDtoListBean :
                mOrderDetail.getOrderReviewDtoList().get(0).getAttachDtoList()) {
            list.add(attachDtoListBean.getAdjunctUrl());
        }
        bean.setImageList(list);
        bean.setContent(mOrderDetail.getContent());
        bean.setRelateEquipmentLiftId(mOrderDetail.getRelateEquipmentLiftId());

        return bean;
    }

    /**
     * 显示无设备项
     */
    private void showNotEquipDialog() {
        // The dialog is built once and reused; its callback hands the chosen reason to the
        // activity's doNotEquipDialogCallback.
        if (null == mEquipDialog) {
            mEquipDialog = new NotEquipmentFmNewDialog(getActivity(), new OnDialogCallbackListener() {

                @Override
                public void onFmNewJobNoneEquipJobCallBack(String reason) {
                    mActivity.doNotEquipDialogCallback(reason);
                }
            });
        }
        // The dialog is shown only while the activity is alive and not finishing, and only if it
        // is not already showing, so repeated taps never stack it.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (null != mEquipDialog && !mEquipDialog.isShowing()) {
                mEquipDialog.show();
            }
        }

    }

    /**
     * Rows with empty or null content are skipped, which is why optional fields simply disappear.
     * The title gets a full-width colon, so "Region" becomes "Region：".
     */
    private void getItemView(String title, String content, boolean bold, LinearLayout layout) {
        if (TextUtils.isEmpty(content))
            return;
        // The row is inflated with no parent, and layout parameters come from addView on the
        // target container.
        View orderView = LayoutInflater.from(getActivity()).inflate(R.layout.item_detial_follow_textview, null);
        TextView titletView = (TextView) orderView.findViewById(R.id.item_detail_tvTitle);
        TextView nameTextView = (TextView) orderView.findViewById(R.id.item_detail_tvName);
        titletView.setText(title + "：");
        nameTextView.setText(content);
        if (bold) {
            titletView.getPaint().setFakeBoldText(true);
            nameTextView.getPaint().setFakeBoldText(true);
        }
        layout.addView(orderView);
    }

    /**
     * @param title       标题
     * @param spanContent 内容
     */
    private View getSpanView(String title, final SpannableString spanContent, final int type, final String phone) {
        // Unlike getItemView, it returns the row for the caller to add, shows content even when
        // empty, and colours the text c11 to mark it as tappable.
        View orderView = LayoutInflater.from(getActivity()).inflate(R.layout.item_detial_follow_textview, null);
        TextView titletView = (TextView) orderView.findViewById(R.id.item_detail_tvTitle);
        TextView nameTextView = (TextView) orderView.findViewById(R.id.item_detail_tvName);
        titletView.setText(title + "：");
        nameTextView.setText(spanContent);
        nameTextView.setTextColor(getResources().getColor(R.color.c11));
        nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 sets mChangeReason before opening the reason picker, so getChangeReason
                // reports that the reason page was visited; every other type opens the call
                // dialog.
                if (type == 1) {
                    //选择原因
                    mChangeReason = true;
                    IntentUtil.startFmSelectReasonActivity(getActivity(), String.valueOf(mOrderDetail.getOrderTypeId()));
                } else {
                    //拨打电话
                    CallPhoneUtils.showCallPhoneDialog(getActivity(), phone);
                }
            }
        });
        return orderView;
    }

    /**
     * 传递改单原因给设备不存在工单dialog
     *
     * @param reason
     */
    public void setDialogReason(String reason) {
        mEquipDialog.setReason(reason);
    }

    public boolean getChangeReason() {
        return mChangeReason;
    }

    public void setChangeReason(boolean changeReason) {
        mChangeReason = changeReason;
    }

    public TextView getTvRight() {
        return mTextRight;
    }

    public TextView getTvLeft() {
        return mTextLeft;
    }

    /**
     * Only the field changes; rows and buttons keep their old look until setView and setBottomView
     * run again, for example through setData.
     */
    public void setJobState(int jobState) {
        this.mJobState = jobState;
    }


    /**
     * 关闭无设备dialog
     */
    private void dismissEquipDialog() {
        // Clearing the field after dismissing makes the next showNotEquipDialog build a new
        // dialog.
        if (null != mEquipDialog) {
            mEquipDialog.dismiss();
            mEquipDialog = null;
        }
    }

    /**
     * 计划工单是否可以进行巡检
     *
     * @param planStartTime 计划开始时间
     */
    private boolean canPerformPlanOrder(String planStartTime) {
        // Defaults to allowed, so an empty or unparsable start time never blocks execution.
        boolean flag = true;
        if (!TextUtils.isEmpty(planStartTime)) {
            try {
                // The start time is parsed as epoch milliseconds; a non-numeric value throws here
                // and the catch leaves the flag true.
                Long planLong = Long.valueOf(planStartTime);
                Long currentTime = System.currentTimeMillis();
                Long expiredTime = currentTime - planLong;
                // With the start 1000 ms in the future, the difference is -1000 and execution is
                // refused. Once the current time passes the start, the difference is positive and
                // the flag stays true.
                if (expiredTime <= 0) {
                    //未过期
                    flag = false;
                }
            } catch (Exception e) {

            }
        }
        return flag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the fragment's activity window.
        dismissEquipDialog();
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        super.onEventBusListener(event);
        // After EV_CREATE_JOB both buttons stay disabled until setBottomView runs again, for
        // example through setData.
        switch (event.getType()) {
            case EV_CREATE_JOB:
                mTextLeft.setEnabled(false);
                mTextRight.setEnabled(false);
                break;
            default:
                break;
        }
    }
}
