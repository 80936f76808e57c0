/*
 * Shows the repair charge for one order and lets staff collect or revoke it. The order code comes
 * in through the intent extra read in onQdCreate, and all three JobChargeRequest calls use it.
 * getData loads the fee info, fills in the service rows, the material fee and the totals, then
 * turns the three action tiles on or off by payment state. Two tiles ask the server for a payment
 * page URL or a WeChat mini-program share. The third revokes the bill, opens JobChargeActivity,
 * posts HOUSEHOLD_SUCCESS and finishes. Receiving that event also closes this screen.
 */
package com.calsalia.property.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.R;
import com.calsalia.property.crm.bean.RepairFeeInfoBean;
import com.calsalia.property.crm.service.JobChargeRequest;
import com.calsalia.property.framwork.utils.CrmUserUtils;
import com.calsalia.property.framwork.utils.JsonUtils;
import com.lxj.xpopup.XPopup;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.garteza.baselibrary.share.ShareBottomPopup;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.math.NumberUtils;

public class RepairChargeActivity extends QdBaseActivity {

    private LinearLayout mLlContent;
    private LinearLayout mLlService;
    private TextView mTvServiceFee;
    private LinearLayout mLlServiceContainer;
    private LinearLayout mLlMaterial;
    private TextView mTvMaterialFee;
    private TextView mTvMaterialName;
    private TextView mTvCompleteName;
    private TextView mTvCompleteTime;
    private TextView mTvReceivablePrice;
    private TextView mTvArrearsPrice;
    private FrameLayout mFlQrCode;
    /**
     * Each of these three plain views belongs to the tile declared just above it. Every branch in
     * getData that touches a tile makes its view visible when the tile is disabled and hides it
     * when the tile is enabled.
     */
    private View mVQrCode;
    private FrameLayout mFlWechat;
    private View mVWechat;
    private FrameLayout mFlBill;
    private View mVBill;

    /**
     * Comes from the "orderCode" intent extra. It is null if the activity was started without that
     * extra. It keys the fee lookup, the payment request and the revoke request.
     */
    private String mOrderCode;
    private RelativeLayout mRlEmptyLayout;
    private TextView mTvEmptyTip;

    /**
     * Starts the screen rather than returning an instance. The extra key must match the one read
     * in onQdCreate.
     */
    public static void getInstance(Context context, String orderCode) {
        Intent intent = new Intent(context, RepairChargeActivity.class);
        intent.putExtra("orderCode", orderCode);
        context.startActivity(intent);
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_repair_charge);
        mOrderCode = getIntent().getStringExtra("orderCode");
    }

    @Override
    protected void initView() {
        initTitleView("维修收费");

        mLlContent = (LinearLayout) findViewById(R.id.ll_content);
        mLlService = (LinearLayout) findViewById(R.id.ll_service);
        mTvServiceFee = (TextView) findViewById(R.id.tv_service_fee);
        mLlServiceContainer = (LinearLayout) findViewById(R.id.ll_service_container);
        mLlMaterial = (LinearLayout) findViewById(R.id.ll_material);
        mTvMaterialFee = (TextView) findViewById(R.id.tv_material_fee);
        mTvMaterialName = (TextView) findViewById(R.id.tv_material_name);
        mTvCompleteName = (TextView) findViewById(R.id.tv_complete_name);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        mTvReceivablePrice = (TextView) findViewById(R.id.tv_receivable_price);
        mTvArrearsPrice = (TextView) findViewById(R.id.tv_arrears_price);
        mFlQrCode = (FrameLayout) findViewById(R.id.fl_qrCode);
        mVQrCode = findViewById(R.id.v_qrCode);
        mFlWechat = (FrameLayout) findViewById(R.id.fl_wechat);
        mVWechat = findViewById(R.id.v_wechat);
        mFlBill = (FrameLayout) findViewById(R.id.fl_bill);
        mVBill = findViewById(R.id.v_bill);
        // findViewById returns null when the layout has no such id, which is why showEmptyView
        // checks both of these fields before using them.
        mRlEmptyLayout = (RelativeLayout) findViewById(R.id.rl_empty_layout);
        mTvEmptyTip = (TextView) findViewById(R.id.tv_error_tip);
    }

    @Override
    protected void setListener() {
        // "0" asks for a payment page URL and "1" asks for a mini-program share. The string goes
        // to the request as is and is parsed back with NumberUtils.toInt when the success callback
        // runs.
        mFlQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateBillsQrOrUrl("0");
            }
        });

        mFlWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateBillsQrOrUrl("1");
            }
        });

        // The bill tile does not create a bill. It revokes the existing repair fee bill.
        mFlBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRepairFee();
            }
        });
    }

    /**
     * 生成二维码、微信拉起
     *
     * @param urgePaymentType
     */
    private void generateBillsQrOrUrl(final String urgePaymentType) {
        // Every callback closes the loading dialog opened in onStartCallBack before it does
        // anything else, so the dialog never stays up after a response.
        JobChargeRequest.getInstance().generateBillsQrOrUrl(mOrderCode, urgePaymentType, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                // The payload sits under data.resultMap. If parsing gives null, this callback only
                // closes the dialog and shows nothing to the user.
                JSONObject resultMap = JSON.parseObject(JsonUtils.getStringByKey(JsonUtils
                        .getStringByKey(result, "data"), "resultMap"));
                if (resultMap != null) {
                    // Any type other than 0 takes the share branch, and an unparsable type parses
                    // to 0. A missing "h5Url" key silently skips opening the settlement page.
                    if (NumberUtils.toInt(urgePaymentType) == 0) {
                        if (resultMap.containsKey("h5Url")) {
                            String h5Url = resultMap.getString("h5Url");
                            HouseholdMaintenanceSettlementActivity.getInstance(mContext, h5Url);
                        }
                    } else {
                        // All five keys must be present. If even one is missing, no popup appears
                        // and no message is shown.
                        if (resultMap.containsKey("title") && resultMap.containsKey("imageUrl")
                                && resultMap.containsKey("userName") && resultMap.containsKey("content")
                                && resultMap.containsKey("path")) {
                            /** 微信小程序 */
                            final ShareBottomPopup shareBottomPopup = new ShareBottomPopup(mContext)
                                    .setTitle(resultMap.getString("title"))
                                    .setShareImageUrl(resultMap.getString("imageUrl"))
                                    .setUserName(resultMap.getString("userName"))
                                    .setContent(resultMap.getString("content"))
                                    .setPath(resultMap.getString("path"))
                                    .setWxMiniProgramType(getSharedPreferences("WXLaunchMiniProgram"
                                            , MODE_PRIVATE).getInt("WXLaunchMiniProgram", 0))
                                    .shareWxMiniProgram();
                            // The popup is fully configured, shareWxMiniProgram included, before
                            // XPopup wraps it and shows it.
                            new XPopup.Builder(mContext)
                                    .asCustom(shareBottomPopup)
                                    .show();
                        }
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                // A toast appears only when the server gave a non-empty message. Otherwise a
                // failure just closes the dialog.
                if (!TextUtils.isEmpty(msg))
                    showToast(msg);
            }
        });
    }

    /**
     * 维修费账单撤销接口
     */
    private void deleteRepairFee() {
        // The revoke request sends the logged-in user's id and name from CrmUserUtils together
        // with the order code.
        JobChargeRequest.getInstance().deleteRepairFee(mOrderCode, CrmUserUtils.getUserId(), CrmUserUtils.getUserName()
                , new BaseHttpRequestCallBack() {

                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        dialogOff();
                        // Opens the charge screen for the same order, then broadcasts the success
                        // event so other screens can react, then closes this one.
                        // onEventBusListener also finishes on this event if this activity receives
                        // its own post.
                        JobChargeActivity.getInstance(mContext, mOrderCode);
                        //维修费撤销成功
                        EventAction eventAction = new EventAction(EventType.HOUSEHOLD_SUCCESS);
                        EventBusManager.getInstance().post(eventAction);
                        finish();
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        dialogOff();
                        if (!TextUtils.isEmpty(msg))
                            showToast(msg);
                    }
                });
    }

    @Override
    protected void getData() {
        JobChargeRequest.getInstance().getRepairFeeInfo(mOrderCode, new BaseHttpRequestCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                // The fee object is read from data.repairOrderFeeDto. A null bean falls to the
                // else branch, which shows the empty state.
                RepairFeeInfoBean infoBean = JsonUtils.parseObject(JsonUtils
                        .getStringByKey(JsonUtils.getStringByKey(result, "data"), "repairOrderFeeDto"), RepairFeeInfoBean.class);

                if (infoBean != null) {
                    //服务费
                    List<RepairFeeInfoBean.RepairOrderArtificialFeeDtosBean> artificialFeeDtosBeanList = infoBean.getRepairOrderArtificialFeeDtos();
                    if (!CollectionUtils.isEmpty(artificialFeeDtosBeanList)) {
                        mLlService.setVisibility(View.VISIBLE);
                        // The service total is the sum of amount × count over all rows, and an
                        // unparsable or null amount counts as 0.0. For example, rows of "50"×2 and
                        // "30"×1 give 130.0, shown as ¥130.00. Each row's text joins name, amount,
                        // "*" and count with no spaces, such as "Pipe50*2".
                        double ArtificialAmounts = 0.0;
                        for (RepairFeeInfoBean.RepairOrderArtificialFeeDtosBean artificialFeeDtosBean : artificialFeeDtosBeanList) {
                            TextView textView = new TextView(mContext);
                            textView.setTextColor(Color.parseColor("#FFB2B9C2"));
                            textView.setTextSize(14f);
                            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            textView.setText(String.format(Locale.CHINESE, "%s%s*%s", artificialFeeDtosBean.getRepairTypeDetailName(),
                                    artificialFeeDtosBean.getArtificialAmount(), artificialFeeDtosBean.getArtificialNum()));
                            ArtificialAmounts += NumberUtils.toDouble(artificialFeeDtosBean.getArtificialAmount()) * artificialFeeDtosBean.getArtificialNum();
                            // Rows are appended to the container in list order, below anything it
                            // already holds.
                            mLlServiceContainer.addView(textView);

                        }
                        mTvServiceFee.setText(String.format(Locale.CHINESE, "¥%.2f", ArtificialAmounts));
                    } else {
                        mLlService.setVisibility(View.GONE);
                    }

                    //物料费
                    RepairFeeInfoBean.RepairOrderMaterialFeeDtoBean materialFeeDtoBean = infoBean.getRepairOrderMaterialFeeDto();
                    if (materialFeeDtoBean != null) {
                        mLlMaterial.setVisibility(View.VISIBLE);
                        // An unparsable material total parses to 0 and shows as ¥0.00. The section
                        // stays visible as long as the material object itself is not null.
                        mTvMaterialFee.setText(String.format(Locale.CHINESE, "¥%.2f", NumberUtils.toDouble(materialFeeDtoBean.getMaterialTotalAmount())));
                        mTvMaterialName.setText(materialFeeDtoBean.getDescribe());
                    } else {
                        mLlMaterial.setVisibility(View.GONE);
                    }

                    //维修收费
                    mTvCompleteName.setText(infoBean.getCreateUserName());
                    mTvCompleteTime.setText(infoBean.getCreateTime());
                    mTvReceivablePrice.setText(String.format(Locale.CHINESE, "¥%.2f", NumberUtils.toDouble(infoBean.getPaymentAmount())));
                    mTvArrearsPrice.setText(String.format(Locale.CHINESE, "¥%.2f", NumberUtils.toDouble(infoBean.getArrearsAmount())));
                    // The default of -1 means a missing or unparsable state matches none of the
                    // states 0, 1 or 2 checked below.
                    int paymentState = NumberUtils.toInt(infoBean.getPaymentState(), -1);

                    //维修收费下面选择按钮
                    mLlContent.setVisibility(View.VISIBLE);
                    // If neither the service section nor the material section is visible, the
                    // content is hidden and the empty tip takes its place.
                    if (mLlService.getVisibility() != View.VISIBLE && mLlMaterial.getVisibility() != View.VISIBLE) {
                        mLlContent.setVisibility(View.GONE);
                        showEmptyView();
                    }
                    // States 0 and 1 enable all three tiles, and state 2 disables all three. For
                    // any other state, the tiles change only when both sections are hidden. If
                    // there is content, they keep their layout defaults.
                    if (paymentState == 0 || paymentState == 1) {
                        mFlQrCode.setEnabled(true);
                        mFlWechat.setEnabled(true);
                        mFlBill.setEnabled(true);
                        mVQrCode.setVisibility(View.GONE);
                        mVWechat.setVisibility(View.GONE);
                        mVBill.setVisibility(View.GONE);
                    } else if (paymentState == 2) {
                        mFlQrCode.setEnabled(false);
                        mFlWechat.setEnabled(false);
                        mFlBill.setEnabled(false);
                        mVQrCode.setVisibility(View.VISIBLE);
                        mVWechat.setVisibility(View.VISIBLE);
                        mVBill.setVisibility(View.VISIBLE);

                    } else if (mLlService.getVisibility() != View.VISIBLE && mLlMaterial.getVisibility() != View.VISIBLE) {
                        mFlQrCode.setEnabled(false);
                        mFlWechat.setEnabled(false);
                        mFlBill.setEnabled(true);
                        mVQrCode.setVisibility(View.VISIBLE);
                        mVWechat.setVisibility(View.VISIBLE);
                        mVBill.setVisibility(View.GONE);
                    }

                } else {
                    // With no fee info at all, the tiles end up as in the branch above: payment
                    // tiles disabled and covered, bill tile enabled, and the empty tip shown.
                    mLlContent.setVisibility(View.GONE);
                    mFlQrCode.setEnabled(false);
                    mFlWechat.setEnabled(false);
                    mFlBill.setEnabled(true);
                    mVQrCode.setVisibility(View.VISIBLE);
                    mVWechat.setVisibility(View.VISIBLE);
                    mVBill.setVisibility(View.GONE);
                    showEmptyView();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                if (!TextUtils.isEmpty(msg))
                    showToast(msg);
            }
        });
    }

    /**
     * Does nothing if the layout lacks the empty container or its tip text. Otherwise it shows the
     * container and sets a tip that points to the bottom-right button.
     */
    private void showEmptyView() {
        if (mRlEmptyLayout != null && mTvEmptyTip != null) {
            mRlEmptyLayout.setVisibility(View.VISIBLE);
            mTvEmptyTip.setText("点击右下角按钮，去收费");
        }
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        // The base handling runs first. This screen then closes on HOUSEHOLD_SUCCESS, whoever
        // posted it, and ignores every other event type.
        super.onEventBusListener(action);
        switch (action.getType()) {
            case HOUSEHOLD_SUCCESS:
                finish();
                break;
            default:
                break;
        }
    }
}
