/*
 * Shows the unpaid fee bills for the region, room and person carried in the launch intent as month
 * rows in a pull-to-refresh expandable list, and lets the user pick months and act on them by
 * phone call, a text reminder or a WeChat web-page share. The IntentBillBean read from the intent
 * doubles as the request object: the load, message and share calls all send it, and the selection
 * code writes the selected total, bill ids, fee names and month interval into it first. resultData
 * is the list the adapter was built with, and selectedData mirrors its checked rows. Each load or
 * selection path ends by recomputing the bottom buttons and the ¥ total.
 */
package com.taldabex.paylevyfee.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableExpandableListView;
import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.adapter.BillDetailAdapter;
import com.taldabex.paylevyfee.bean.BillListResponse;
import com.taldabex.paylevyfee.bean.GetH5UrlResponse;
import com.taldabex.paylevyfee.bean.GetMsgContentResponse;
import com.taldabex.paylevyfee.bean.IntentBillBean;
import com.taldabex.paylevyfee.bean.LevyFeesBaseResponse;
import com.taldabex.paylevyfee.bean.MonthBillEntity;
import com.taldabex.paylevyfee.bean.ProjectBillEntity;
import com.taldabex.paylevyfee.bean.YearBillEntity;
import com.taldabex.paylevyfee.dao.LevyFeesGetBillListDao;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.BitMapUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ShareRecordUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.BusinessConstant;
import com.selvevio.sdk.permission.PermissionsUtils;
import com.selvevio.sdk.utils.AppUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 物业缴费详情页
 */

public class LevyFeesBillDetailActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Passed to requestPermissions for CALL_PHONE and matched again in onRequestPermissionsResult,
     * so the call can go ahead once the permission is granted.
     */
    private static final int REQUEST_CODE_CALL = 0;
    private RefreshableExpandableListView mRlvFeesDetail;
    private ExpandableListView mExpandableLv;
    private TextView mTvOwningFees;
    private LinearLayout mRingUpLayout;
    private LinearLayout mSendMsgLayout;
    private LinearLayout mSendWechatLayout;
    private CheckBox mSelectAllCb;
    private RelativeLayout mEmptyLayout;

    private LevyFeesGetBillListDao billListDao;
    private IntentBillBean intentBillInfo;
    /**
     * The same list instance is handed to the adapter in onQdCreate, so it is refilled in place,
     * never replaced, or the list would stop showing updates.
     */
    private List<MonthBillEntity> resultData;
    /**
     * Checked month rows in resultData order; an empty list disables all three bottom buttons.
     */
    private List<MonthBillEntity> selectedData;
    /**
     * Filled by dealWithSelectedData from the project bills of the selected months, then copied
     * onto intentBillInfo.
     */
    private List<String> selectedBillIds;

    /**
     * Server flag from the bill list or the send-message reply; while true the send-message button
     * stays disabled.
     */
    private boolean isSendMsg;

    /**
     * Sum of getMonthTotalAmount over the selected months, recomputed from zero on each change
     * instead of adjusted step by step.
     */
    private BigDecimal selectedAmount;

    private BillDetailAdapter mAdapter;

    /**
     * Built as regionId_roomId_personId, e.g. 12, 305 and 7 give "12_305_7"; it stays null when
     * the intent has no bill bean.
     */
    private String shareKey;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.levyfees_activity_bill_detail);
        if (getIntent() != null){
            intentBillInfo = getIntent().getParcelableExtra("levyData");
        }
        if (intentBillInfo!=null){
            shareKey = intentBillInfo.getRegionId()+"_"+intentBillInfo.getRoomId()+"_"+intentBillInfo.getPersonId();
        }
        billListDao = new LevyFeesGetBillListDao(this);
        resultData = new ArrayList<>();
        selectedData = new ArrayList<>();
        selectedBillIds = new ArrayList<>();

        // BigDecimal keeps cent amounts exact when many monthly totals are summed.
        selectedAmount = new BigDecimal("0.00");

        mAdapter = new BillDetailAdapter(this, resultData);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.levyfees_title_bill_list));
        mRlvFeesDetail = findViewById(R.id.rlv_fees_detail);
        mTvOwningFees = findViewById(R.id.tv_owning_fees);
        mRingUpLayout = findViewById(R.id.ll_ring_up);
        mSendMsgLayout = findViewById(R.id.ll_send_msg);
        mSendWechatLayout = findViewById(R.id.ll_send_wechat);
        mSelectAllCb = findViewById(R.id.cb_select_all);
        mEmptyLayout = findViewById(R.id.rl_empty_layout);

        // The inner ExpandableListView gets the adapter and the empty view, and the refreshable
        // wrapper only handles the pull gesture.
        mExpandableLv = mRlvFeesDetail.getRefreshableView();
        // mEmptyLayout is shown in place of the list while the adapter has no rows, for example
        // after a load returns no years.
        mExpandableLv.setEmptyView(mEmptyLayout);

        // Only pull-down reloads, so the pull-up callback below is left empty.
        mRlvFeesDetail.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mRlvFeesDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

            }
        });
        mExpandableLv.setAdapter(mAdapter);

        // The adapter calls this when a single row's check changes; the whole selection is rebuilt
        // from the isSelected flags instead of being tracked one row at a time.
        mAdapter.setListener(new BillDetailAdapter.OnSelectedChangeListener() {
            @Override
            public void onChange() {
                if (resultData !=null && selectedData!=null && selectedBillIds!=null){
                    selectedData.clear();
                    selectedBillIds.clear();
                    selectedAmount = new BigDecimal("0.00");
                    // Starts true and turns false at the first row that is null or unchecked, so
                    // an empty resultData counts as all selected.
                    boolean isAllSelected = true;
                    for (MonthBillEntity entity : resultData){
                        if (entity!=null && entity.isSelected()){
                            selectedData.add(entity);
                            MonthBillEntity.MonthBillDto monthBillDto = entity.getMonthBillDto();
                            if (monthBillDto!=null){
                                selectedAmount = selectedAmount.add(monthBillDto.getMonthTotalAmount());
                            }
                        }else {
                            isAllSelected = false;
                        }
                    }
                    // setChecked fires the select-all listener from setListener; because the box
                    // is set to match the rows, that listener finds nothing to change and only
                    // redraws the total.
                    if (isAllSelected){
                        mSelectAllCb.setChecked(true);
                    }else {
                        mSelectAllCb.setChecked(false);
                    }
                    controlBottomBtnStatus(selectedData);
                    intentBillInfo.setDebtAmount(selectedAmount);
                    // String.format with %.2f rounds the BigDecimal to two places, e.g. 120.5 plus
                    // 80 prints "200.50", which is shown after the ¥ sign.
                    String amount = String.format("%.2f",selectedAmount);
                    mTvOwningFees.setText("\u00A5" + amount);
                }
            }
        });

        // selectedData is still empty at this point, so all three buttons start disabled until a
        // load selects rows.
        controlBottomBtnStatus(selectedData);
    }

    @Override
    protected void setListener() {
        mRingUpLayout.setOnClickListener(this);
        mSendMsgLayout.setOnClickListener(this);
        mSendWechatLayout.setOnClickListener(this);

        // The box is compared with the rows' real state first, so programmatic setChecked calls
        // that already match the rows change nothing.
        mSelectAllCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean isAllSelected = true;
                for (MonthBillEntity entity : resultData){
                    if (entity!=null){
                        if (!entity.isSelected()){
                            isAllSelected = false;
                            break;
                        }
                    }
                }
                // Only two cases act: unchecking while every row is checked clears all of them,
                // and checking while some row is unchecked checks all of them and sums their
                // totals. Example: three months of 120.50, 80.00 and 99.50 with one checked;
                // checking the box selects all three and shows ¥300.00.
                if (isAllSelected){
                    if (!isChecked){
                        selectedData.clear();
                        selectedBillIds.clear();
                        selectedAmount = new BigDecimal("0.00");
                        for (MonthBillEntity entity : resultData){
                            if (entity!=null){
                                entity.setSelected(false);
                            }
                        }
                    }
                }else {
                    if (isChecked){
                        selectedData.clear();
                        selectedBillIds.clear();
                        selectedAmount = new BigDecimal("0.00");
                        for (MonthBillEntity entity : resultData){
                            if (entity!=null){
                                entity.setSelected(true);
                                selectedData.add(entity);
                                MonthBillEntity.MonthBillDto monthBillDto = entity.getMonthBillDto();
                                if (monthBillDto!=null){
                                    selectedAmount = selectedAmount.add(monthBillDto.getMonthTotalAmount());
                                }
                            }
                        }
                    }
                }
                // Row flags were changed directly, so the adapter is told to redraw its check
                // marks.
                mAdapter.notifyDataSetChanged();
                controlBottomBtnStatus(selectedData);
                intentBillInfo.setDebtAmount(selectedAmount);
                String amount = String.format("%.2f",selectedAmount);
                mTvOwningFees.setText("\u00A5" + amount);
            }
        });
    }

    @Override
    protected void getData() {
        // With no bill bean there is nothing to load, but the refresh spinner must still be
        // stopped or it keeps spinning.
        if (intentBillInfo!=null){
            getBillList();
        }else {
            mRlvFeesDetail.onRefreshComplete();
        }
    }

    private void getBillList(){
        if (intentBillInfo == null || billListDao == null){
            return;
        }
        // Pay status 1 is written onto the shared bean before every load, so it is also set when
        // that bean is later sent by the message and share calls.
        intentBillInfo.setPayStatus(1);
        billListDao.getBillList(intentBillInfo, new SimpleCallBack<BillListResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                dialogOn();
            }

            @Override
            public void onError(ApiException e) {
                // Both the error and success paths hide the progress dialog and end the
                // pull-to-refresh state.
                dialogOff();
                mRlvFeesDetail.onRefreshComplete();
                if (e != null && !TextUtils.isEmpty(e.getMessage()) ) {
                    ToastUtil.show(LevyFeesBillDetailActivity.this,e.getMessage());
                }
            }

            @Override
            public void onSuccess(BillListResponse result) {
                dialogOff();
                // The response is applied before the refresh state ends, so the list is already
                // updated when the spinner goes away.
                dealWithResponse(result);
                mRlvFeesDetail.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing without a bill bean, since each action reads its phone number or
        // request fields from it.
        if (intentBillInfo!=null){
            int id = v.getId();
            if (id == R.id.ll_ring_up) {
                final String mobileNo = intentBillInfo.getMobileNo();
                if (!TextUtils.isEmpty(mobileNo)){
                    // Masks the middle of the number for the confirm dialog, e.g. "13812345678"
                    // becomes "138****5678"; the unmasked number is kept for dialing.
                    String mobileStr = mobileNo.substring(0,3)+"****"+mobileNo.substring(7);
                    DialogUtil.showCustomConfirm(mContext, mobileStr, getString(R.string.levyfees_call), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog colorDialog) {
                            if (null != colorDialog && colorDialog.isShowing()) {
                                colorDialog.setAnimationEnable(false);
                                colorDialog.dismiss();
                                // ACTION_CALL needs CALL_PHONE. Without it the call is deferred:
                                // the permission is requested and onRequestPermissionsResult
                                // places the call if it is granted.
                                if (ContextCompat.checkSelfPermission(LevyFeesBillDetailActivity.this,
                                        PermissionsUtils.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                                    ActivityCompat.requestPermissions(LevyFeesBillDetailActivity.this,
                                            new String[]{PermissionsUtils.CALL_PHONE}, REQUEST_CODE_CALL);
                                }else {
                                    makeACall(mobileNo);
                                }
                            }
                        }
                    });
                }
            } else if (id == R.id.ll_send_msg) {
                sendMsg();
            } else if (id == R.id.ll_send_wechat) {
                getH5Url();
            }
        }
    }

    /**
     * The progress dialog opens before the request, and both callbacks close it.
     */
    private void getH5Url(){
        dialogOn();
        // Copies the current selection's bill ids, fee names and month interval onto
        // intentBillInfo, so the server builds the page for exactly these months.
        dealWithSelectedData();
        billListDao.getBillH5Url(intentBillInfo, new SimpleCallBack<GetH5UrlResponse>() {

            @Override
            public void onError(ApiException e) {
                dialogOff();
                if (e != null && !TextUtils.isEmpty(e.getMessage()) ) {
                    ToastUtil.show(LevyFeesBillDetailActivity.this,e.getMessage());
                }
            }

            @Override
            public void onSuccess(GetH5UrlResponse result) {
                dialogOff();
                // A null reply or an empty URL ends silently, with nothing shared and no toast.
                if (result!=null && !TextUtils.isEmpty(result.getBillH5Url())){
                    sendWeChat(result.getBillH5Url());
                }
            }
        });

    }

    private void sendWeChat(String h5Url){
        // Checks whether the WeChat app package is installed before the SDK is used, and shows a
        // toast if it is not.
        if (!AppUtils.isAppAvilible(mContext,"com.tencent.mm")){
            ToastUtil.show(mContext,"未安装微信");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, BusinessConstant.WXCHAT_APP_ID, false);
        api.registerApp(BusinessConstant.WXCHAT_APP_ID);

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = h5Url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = "您有物业费账单待支付";
        msg.description = "";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.levyfees_logo_guanjia);
        // The shared thumbnail is scaled to 150 by 150; the full-size decoded bitmap is recycled
        // right after, since only the scaled copy is sent.
        Bitmap bmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = BitMapUtils.bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // With a shareKey the transaction id is stable for this region, room and person, e.g.
        // "levyFees_12_305_7"; otherwise the current time in milliseconds is used.
        if (!TextUtils.isEmpty(shareKey)){
            req.transaction = "levyFees_"+shareKey;
        }else {
            req.transaction = String.valueOf(System.currentTimeMillis());
        }

        req.message = msg;
        req.scene = 0;
        api.sendReq(req);
    }

    /**
     * Only reached after CALL_PHONE was checked or granted, because ACTION_CALL dials at once
     * without showing the dialer.
     */
    private void makeACall(String tel) {
        if (TextUtils.isEmpty(tel)){
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        // NEW_TASK and EXCLUDE_FROM_RECENTS start the call screen in its own task and keep it out
        // of the recent-apps list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    /**
     * Three steps in order: fetch the text from the server for the selected bills, show it in a
     * confirm dialog, and only on confirm send that exact text.
     */
    private void sendMsg(){
        dialogOn();
        // The selection has to be copied onto intentBillInfo before getMsgContent, so the text
        // covers the chosen months.
        dealWithSelectedData();
        billListDao.getMsgContent(intentBillInfo, new SimpleCallBack<GetMsgContentResponse>() {

            @Override
            public void onError(ApiException e) {
                dialogOff();
                if (e != null && !TextUtils.isEmpty(e.getMessage()) ) {
                    ToastUtil.show(LevyFeesBillDetailActivity.this,e.getMessage());
                }
            }

            @Override
            public void onSuccess(GetMsgContentResponse result) {
                dialogOff();
                if (result != null){
                    final String msgContent = result.getSendSMSMessage();
                    if (!TextUtils.isEmpty(msgContent)){
                        DialogUtil.showCustomConfirm(mContext, msgContent, getString(R.string.levyfees_send), new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog colorDialog) {
                                colorDialog.dismiss();
                                dialogOn();
                                billListDao.sendMsg(intentBillInfo, msgContent, new SimpleCallBack<LevyFeesBaseResponse>() {

                                    @Override
                                    public void onError(ApiException e) {
                                        dialogOff();
                                        if (e != null && !TextUtils.isEmpty(e.getMessage()) ) {
                                            ToastUtil.show(LevyFeesBillDetailActivity.this,e.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onSuccess(LevyFeesBaseResponse result) {
                                        dialogOff();
                                        if (result!=null){
                                            // The reply's flag replaces isSendMsg, and the buttons
                                            // are recomputed right away, so the send-message
                                            // button can turn disabled after a send.
                                            isSendMsg = result.isSendUrgedPaySMSFlag();
                                            controlBottomBtnStatus(selectedData);
                                            if (!TextUtils.isEmpty(result.getToast())){
                                                ToastUtil.show(LevyFeesBillDetailActivity.this,result.getToast());
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
    }

    private void dealWithSelectedData(){
        // With nothing selected the method returns early and leaves on intentBillInfo the bill
        // ids, fee name and interval from the previous call.
        if (CollectionUtils.isEmpty(selectedData) || intentBillInfo == null){
            return;
        }
        List<String> fees = new ArrayList<>();
        if (selectedBillIds == null){
            selectedBillIds = new ArrayList<>();
        }else {
            selectedBillIds.clear();
        }
        // The pattern "yyyy-M" parses the year and month joined with a hyphen, and on output it
        // prints the month with no leading zero.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M");
        Date minDate = null;
        Date maxDate = null;
        for (MonthBillEntity entity : selectedData){
            if (entity == null){
                continue;
            }
            String billYear = entity.getBillYear();
            String billMonth = entity.getBillMonth();
            if (!TextUtils.isEmpty(billYear) && !TextUtils.isEmpty(billMonth)){
                try {
                    // A pair that fails to parse is only logged, so that month still gives its
                    // bill ids and fee names but no bounds for the interval.
                    Date date = sdf.parse(billYear + "-" +billMonth);
                    if (date != null){
                        // Keeps the earliest and latest parsed month, so the selection order of
                        // rows does not matter.
                        if (maxDate == null || date.getTime() > maxDate.getTime()){
                            maxDate = date;
                        }
                        if (minDate == null || date.getTime() < minDate.getTime()){
                            minDate = date;
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            MonthBillEntity.MonthBillDto monthBillDto = entity.getMonthBillDto();
            if (monthBillDto != null){
                List<ProjectBillEntity> dataList = monthBillDto.getReceBillList();
                for (ProjectBillEntity projectBillEntity : dataList){
                    if (projectBillEntity!=null){
                        // Bill ids are added for every non-null project bill without a duplicate
                        // check, and fee names are kept only once, in first-seen order.
                        selectedBillIds.add(projectBillEntity.getBillId());
                        if (!TextUtils.isEmpty(projectBillEntity.getFeeName())){
                            if (!fees.contains(projectBillEntity.getFeeName())){
                                fees.add(projectBillEntity.getFeeName());
                            }
                        }
                    }
                }
            }
        }
        intentBillInfo.setBillIds(selectedBillIds);
        if (!CollectionUtils.isEmpty(fees)){
            String str = fees.toString();
            // List.toString puts the names in brackets joined by ", ". Cutting the first and last
            // character turns "[Water, Property]" into "Water, Property".
            str = str.substring(1, str.length() - 1);
            intentBillInfo.setFeeName(str);
        }
        // A single selected month gives the same month on both sides of the "~" separator; if no
        // month parses, the interval is not written.
        if (maxDate!=null && minDate!=null){
            String minStr = sdf.format(minDate);
            String maxStr = sdf.format(maxDate);
            intentBillInfo.setFeeInterval(minStr+"~"+maxStr);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode){
            case REQUEST_CODE_CALL:
                // An empty grantResults, for example when the request is interrupted, counts as
                // denied and shows the toast.
                if(grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    // The number is read again from intentBillInfo, since the value from the click
                    // handler is not available in this callback.
                    if (intentBillInfo!=null && !TextUtils.isEmpty(intentBillInfo.getMobileNo())){
                        makeACall(intentBillInfo.getMobileNo());
                    }
                }else {
                    ToastUtil.show(this,"请授权该应用的打电话权限");
                }
                break;
        }
    }

    private void dealWithResponse(BillListResponse response){
        if (response != null){
            List<YearBillEntity> receBillOasYearVoList = response.getReceBillOasYearVoList();
            // The sent flag is read from each fresh load, so the send-message button follows the
            // server after every refresh.
            isSendMsg = response.isSendUrgedPaySMSFlag();
            if (resultData == null){
                resultData = new ArrayList<>();
            }
            // An empty or missing year list clears the rows, amount and checkbox from the last
            // load.
            if (!CollectionUtils.isEmpty(receBillOasYearVoList)){
                List<MonthBillEntity> data = new ArrayList<>();
                for (YearBillEntity entity : receBillOasYearVoList){
                    // Months are flattened from all years into one row list, and each month is
                    // stamped with its year so year-and-month matching and the interval parsing
                    // can use it.
                    List<MonthBillEntity> monthBillEntities = entity.getBillMonthList();
                    if (!CollectionUtils.isEmpty(monthBillEntities)){
                        for (MonthBillEntity monthBillEntity : monthBillEntities){
                            monthBillEntity.setBillYear(entity.getBillYear());
                        }
                        data.addAll(monthBillEntities);
                    }
                }
                //刷新后，解决之前选中的数据仍保持选中状态
                for (MonthBillEntity monthBillEntity : data){
                    boolean isSelected = false;
                    if (monthBillEntity != null){
                        // Reads the old resultData, so this matching must run before resultData is
                        // cleared below; reversing the order would drop all earlier selections.
                        for (MonthBillEntity monthBillEntityTemp : resultData){
                            if (monthBillEntityTemp!=null&& monthBillEntityTemp.isSelected()){
                                String monthBillEntityTempBillYear = monthBillEntityTemp.getBillYear();
                                String monthBillEntityTempBillMonth = monthBillEntityTemp.getBillMonth();
                                if (!TextUtils.isEmpty(monthBillEntityTempBillYear) && !TextUtils.isEmpty(monthBillEntityTempBillMonth)){
                                    if (monthBillEntityTempBillYear.equals(monthBillEntity.getBillYear())
                                            && monthBillEntityTempBillMonth.equals(monthBillEntity.getBillMonth())){
                                        isSelected = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // Only sets true; a month with no earlier selected match keeps whatever
                        // flag the new response gave it.
                        if (isSelected){
                            monthBillEntity.setSelected(isSelected);
                        }
                    }
                }
                // Cleared and refilled instead of reassigned, so the adapter keeps showing the
                // same list instance.
                resultData.clear();
                resultData.addAll(data);
                selectedData.clear();
                // selectedData is rebuilt from the carried-over flags, so the buttons and total
                // match the kept selection.
                for (MonthBillEntity entity : resultData){
                    if (entity!=null && entity.isSelected()){
                        selectedData.add(entity);
                    }
                }
                mAdapter.notifyDataSetChanged();
                controlBottomBtnStatus(selectedData);
                dealWithAllSelectedStatusAndTotalPrice();
            }else {
                resultData.clear();
                selectedData.clear();
                mAdapter.notifyDataSetChanged();
                controlBottomBtnStatus(selectedData);
                dealWithAllSelectedStatusAndTotalPrice();
            }
        }
    }

    /**
     * Recomputes the total and the select-all box from resultData after a load. With no rows, the
     * box is unchecked and the total shows ¥0.00.
     */
    private void dealWithAllSelectedStatusAndTotalPrice(){
        selectedAmount = new BigDecimal("0.00");
        boolean isAllSelected = true;
        if (CollectionUtils.isEmpty(resultData)){
            mSelectAllCb.setChecked(false);
        }else {
            for (MonthBillEntity monthBillEntity : resultData){
                // Null rows are skipped, so they neither add to the total nor stop the box from
                // being checked here.
                if (monthBillEntity != null){
                    MonthBillEntity.MonthBillDto monthBillDto = monthBillEntity.getMonthBillDto();
                    if (monthBillDto != null && monthBillEntity.isSelected()){
                        selectedAmount = selectedAmount.add(monthBillDto.getMonthTotalAmount());
                    }
                    if (!monthBillEntity.isSelected()){
                        isAllSelected = false;
                    }
                }
            }
            if (isAllSelected){
                mSelectAllCb.setChecked(true);
            }else {
                mSelectAllCb.setChecked(false);
            }
        }
        // The debt amount on the bean is updated together with the label, so later requests send
        // the shown total.
        intentBillInfo.setDebtAmount(selectedAmount);
        String amount = String.format("%.2f",selectedAmount);
        mTvOwningFees.setText("\u00A5" + amount);
    }

    /**
     * With no selected rows all three buttons are disabled. Otherwise calling is enabled, sending
     * a message is enabled unless isSendMsg is set, and the WeChat button ends up following
     * ShareRecordUtils.isShareEnable(shareKey).
     */
    private void controlBottomBtnStatus(List<MonthBillEntity> monthBillEntityList){
        if (monthBillEntityList== null || monthBillEntityList.size() == 0){
            mRingUpLayout.setEnabled(false);
            mSendWechatLayout.setEnabled(false);
            mSendMsgLayout.setEnabled(false);
        }else {
            mRingUpLayout.setEnabled(true);
            mSendWechatLayout.setEnabled(true);
            if (isSendMsg){
                mSendMsgLayout.setEnabled(false);
            }else {
                mSendMsgLayout.setEnabled(true);
            }

            // This overrides the setEnabled(true) just above for the WeChat button, so only the
            // shareKey check decides its final state.
            if (ShareRecordUtils.isShareEnable(shareKey)){
                mSendWechatLayout.setEnabled(true);
            }else {
                mSendWechatLayout.setEnabled(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the buttons each time the page returns to the foreground, so the WeChat button
        // follows the current isShareEnable answer for shareKey.
        controlBottomBtnStatus(selectedData);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
