/*
 * Renders one reported work order in a detail screen: its header, reporter and phone, room and
 * location, reason, text, images, recordings, a timeline bar, any custom fields, and a button
 * whose text selects between reapplying for materials and copying the order into a new report. A
 * caller passes the follow-up list and the order detail to setData, which stores them in fields
 * and calls getData only while the fragment is visible. getData reads those fields, fills the
 * views bound by initView, and builds crmMessageBean for the group-chat entry. onClick depends on
 * that state: the copy/apply branch compares the button's current text to resource strings, and
 * the chat branch reads crmMessageBean. The static version/app-name helpers and the bitmap helpers
 * rely on none of this state.
 */
package com.calsalia.property.crm.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.createjob.weight.AddVoiceView;
import com.calsalia.property.business.getreasonlist.GetReasonDataManager;
import com.calsalia.property.business.getreasonlist.activity.GetReason1Activity;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.jobdetail.bean.MessageOrderBean;
import com.calsalia.property.crm.adapter.CrmCustomLabelAdapter;
import com.calsalia.property.crm.bean.CopyAndCreateReportBean;
import com.calsalia.property.crm.bean.CrmJobDetailBean;
import com.calsalia.property.crm.util.AppUtil;
import com.calsalia.property.crm.util.IntentUtil;
import com.calsalia.property.crm.widget.ExpandableLayout;
import com.calsalia.property.framwork.bean.SkipProtocalBeanUtil;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.calsalia.property.framwork.manager.LFImageLayoutManager;
import com.calsalia.property.framwork.service.OpenRecordService;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.calsalia.property.framwork.widget.TimeBar;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that shows one order's detail and handles its own clicks. The bind, wire and fill hooks
 * must run in the order initView, setListener, getData, because the later ones use the view fields
 * that initView assigns.
 */
public class CrmJobOrderInfoFragmentNew extends QdBaseFragment implements View.OnClickListener {

    private TextView mTvOrderCode; // 工单编号
    private TextView mTvOrderTime; // 创建工单时间
    private ImageView mIvImChatRoom; // 相关人员聊天
    private LinearLayout mLlOrderAppointmentTime; // 预约时间栏，有值才显示
    private LinearLayout mLlOrderMode; // 完结方式栏，有值才显示
    private TextView mTvReportPerson;   // 上报人
    private TextView mTvReportOwnerPhone; // 上报人／业主 姓名＋电话
    private TextView mTvAppointmentTime; // 预约时间
    private TextView mTvReportCompleteMode; // 完结方式
    private TextView mTvReportRoom; // 上报房号
    private TextView mTvReportLocation; // 问题位置
    private TextView mTvReportReason; // 问题原因—工单分类
    private TextView mTvOrderContent; // 工单内容
    private LinearLayout mLlImgAccess; // 图片附件
    private LinearLayout mLlRecord; // 录音
    private LinearLayout mLlTimeLine; // 按记录显示的步骤流程时间线

    /**
     * 自定义布局相关
     */
    private ExpandableLayout mExpandDetailLayout;  //显示自定义信息
    private ImageButton mIbExpand;    //显示展开自定义布局按钮
    private ImageButton mIbCollapse;    //显示收缩自定义布局按钮
    private LinearLayout mLlCustomerDetailLayout;  //自定义布局的容器显示

    /**
     * Follow-up records of the order. getData reads them only to collect the people for the group
     * chat, so if this list is empty or null no crmMessageBean is built.
     */
    private List<CrmJobDetailBean.DataBean.JobDetailBean> orderFollowDetail;
    /**
     * Order detail that feeds every section. getData returns at once while this is null, so no
     * view changes until setData supplies it.
     */
    private CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoData;
    /**
     * Distinct names of follow-up users who have both a name and an IM code, in first-seen order.
     * The group name is built from its first two entries.
     */
    private ArrayList<String> userNameList;
    /**
     * Distinct IM codes collected in the same pass as userNameList. The two lists are deduplicated
     * separately, so their sizes can differ.
     */
    private ArrayList<String> userImCodeList;
    /**
     * Chat payload built in getData and read back by the chat-room click. It is created only when
     * orderFollowDetail has entries.
     */
    private MessageOrderBean crmMessageBean;

    /**
     * Reason edit mode copied into the intent bean. The reason click sets it to UPDATE, and
     * getCrmJobIntentBean may override it with JOB_NEXT.
     */
    private CrmJobIntentBean.ReasonType mReasonType;

    private LinearLayout ll_insurance_container;    //维修险布局
    private TextView tv_report_insurance_num;   //维修险编号
    /**
     * 工单重新申请物料、复制创建报事相关信息
     */
    private TextView mCopyOrApply;

    private TextView mInformRegionNameLable;    //区域名称标签
    private TextView mInformRegionName; //区域名称
    private int isInsurance; //维修险
    /**
     * 描述 新建实例
     */
    public static CrmJobOrderInfoFragmentNew newInstance() {
        // The arguments bundle is empty; all data arrives later through setData.
        Bundle args = new Bundle();
        CrmJobOrderInfoFragmentNew fragment = new CrmJobOrderInfoFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_order_info;
    }

    /**
     * Intentionally empty; the views are bound in initView and filled in getData.
     */
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    /**
     * Binds every view field by id. It has to run before setListener and getData, because both
     * dereference these fields.
     */
    @Override
    protected void initView() {
        mTvReportPerson = (TextView) findViewById(R.id.tv_report_person);
        mTvOrderCode = (TextView) findViewById(R.id.tv_order_code);
        mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        mIvImChatRoom = (ImageView) findViewById(R.id.iv_im_chat_room);
        mLlOrderAppointmentTime = (LinearLayout) findViewById(R.id.ll_order_appointment_time);
        mLlOrderMode = (LinearLayout) findViewById(R.id.ll_order_mode);
        mTvReportOwnerPhone = (TextView) findViewById(R.id.tv_report_owner_phone);
        mTvAppointmentTime = (TextView) findViewById(R.id.tv_appointment_time);
        mTvReportCompleteMode = (TextView) findViewById(R.id.tv_report_complete_mode);
        mTvReportRoom = (TextView) findViewById(R.id.tv_report_room);
        mTvReportLocation = (TextView) findViewById(R.id.tv_report_location);
        mTvReportReason = (TextView) findViewById(R.id.tv_report_reason);
        mTvOrderContent = (TextView) findViewById(R.id.tv_order_content);
        mLlImgAccess = (LinearLayout) findViewById(R.id.ll_img_access);
        mLlRecord = (LinearLayout) findViewById(R.id.ll_record);
        mLlTimeLine = (LinearLayout) findViewById(R.id.ll_time_line);
        mExpandDetailLayout = (ExpandableLayout) findViewById(R.id.expand_detail_layout);
        mIbExpand = (ImageButton) findViewById(R.id.ib_expand);
        mIbCollapse = (ImageButton) findViewById(R.id.ib_collapse);
        mLlCustomerDetailLayout = (LinearLayout) findViewById(R.id.ll_customer_detail_layout);
        ll_insurance_container = (LinearLayout) findViewById(R.id.ll_insurance_container);
        tv_report_insurance_num = (TextView) findViewById(R.id.tv_report_insurance_num);
        mCopyOrApply = (TextView) findViewById(R.id.tv_fragment_crm_order_info_copyOrApply);
        mInformRegionNameLable = (TextView) findViewById(R.id.item_inform_regionname_lable);
        mInformRegionName = (TextView) findViewById(R.id.item_inform_regionname);
    }

    /**
     * Only these four views get this fragment as their listener. No listener is set here on
     * tv_report_owner_phone, whose taps are handled by the ClickableSpan built in getData.
     */
    @Override
    protected void setListener() {
        mIbExpand.setOnClickListener(this);
        mIbCollapse.setOnClickListener(this);
        mIvImChatRoom.setOnClickListener(this);
        mCopyOrApply.setOnClickListener(this);
    }

    /**
     * Fills every section from orderInfoData and can be called again with new data. Containers
     * that receive generated children (records, timeline, custom fields) are cleared first, so the
     * children do not pile up. Some views are only ever made visible here and never hidden, so
     * they keep whatever state the layout or an earlier call left them in. The order matters: the
     * location and content texts must be set before crmMessageBean copies them out of the
     * TextViews.
     */
    @Override
    protected void getData() {
        if (orderInfoData == null) {
            return;
        }

        //工单编码
        mTvOrderCode.setText("工单——" + orderInfoData.getJobCode());


        //工单创建时间
        mTvOrderTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", orderInfoData.getOrderCreateTime()+""));

        //上报人 上报分类，业主或员工
        if ("1".equals(orderInfoData.getReportType())) {
            // A report type of "1" labels the reporter as an owner; any other value, null
            // included, labels them as staff.
            mTvReportPerson.setText(Util.getString(R.string.crm_order_report_owner));
        } else {
            mTvReportPerson.setText(Util.getString(R.string.crm_order_report_staff));
        }

        //区域 有值才显示，否则隐藏
        if (!TextUtils.isEmpty(orderInfoData.getCommunityName())) {
            // The region label and its value are shown or hidden together, depending on whether a
            // community name is present.
            mInformRegionNameLable.setVisibility(View.VISIBLE);
            mInformRegionName.setVisibility(View.VISIBLE);
            mInformRegionName.setText(orderInfoData.getCommunityName());
        } else {
            mInformRegionNameLable.setVisibility(View.GONE);
            mInformRegionName.setVisibility(View.GONE);
        }

        //上报房号 优先取房号编码
        String reportRoomCode = orderInfoData.getRoomCode();
        // Room code wins over room name. When both are empty the TextView keeps its previous text.
        String reportRoomname = orderInfoData.getRoomName();
        if (!TextUtils.isEmpty(reportRoomCode)) {
            mTvReportRoom.setText(reportRoomCode);
        } else {
            if (!TextUtils.isEmpty(reportRoomname)) {
                mTvReportRoom.setText(reportRoomname);
            }
        }
        // 问题位置，优先显示问题位置的code
        String locationRoomCode = orderInfoData.getBeRoomSign();
        // Same fallback as the room: the location sign wins, then the location name, otherwise the
        // old text stays.
        String locationRoomName = orderInfoData.getBeRoomName();
        if (!TextUtils.isEmpty(locationRoomCode)) {
            mTvReportLocation.setText(locationRoomCode);
        } else {
            if (!TextUtils.isEmpty(locationRoomName)) {
                mTvReportLocation.setText(locationRoomName);
            }
        }
        // 设置业主和电话号码
        String reportName = orderInfoData.getReportName() +" ";
        // 首先判断是否非空
        if (!TextUtils.isEmpty(orderInfoData.getPhoneNumber())) {
            // reportName ends with a space so that the icons or phone text that follow are
            // separated from the name. The number is hidden when the user's concealTel flag is 1
            // and the reporter is an owner (type "1"). In that case, and when there is no phone at
            // all, only the name plus any VIP badges is shown, with no click handling.
            if (UserUtils.getInstance().getCrmUserBean().getConcealTel() == 1 && "1".equals(orderInfoData.getReportType())) {
                //如果电话号码是隐藏的,同时拿到值
                if(orderInfoData.getIsVip()==1){
                    // Each "img" placeholder is three characters that an ImageSpan replaces with a
                    // badge. For example, with reportName "Wang " (5 characters), the VIP badge
                    // covers 5..8 and the second badge covers 8..11. The second badge is added
                    // only when isJunLinHui is 1.
                    ImageSpan vipSpan =new ImageSpan(mContext,R.drawable.crm_owner_vip);
                    ImageSpan vipSpanJun=new ImageSpan(mContext,R.drawable.img_junlinhui);
                    SpannableString spannableString=null;
                    if(orderInfoData.getIsJunLinHui()==1){
                        spannableString = new SpannableString(reportName+"imgimg");
                    }else{
                        spannableString = new SpannableString(reportName+"img");
                    }
                    spannableString.setSpan(vipSpan,reportName.length(),reportName.length()+3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if(orderInfoData.getIsJunLinHui()==1){
                        spannableString.setSpan(vipSpanJun,reportName.length()+3,reportName.length()+6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mTvReportOwnerPhone.setText(spannableString);
                }else{
                    mTvReportOwnerPhone.setText(orderInfoData.getReportName());
                }
                mTvReportOwnerPhone.setTextColor(Util.getColor(R.color.c3));
            } else {
                //可以点击
                String reportPhone = " " + orderInfoData.getPhoneNumber();
                // reportPhone starts with a space so the number does not touch the phone icon. The
                // text is laid out as name, phone icon placeholder, phone number, three spaces,
                // then the badge placeholders.
                ImageSpan span = new ImageSpan(mContext, R.drawable.icon_phone);
                ImageSpan vipSpan = new ImageSpan(mContext, R.drawable.crm_owner_vip);
                ImageSpan vipSpanJun = new ImageSpan(mContext, R.drawable.img_junlinhui);
                SpannableString spannableString=null;
                // Worked layout with reportName "Li " (n=3) and reportPhone " 13800000000" (p=12):
                // phone icon 3..6, number 6..18, spaces 18..21, VIP badge 21..24 and, when
                // isJunLinHui is 1, the second badge 24..27. The VIP badge starts at n+3+p+3
                // because of the icon placeholder and the three spaces before it.
                if(orderInfoData.getIsVip()==1){
                    if(orderInfoData.getIsJunLinHui()==1){
                        spannableString = new SpannableString(reportName+"img"+reportPhone+"   imgimg");
                    }else{
                        spannableString = new SpannableString(reportName+"img"+reportPhone+"   img");
                    }
                    // The phone icon always sits right after the name, at n..n+3, in both the VIP
                    // and the non-VIP layout.
                    spannableString.setSpan(span,reportName.length(),reportName.length()+3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(vipSpan,reportName.length()+reportPhone.length()+3+3,reportName.length()+reportPhone.length()+3+3+3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if(orderInfoData.getIsJunLinHui()==1){
                        spannableString.setSpan(vipSpanJun,reportName.length()+reportPhone.length()+3+3+3,reportName.length()+reportPhone.length()+3+3+3+3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }else {
                    spannableString = new SpannableString(reportName+"img"+reportPhone);
                    spannableString.setSpan(span,reportName.length(),reportName.length()+3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Only the name part, 0..n, gets the fourth text color; the rest keeps the
                // TextView's own color.
                spannableString.setSpan(new ForegroundColorSpan(Util.getColor(R.color.tv_common_fourth_color)), 0, reportName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // A ClickableSpan receives taps only when the TextView has LinkMovementMethod.
                mTvReportOwnerPhone.setMovementMethod(LinkMovementMethod.getInstance());
                // The click range starts at n-1, the name's trailing space, and runs to the end.
                // Tapping the space, the icon, the number or the badges opens the call dialog,
                // while the name itself does not. updateDrawState suppresses the default link
                // underline.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // The dialog opens only if the number passes the mobile or fixed-line
                        // check; otherwise the tap does nothing.
                        if (CallPhoneUtils.isMobile(orderInfoData.getPhoneNumber()) || CallPhoneUtils.isFixedPhone(orderInfoData.getPhoneNumber())) {
                            CallPhoneUtils.showCallPhoneDialog(mContext, orderInfoData.getPhoneNumber());
                        }
                    }
                }, reportName.length()-1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTvReportOwnerPhone.setText(spannableString);
            }
        } else {
            //如果电话号码是空的，就不用再设置点击事件
            if(orderInfoData.getIsVip()==1){
                // Same badge layout as the concealed-number branch, used when there is no phone
                // number, so there is no phone icon and no click span.
                ImageSpan vipSpan =new ImageSpan(mContext,R.drawable.crm_owner_vip);
                ImageSpan vipSpanJun=new ImageSpan(mContext,R.drawable.img_junlinhui);
                SpannableString spannableString=null;
                if(orderInfoData.getIsJunLinHui()==1) {
                    spannableString = new SpannableString(reportName + "imgimg");
                }else{
                    spannableString = new SpannableString(reportName + "img");
                }
                spannableString.setSpan(vipSpan,reportName.length(),reportName.length()+3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if(orderInfoData.getIsJunLinHui()==1) {
                    spannableString.setSpan(vipSpanJun, reportName.length() + 3, reportName.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mTvReportOwnerPhone.setText(spannableString);
            }else{
                mTvReportOwnerPhone.setText(orderInfoData.getReportName());
            }
            mTvReportOwnerPhone.setTextColor(Util.getColor(R.color.c3));
        }

        // 问题原因，需要判断是否可以编辑，从而显示不同的样式
        String reasonStr = orderInfoData.getReason1Name() + "  " + orderInfoData.getReason2Name();
        // reasonStr joins the level-1 and level-2 reason names with two spaces. When isBtnExe is
        // true the line gets an edit icon and becomes clickable; otherwise it is plain text in the
        // fourth text color.
        if (orderInfoData.isBtnExe()) {
            mTvReportReason.setTextColor(Util.getColor(R.color.c11));
            ImageSpan span = new ImageSpan(mContext, R.drawable.ic_edit);
            SpannableString spannableString = new SpannableString(Util.getString(R.string.spanner_string_span_img) + reasonStr);
            // The edit ImageSpan covers the first three characters of the span_img resource string
            // that is prepended to the reason text.
            spannableString.setSpan(span, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvReportReason.setMovementMethod(LinkMovementMethod.getInstance());
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // The static first-update flag is set and the shared SelectReasonData list is
                    // cleared before the reason picker opens. The bean keeps the level-1 reason
                    // but blanks the level-2 id and name, so the picker starts from the first
                    // level.
                    GetReasonDataManager.mIsFirstOverOrUpdate = true;
                    mReasonType = CrmJobIntentBean.ReasonType.UPDATE;
                    CrmJobIntentBean intentBean = getCrmJobIntentBean();
                    intentBean.setReason2Id("");
                    intentBean.setReason2Name("");
                    GetReasonDataManager.SelectReasonData.clear();
                    GetReason1Activity.startActivity(mContext, intentBean);
                }
            }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvReportReason.setText(spannableString);
        } else {
            mTvReportReason.setTextColor(Util.getColor(R.color.tv_common_fourth_color));
            mTvReportReason.setText(reasonStr);
        }

        // 需要判断工单内容是否为空，不为空则展示出来，并且将录音，图片，语音等一步一步显示
        List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> reportDetail = orderInfoData.getReportDetail();
        // Sorts the report entries by type, skipping any whose path is empty. Type "1" is the text
        // content (if there are several, the last one shown wins), "2" is an image URL, and "3" is
        // a voice recording. Any other type is ignored.
        ArrayList<String> mImageList = new ArrayList<>();
        List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> mRecordList = new ArrayList<>();
        for (int i = 0; i < reportDetail.size(); i++) {
            CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean reportDetailBean = reportDetail.get(i);
            if (!TextUtils.isEmpty(reportDetailBean.getPath())) {
                if ("1".equals(reportDetailBean.getType())) {
                    // 工单内容
                    mTvOrderContent.setVisibility(View.VISIBLE);
                    mTvOrderContent.setText(reportDetailBean.getPath());
                } else if ("2".equals(reportDetailBean.getType())) {
                    // 图片
                    mImageList.add(reportDetailBean.getPath());
                } else if ("3".equals(reportDetailBean.getType())) {
                    // 语音记录
                    mRecordList.add(reportDetailBean);
                }
            }
        }

        // The appointment row is shown only when reserveTime is non-empty. The string is passed to
        // the formatter as it is.
        if (!TextUtils.isEmpty(orderInfoData.getReserveTime())) {
            // 预约时间
            mLlOrderAppointmentTime.setVisibility(View.VISIBLE);
            mTvAppointmentTime.setVisibility(View.VISIBLE);
            mTvAppointmentTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", orderInfoData.getReserveTime()));
        }

        //描述工单已完结
        if (orderInfoData.getJobState() >= 4 && orderInfoData.getProcMode() == 7) {
            // 完结方式
            mLlOrderMode.setVisibility(View.VISIBLE);
            // Shown only for job state 4 or higher when procMode is 7.
            mTvReportCompleteMode.setVisibility(View.VISIBLE);
            // closeType 1 maps to the normal-close text and 2 to the abnormal-close text. Any
            // other value leaves the TextView's text unchanged.
            if (orderInfoData.getCloseType() == 1) {
                mTvReportCompleteMode.setText(Util.getString(R.string.order_close_normal));
            } else if (orderInfoData.getCloseType() == 2) {
                mTvReportCompleteMode.setText(Util.getString(R.string.order_close_abnormal));
            }
        }
        // Recordings and images are rendered only after the whole loop has finished collecting
        // them.
        initRecords(mRecordList);
        LFImageLayoutManager.initLlImages(mContext, mLlImgAccess, mImageList);

        //梳理时间轴
        long createTime = orderInfoData.getPlanBeginTime();
        // The bar gets the plan start, plan end, finish time and current time. finishedTime stays
        // 0 when endTime is empty or not a number.
        long endTime = orderInfoData.getPlanEndTime();
        long finishedTime = 0;
        // endTime arrives as a string. A parse failure is swallowed, so the bar is drawn as if the
        // order had no finish time.
        if (!TextUtils.isEmpty(orderInfoData.getEndTime())) {
            try {
                finishedTime = Long.parseLong(orderInfoData.getEndTime());
            } catch (Exception exception) {
            }
        }

        // currentTime comes from the order data rather than the device clock.
        long currentTime = orderInfoData.getNowTime();
        // The old bar is removed before a new TimeBar is added, so calling getData again does not
        // stack bars.
        mLlTimeLine.removeAllViews();
        TimeBar timeBar = new TimeBar(mContext, currentTime, createTime, endTime, finishedTime);

        View timeLine = timeBar.getTimeBar();
        mLlTimeLine.addView(timeLine);

        //梳理自定类别
        List<CrmJobDetailBean.DataBean.CustomContent> customList = orderInfoData.getCustomContent();
        // The expand button is shown only while the layout is closed, so a refresh does not show
        // the expand button when the section is already open. When there are no custom fields the
        // button is hidden.
        if (customList != null && customList.size() > 0) {
            if (!mExpandDetailLayout.isOpened()) {
                mIbExpand.setVisibility(View.VISIBLE);
            }
            mLlCustomerDetailLayout.removeAllViews();
            LinearLayout.LayoutParams rightTvLp = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every custom row gets a 16dp top margin and full width.
            rightTvLp.setMargins(0, Util.dip2px(16), 0, 0);
            for (int i = 0; i < customList.size(); i++) {
                CrmJobDetailBean.DataBean.CustomContent custom = customList.get(i);
                // Types 1 and 2 both use the text view, types 3, 5, 6 and 7 use the date view, 4
                // uses multi-choice and 8 uses labels. Any other type adds no row.
                switch (custom.getCustomizeType()) {
                    case 1:
                        View view1 = getCustomSingleLineView(custom);
                        mLlCustomerDetailLayout.addView(view1, rightTvLp);
                        break;
                    case 2:
                        View view2 = getCustomSingleLineView(custom);
                        mLlCustomerDetailLayout.addView(view2, rightTvLp);
                        break;
                    case 3:
                        View view4 = getCustomDateView(custom);
                        mLlCustomerDetailLayout.addView(view4, rightTvLp);
                        break;
                    case 4:
                        View view3 = getCustomMutiChoiceView(custom);
                        mLlCustomerDetailLayout.addView(view3, rightTvLp);
                        break;
                    case 5:
                        View view6 = getCustomDateView(custom);
                        mLlCustomerDetailLayout.addView(view6, rightTvLp);
                        break;
                    case 6:
                        View view7 = getCustomDateView(custom);
                        mLlCustomerDetailLayout.addView(view7, rightTvLp);
                        break;
                    case 7:
                        View view8 = getCustomDateView(custom);
                        mLlCustomerDetailLayout.addView(view8, rightTvLp);
                        break;
                    case 8:
                        View view9 = getCustomLabelView(custom);
                        mLlCustomerDetailLayout.addView(view9, rightTvLp);
                        break;

                }
            }
        } else {
            //隐藏扩展布局
            mIbExpand.setVisibility(View.GONE);
        }

        //获取创建群的信息
        if (!CollectionUtils.isEmpty(orderFollowDetail)) {
            // The lists and crmMessageBean are rebuilt from scratch on each call, so earlier names
            // do not carry over.
            userNameList = new ArrayList<>();
            userImCodeList = new ArrayList<>();
            crmMessageBean = new MessageOrderBean();
            crmMessageBean.setOrderCreateTime(orderInfoData.getOrderCreateTime()+"");
            crmMessageBean.setOrderId(orderInfoData.getJobId());
            crmMessageBean.setOrderName(Util.getString(R.string.report));
            crmMessageBean.setOrderTitle("报事工单-" + orderInfoData.getReason1Name());
            // Reads the location and content back from the TextViews, so this block has to stay
            // below the code that fills them.
            crmMessageBean.setOrderAddress(mTvReportLocation.getText().toString());
            crmMessageBean.setOrderContent(mTvOrderContent.getText().toString());
            crmMessageBean.setMsgSkipModel(SkipProtocalBeanUtil.getCrmSkipModel(orderInfoData.getJobId()));
            // Stores a status string (completed, time remaining, or overdue) computed by
            // getPlanEndTime rather than the raw timestamp.
            crmMessageBean.setPlanEndTime(getPlanEndTime(orderInfoData));

            crmMessageBean.setType(0);
            // Only the first image URL, in report-detail order, becomes the cover; with no images
            // the cover is set to an empty string.
            if (!CollectionUtils.isEmpty(mImageList)) {
                //封面只传第一张图片
                crmMessageBean.setImageUrl(mImageList.get(0));
            } else {
                crmMessageBean.setImageUrl("");
            }
            String grounpName = orderInfoData.getReason1Name();
            // A follow-up record counts only when both its user name and IM code are non-empty.
            // Names and codes are each added once. The lists are set on the bean again on every
            // match, which ends with the same list objects.
            for (CrmJobDetailBean.DataBean.JobDetailBean jobDetailBean : orderFollowDetail) {
                if (!TextUtils.isEmpty(jobDetailBean.getUserName()) && !TextUtils.isEmpty(jobDetailBean.getImreCode())) {
                    if (!userNameList.contains(jobDetailBean.getUserName())) {
                        userNameList.add(jobDetailBean.getUserName());
                    }
                    if (!userImCodeList.contains(jobDetailBean.getImreCode())) {
                        userImCodeList.add(jobDetailBean.getImreCode());
                    }
                    crmMessageBean.setUserNameList(userNameList);
                    crmMessageBean.setUserImCodeList(userImCodeList);
                }
            }
            // With exactly two people the group name lists both names. With more than two it lists
            // the first two followed by "...". With fewer than two no group name is set.
            if (userNameList.size() == 2) {
                crmMessageBean.setGronpName(grounpName + "报事" + "(" + userNameList.get(0) + "," + userNameList.get(1) + ")");
            } else if (userNameList.size() > 2) {
                crmMessageBean.setGronpName(grounpName + "报事" + "(" + userNameList.get(0) + "," + userNameList.get(1) + "...)");
            }
            //两种情况均隐藏建群入口
            if (userNameList.size() >= 2 && userImCodeList.size() >= 2 && orderInfoData.getJobState() != 4 && orderInfoData.getJobState() != 5
                    && userImCodeList.contains(UserUtils.getInstance().getmUserBean().getCrmUserBean().getImNo())) {
                mIvImChatRoom.setVisibility(View.GONE);
            } else {
                mIvImChatRoom.setVisibility(View.GONE);
            }
        }

        //状态2、3时可重新申请物料，其余状态隐藏
        if(2 != orderInfoData.getJobState() && 3 != orderInfoData.getJobState() ){
            // Outside states 2 and 3 the button is hidden first. In states 2 or 3 it shows the
            // apply-materials text only when getBtnWl is true; otherwise its visibility is left as
            // it was.
            mCopyOrApply.setVisibility(View.GONE);
        }else if(orderInfoData.getBtnWl() ){
            mCopyOrApply.setText(com.selvevio.plugin.common.library.utils.StringUtils.getString(R.string.select_apply_materials));
            mCopyOrApply.setVisibility(View.VISIBLE);
        }
        //工单完结——复制创建报事
        if((4 == orderInfoData.getJobState() || 5 == orderInfoData.getJobState()) && !com.selvevio.plugin.common.library.utils.StringUtils.isNull(UserInfoUtils.getInstance().getCrmCreateReportPermission())){
            // For finished states 4 or 5, with a non-empty create-report permission, the button is
            // switched to the copy text. That text is what onClick later uses to choose the
            // action.
            mCopyOrApply.setText(com.selvevio.plugin.common.library.utils.StringUtils.getString(R.string.copy_and_createreport));
            mCopyOrApply.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Builds the bean passed to the reason picker from the current order and mReasonType.
     */
    private CrmJobIntentBean getCrmJobIntentBean() {
        CrmJobIntentBean intentBean = new CrmJobIntentBean();
        intentBean.setJobId(orderInfoData.getJobId());
        intentBean.setJobCode(orderInfoData.getJobCode());
        intentBean.setBeCommunityId(orderInfoData.getBeCommunityId());
        intentBean.setVersionNum(orderInfoData.getVersionNum() + "");
        intentBean.setReason1Id(orderInfoData.getReason1Id());
        intentBean.setReason1Name(orderInfoData.getReason1Name());
        intentBean.setReason2Id(orderInfoData.getReason2Id());
        intentBean.setReason2Name(orderInfoData.getReason2Name());
        intentBean.setDocType(orderInfoData.getDocType());
        intentBean.setReportName(orderInfoData.getReportName());
        intentBean.setReasonType(mReasonType);
        intentBean.setDoRoles(orderInfoData.getDoRoles());
        // When isNext is 1, the roles are replaced with nextRoleIds and the mode becomes JOB_NEXT,
        // overriding the mode set by the caller.
        if (1 == (orderInfoData.getIsNext())) {
            intentBean.setDoRoles(orderInfoData.getNextRoleIds());
            intentBean.setReasonType(CrmJobIntentBean.ReasonType.JOB_NEXT);
        }
        return intentBean;
    }

    /**
     * 初始化 语音记录list
     *
     * @param mRecordList 语音数据
     */
    private void initRecords(List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> mRecordList) {
        // A null or empty list hides the recording row and adds nothing.
        if (mRecordList == null || mRecordList.isEmpty()) {
            mLlRecord.setVisibility(View.GONE);
            return;
        }
        mLlRecord.setVisibility(View.VISIBLE);
        // Old voice views are cleared so that a second call does not duplicate them.
        mLlRecord.removeAllViews();
        for (int i = 0; i < mRecordList.size(); i++) {
            // Each view shows the recording's radioTime. The recording path is stored in the
            // view's tag, which the click listener reads back to open the file.
            final AddVoiceView addVoiceView = new AddVoiceView(mContext);
            addVoiceView.setValue(mRecordList.get(i).getRadioTime());
            mLlRecord.addView(addVoiceView);
            addVoiceView.setTag(mRecordList.get(i).getPath());
            addVoiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenRecordService s = new OpenRecordService(mContext);
                    s.openRecord((String) (v.getTag()));
                }
            });
        }
    }

    /**
     * 自定义多选布局
     */
    private View getCustomMutiChoiceView(CrmJobDetailBean.DataBean.CustomContent custom) {
        // Choices are laid out three per row. The row count rounds up: 7 values give 7/3 = 2 with
        // a remainder, so 3 rows. An empty list gives 0 rows and only the title.
        View view = LayoutInflater.from(mContext).inflate(R.layout.crm_add_custom_muti_choice, null);
        TextView tv = view.findViewById(R.id.tv_title);
        tv.setText(custom.getCustomizeName());
        LinearLayout multiChoiceLayout = view.findViewById(R.id.ll_multi_choice);
        List<String> list = custom.getCustomizeValue();
        int lineNum = 0;

        if (list.size() > 0) {
            if (list.size() % 3 > 0) {
                lineNum = list.size() / 3 + 1;
            } else {
                lineNum = list.size() / 3;
            }
        }
        if (lineNum > 0) {
            for (int i = 0; i < lineNum; i++) {
                View itemView = getChoiceItemView(i, lineNum, list);
                multiChoiceLayout.addView(itemView);
            }
        }
        return view;
    }


    /**
     * 多选复选框的单行布局
     */
    private View getChoiceItemView(int index, int rawNum, List<String> choiceList) {
        // Fills one row of up to three choices starting at index*3. Rows before the last always
        // fill all three slots.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_crm_custom_multi_choice, null);
        TextView tv1 = view.findViewById(R.id.tv_choice1);
        TextView tv2 = view.findViewById(R.id.tv_choice2);
        TextView tv3 = view.findViewById(R.id.tv_choice3);
        int m = index * 3;
        tv1.setText(choiceList.get(m));
        if (index == rawNum - 1) {
            // On the last row, (size-1)%3 decides how many slots are used. With 5 values, (5-1)%3
            // is 1, so row 1 (m=3) fills tv1 and tv2. With 6 values the result is 2 and all three
            // slots are filled. With 4 values it is 0 and only tv1 is filled.
            if ((choiceList.size() - 1) % 3 == 1) {
                tv2.setText(choiceList.get(m + 1));
            } else if ((choiceList.size() - 1) % 3 == 2) {
                tv2.setText(choiceList.get(m + 1));
                tv3.setText(choiceList.get(m + 2));
            }
        } else {
            tv2.setText(choiceList.get(m + 1));
            tv3.setText(choiceList.get(m + 2));
        }
        return view;
    }

    /**
     * 自定义类别多行文本
     */
    private View getCustomSingleLineView(CrmJobDetailBean.DataBean.CustomContent customContent) {
        // Used for custom types 1 and 2. The non-empty values are joined with no separator, so
        // ["a","b"] shows as "ab".
        View view = LayoutInflater.from(mContext).inflate(R.layout.crm_add_custom_multiple_line_text, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_title.setText(customContent.getCustomizeName());

        List<String> list = customContent.getCustomizeValue();
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i)))
                sb.append(list.get(i));
        }
        tv_content.setText(sb.toString());
        return view;
    }


    /**
     * Shows the title and the concatenated non-empty values in the time layout. Used for types 3,
     * 5, 6 and 7, and formats nothing itself.
     */
    private View getCustomDateView(CrmJobDetailBean.DataBean.CustomContent customContent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.crm_add_custom_time_type, null);
        TextView tv_title = view.findViewById(R.id.tv_time_title);
        TextView tv_content = view.findViewById(R.id.tv_time);
        tv_title.setText(customContent.getCustomizeName());
        List<String> list = customContent.getCustomizeValue();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i)))
                sb.append(list.get(i));
        }
        tv_content.setText(sb.toString());
        return view;
    }

    /**
     * 自定义多标签布局
     */
    private View getCustomLabelView(CrmJobDetailBean.DataBean.CustomContent customContent) {
        // Renders the values as tags through CrmCustomLabelAdapter inside a TagFlowLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.crm_add_custom_label, null);
        TextView tv = view.findViewById(R.id.tv_title);
        tv.setText(customContent.getCustomizeName());
        TagFlowLayout tfl = view.findViewById(R.id.tfl_label);
        CrmCustomLabelAdapter adapter = new CrmCustomLabelAdapter(mContext, customContent.getCustomizeValue());
        tfl.setAdapter(adapter);
        return view;
    }

    /**
     * Stores both inputs. The views are refreshed at once only while the fragment is visible;
     * otherwise the data waits for the next getData.
     */
    public void setData(List<CrmJobDetailBean.DataBean.JobDetailBean> orderFollowDetail, CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoData) {
        this.orderFollowDetail = orderFollowDetail;
        this.orderInfoData = orderInfoData;
        if (isVisible()) {
            getData();
        }
    }

    /**
     * Dispatches on the view id. The expand and collapse buttons toggle the custom-field section.
     * The chat icon asks for confirmation before opening a discussion. The copy/apply button
     * chooses its action from its own current text.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the mobile or fixed-line check gates the call dialog, the same check the span click
        // uses.
        if (id == R.id.tv_report_owner_phone) {
            if (CallPhoneUtils.isMobile(orderInfoData.getPhoneNumber()) || CallPhoneUtils.isFixedPhone(orderInfoData.getPhoneNumber())) {
                CallPhoneUtils.showCallPhoneDialog(mContext, orderInfoData.getPhoneNumber());
            }
        } else if (id == R.id.ib_expand) {
            // Opening the section hides the expand button; collapsing shows it again.
            mExpandDetailLayout.show();
            mIbExpand.setVisibility(View.GONE);
        } else if (id == R.id.ib_collapse) {
            mExpandDetailLayout.hide();
            mIbExpand.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_im_chat_room) {
            /* 点击创建群事件，列出所有相关人员 */
            if (AppUtil.isFastClick()) {
                // Rapid repeat taps return early so that the dialog is not stacked.
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // Uses the names collected in getData. With none, a toast appears and no dialog is
            // shown.
            List<String> userNameList = crmMessageBean.getUserNameList();
            int j = 0;
            if (!CollectionUtils.isEmpty(userNameList)) {
                for (String s : userNameList) {
                    stringBuilder.append(s);
                    stringBuilder.append("  ");
                    j++;
                }
            } else {
                showToast("工单关联的人员人数必须大于0");
                return;
            }

            // The confirm label carries the member count. For example, three names give "确定 (3)",
            // and the message lists the names separated by two spaces.
            String text = "确定 (" + j + ")";
            DialogUtil.showConfirm(mContext, "确定建立业务沟通群，成员为:", stringBuilder.toString(), text, new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    IntentUtil.startToDiscussion(mContext, crmMessageBean);
                }
            });
        } else if (id == R.id.tv_fragment_crm_order_info_copyOrApply) {
            // The text set in getData decides the action. If the text matches neither resource
            // string, the tap does nothing.
            if(mCopyOrApply.getText().toString().equals(com.selvevio.plugin.common.library.utils.StringUtils.getString(R.string.select_apply_materials))){
                // Material search starts only when orderInfoData, its community id and its job id
                // are all present.
                if(orderInfoData!=null && !TextUtils.isEmpty(orderInfoData.getBeCommunityId()) && !TextUtils.isEmpty(orderInfoData.getJobId())){
                    IntentUtil.startToSearchMaterial(getActivity(),orderInfoData.getBeCommunityId(),orderInfoData.getJobId());
                }
            }else if(mCopyOrApply.getText().toString().equals(com.selvevio.plugin.common.library.utils.StringUtils.getString(R.string.copy_and_createreport))){
                //把报事的数据复制给复制创建报事
                CopyAndCreateReportBean copyAndCreateReportBean = new CopyAndCreateReportBean();
                // Copies the reporter, reason, handling-mode, role, community, building and room
                // fields into a new report bean. The original jobId goes along with them.
                copyAndCreateReportBean.setReportType(orderInfoData.getReportType());
                copyAndCreateReportBean.setReason1Id(orderInfoData.getReason1Id());
                copyAndCreateReportBean.setReason1Name(orderInfoData.getReason1Name());
                copyAndCreateReportBean.setReason2Id(orderInfoData.getReason2Id());
                copyAndCreateReportBean.setReason2Name(orderInfoData.getReason2Name());
                copyAndCreateReportBean.setIfWork(orderInfoData.getIfRework());
                copyAndCreateReportBean.setProcMode(orderInfoData.getProcMode()+"");
                copyAndCreateReportBean.setAssignToRoles(orderInfoData.getAssignToRoles());
                copyAndCreateReportBean.setDoRoles(orderInfoData.getDoRoles());
                copyAndCreateReportBean.setBeCommunityId(orderInfoData.getBeCommunityId());
                copyAndCreateReportBean.setBuildId(orderInfoData.getBuildId());
                copyAndCreateReportBean.setBeBuildId(orderInfoData.getBeBuildId());
                copyAndCreateReportBean.setRoomId(orderInfoData.getRoomId());
                copyAndCreateReportBean.setRoomSign(orderInfoData.getRoomSign());
                copyAndCreateReportBean.setRoomCode(orderInfoData.getRoomCode());
                copyAndCreateReportBean.setRoomName(orderInfoData.getRoomName());
                copyAndCreateReportBean.setBeRoomId(orderInfoData.getBeRoomId());
                copyAndCreateReportBean.setBeRoomSign(orderInfoData.getBeRoomSign());
                copyAndCreateReportBean.setBeRoomName(orderInfoData.getBeRoomName());
                copyAndCreateReportBean.setReportPId(orderInfoData.getReportPId());
                copyAndCreateReportBean.setReportName(orderInfoData.getReportName());
                copyAndCreateReportBean.setPhoneNumber(orderInfoData.getPhoneNumber());
                copyAndCreateReportBean.setLinkType(orderInfoData.getLinkType());
                copyAndCreateReportBean.setJobId(orderInfoData.getJobId());

                List<CopyAndCreateReportBean.ReportDetailBean> list = new ArrayList<>();
                List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> orderReportDetailList = orderInfoData.getReportDetail();
                // Only entries with a non-empty path are copied. Their type is kept as it is, so
                // text, image and voice entries all carry over.
                for (int i = 0; i < orderReportDetailList.size(); i++) {
                    CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean orderDetail = orderReportDetailList.get(i);
                    if (!TextUtils.isEmpty(orderDetail.getPath())) {
                        CopyAndCreateReportBean.ReportDetailBean reportDetailBean = new CopyAndCreateReportBean.ReportDetailBean();
                        reportDetailBean.setPath(orderDetail.getPath());
                        reportDetailBean.setRadioTime(orderDetail.getRadioTime());
                        reportDetailBean.setType(orderDetail.getType());
                        list.add(reportDetailBean);
                    }
                }
                copyAndCreateReportBean.setReportDetail(list);
                copyAndCreateReportBean.setSourceSystem(orderInfoData.getSourceSystem());
                // Marks the bean as a copy before the create-report screen opens.
                copyAndCreateReportBean.setIsCopyOrder(1);
                IntentUtil.startCrmCreateReportCopy(getActivity(),copyAndCreateReportBean);
            }
        }

    }

    /**
     * Returns the installed package's versionCode. If the lookup throws, it returns the constant
     * 7. targetSdkVersion is read but not returned.
     */
    public static int getVersionCode(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(ctx.getPackageName(),
                    0);

            int icon;
            icon = packageInfo.versionCode;
            int targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
            return icon;
        } catch (Exception e) {
            return 7;
        }
    }

    /**
     * Resolves the application label resource id into a string. If any step throws, it prints the
     * stack trace and returns null.
     */
    public static synchronized String getAppName(Context context) {
        try {
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //剩余时间
    private String getPlanEndTime(CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoData) {
        // Builds the status text for the chat payload. States 4 and 5 show completion; otherwise
        // it shows the time left or how long the order is overdue. This uses the device clock, not
        // the nowTime that the timeline uses.
        long planEndTime = orderInfoData.getPlanEndTime();
        // 首先判断工单状态是否为已完成
        long timelong = planEndTime - System.currentTimeMillis();
        String hintStr;
        if (orderInfoData.getJobState() == 4 || orderInfoData.getJobState() == 5) {
            // Finish time parsed from endTime. An empty or unparseable value leaves 0.
            long column32 = 0;
            if (!TextUtils.isEmpty(orderInfoData.getEndTime())) {
                try {
                    column32 = Long.parseLong(orderInfoData.getEndTime());
                } catch (Exception e) {
                }
            }
            // With a positive finish time the formatted date is shown; otherwise only the bare
            // completed label.
            if (column32 > 0) {
                // 已完成工单
                hintStr = "已完成于：" + TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", column32 + "");
            } else {
                // 没有完成时间也显示已完成
                hintStr = "已完成    ";
            }
        } else if (timelong >= 0) {
            //剩余时间
            hintStr = "计划剩余："  + TimeUtils.changeTime(timelong );
        } else {
            hintStr = "已超时：" + TimeUtils.changeTime(-timelong);
        }
        return hintStr;
    }

    /**
     * Joins two bitmaps side by side, with both aligned at the top.
     */
    private Bitmap add2Bitmap(Bitmap first, Bitmap second) {
        // The width is the sum and the height is the larger of the two. For example, 40x30 and
        // 20x50 give a 60x50 result, and the area below the shorter image stays transparent in the
        // new ARGB_8888 bitmap.
        int width = first.getWidth() + second.getWidth();
        int height = Math.max(first.getHeight(), second.getHeight());
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(first, 0f, 0f, null);
        // The second bitmap is drawn starting at the first one's width, so the two do not overlap.
        canvas.drawBitmap(second, first.getWidth(), 0f, null);
        return result;
    }

    //bitmap转 String
    public String bitmapToString(Bitmap bitmap) {

        // 将Bitmap转换成字符串
        String string = null;

        // Compresses the bitmap to PNG in memory and returns the bytes as Base64 text.
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();

        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);

        byte[] bytes = bStream.toByteArray();

        // Base64.DEFAULT inserts line breaks into long output; other flags would be needed for a
        // single line.
        string = Base64.encodeToString(bytes, Base64.DEFAULT);

        return string;

    }

}
