/*
 * Displays one work order inside a fragment and offers actions on it: the reporter's name and
 * phone, code and times, room and location, reason, description, images, voice recordings, a
 * progress time bar and the customer's extra fields. setData stores the order bean and its
 * follow-up entries, and getData renders every view from them, so getData shows nothing until
 * setData has supplied an order. The click handlers and getCrmJobIntentBean read the same stored
 * order bean, and mReasonType is written by the reason-edit span just before getCrmJobIntentBean
 * copies it into the intent bean. From here the user can edit the reason, open a group discussion,
 * apply for materials or copy the order into a new report.
 */
package com.calsalia.property.crm.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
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
import com.calsalia.property.crm.util.IntentUtil;
import com.calsalia.property.crm.widget.ExpandableLayout;
import com.calsalia.property.framwork.bean.SkipProtocalBeanUtil;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.calsalia.property.framwork.manager.LFImageLayoutManager;
import com.calsalia.property.framwork.service.OpenRecordService;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.calsalia.property.framwork.widget.TimeBar;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are looked up in initView and wired in setListener; all order-dependent content is filled
 * in getData, which returns early while no order has been set.
 */
public class CrmJobOrderInfoFragment extends QdBaseFragment implements View.OnClickListener {

    private TextView mTvReportPerson;
    private TextView mTvOrderCode;
    private TextView mTvOrderTime;
    private ImageView mIvImChatRoom;
    private LinearLayout mLlOrderAppointmentTime;
    private LinearLayout mLlOrderMode;
    private TextView mTvReportOwnerPhone;
    private TextView mTvAppointmentTime;
    private TextView mTvReportCompleteMode;
    private TextView mTvReportRoom;
    private TextView mTvReportLocation;
    private TextView mTvReportReason;
    private TextView mTvOrderContent;
    private LinearLayout mLlImgAccess;
    private LinearLayout mLlRecord;
    private LinearLayout mLlTimeLine;
    //客户扩展字段
    private LinearLayout mLlCustomerDetailLayout;
    private ExpandableLayout mExpandDetailLayout;
    private ImageButton mIbExpand;
    private ImageButton mIbCollapse;
    //保险
    private LinearLayout ll_insurance_container;
    private TextView tv_report_insurance_num;
    private TextView mCopyOrApply;
    private TextView mInformRegionNameLable; //工单信息中提交到区域的标签
    private TextView mInformRegionName;  //工单信息中提交到区域
    /**
     * Order details supplied through setData; getData, getCrmJobIntentBean and the copy handler in
     * onClick all read from it, and only getData checks it for null.
     */
    private CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoData;
    /**
     * Follow-up entries supplied through setData; getData reads the user names and IM codes from
     * them for the discussion message.
     */
    private List<CrmJobDetailBean.DataBean.JobDetailBean> orderFollowDetail;

    /**
     * Built in getData only when there are follow-up entries, and passed unchanged to the
     * discussion screen when the chat icon is clicked.
     */
    private MessageOrderBean crmMessageBean;//跳转到im的工单信息;
    /**
     * Names are de-duplicated separately from the IM codes in getData, so the two lists can differ
     * in length and need not line up index by index.
     */
    private ArrayList<String> userNameList;//群聊中会话成员的名称列表
    private ArrayList<String> userImCodeList;//群聊中会话成员的ImId列表

    private int isInsurance;
    /**
     * Set to UPDATE by the reason-edit span right before getCrmJobIntentBean copies it;
     * getCrmJobIntentBean may still replace it with JOB_NEXT.
     */
    private CrmJobIntentBean.ReasonType mReasonType;
    /**
     * Creates the fragment with an empty argument bundle; the order data comes later through
     * setData, not through arguments.
     */
    public static CrmJobOrderInfoFragment newInstance() {
        Bundle args = new Bundle();
        CrmJobOrderInfoFragment fragment = new CrmJobOrderInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_order_info;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        // The casts assume each id refers to a view of the cast type in fragment_crm_order_info.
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

    @Override
    protected void setListener() {
        // The reporter phone view is not registered here; its taps are handled by the
        // ClickableSpan that getData attaches to its text.
        mIbExpand.setOnClickListener(this);
        mIbCollapse.setOnClickListener(this);
        mIvImChatRoom.setOnClickListener(this);
        mCopyOrApply.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // setData may run before any order exists, and every line below dereferences
        // orderInfoData.
        if (null == orderInfoData) {
            return;
        }

        mTvOrderCode.setText("\u5de5\u5355\u2014\u2014" + orderInfoData.getJobCode());
        // The creation timestamp is turned into a string before formatting, so a numeric stamp
        // becomes its decimal digits, which changeTampToDate then formats as a full date and time.
        mTvOrderTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", orderInfoData.getOrderCreateTime() + ""));

        //如果后台返回类型是根据类型返回的：1业主，2员工
        if ("1".equals(orderInfoData.getReportType())) {
            // Any report type other than "1", including null, falls to the staff label.
            mTvReportPerson.setText(Util.getString(R.string.crm_order_report_owner));
        } else {
            mTvReportPerson.setText(Util.getString(R.string.crm_order_report_staff));
        }

        // The area label and its value are shown or hidden together, so the label never appears
        // without a value.
        if(!TextUtils.isEmpty(orderInfoData.getCommunityName())){
            mInformRegionNameLable.setVisibility(View.VISIBLE);
            mInformRegionName.setVisibility(View.VISIBLE);
            //提交到区域
            mInformRegionName.setText(orderInfoData.getCommunityName());
        }else{
            mInformRegionNameLable.setVisibility(View.GONE);
            mInformRegionName.setVisibility(View.GONE);
        }

        String roomCode = orderInfoData.getRoomCode();
        String roomName = orderInfoData.getRoomName();
        // Room code takes priority over room name; when both are empty the view keeps whatever
        // text it already had.
        if (!TextUtils.isEmpty(roomCode)) {
            mTvReportRoom.setText(roomCode);
        } else if (!TextUtils.isEmpty(roomName)) {
            mTvReportRoom.setText(roomName);
        }

        String beRoomSign = orderInfoData.getBeRoomSign();
        String beRoomName = orderInfoData.getBeRoomName();
        // Same priority rule for the location: sign before name, and no change when both are
        // empty.
        if (!TextUtils.isEmpty(beRoomSign)) {
            mTvReportLocation.setText(beRoomSign);
        } else if (!TextUtils.isEmpty(beRoomName)) {
            mTvReportLocation.setText(beRoomName);
        }

        //报事人电话
        //报事人vip标识
        String strIsVip = orderInfoData.getReportName() + " ";

        // The phone number is shown only when it is non-empty and either the current user's
        // conceal flag is not 1 or the reporter is not an owner (type "1"); otherwise the else
        // branch shows the name alone.
        if (!TextUtils.isEmpty(orderInfoData.getPhoneNumber()) && (UserUtils.getInstance().getCrmUserBean().getConcealTel() != 1 || !"1".equals(orderInfoData.getReportType()))) {
            // The leading space separates the phone icon from the digits and is counted in
            // phoneNum.length() for the offsets below.
            String phoneNum = " " + orderInfoData.getPhoneNumber();
            ImageSpan imgVip = new ImageSpan(mContext, R.drawable.icon_phone);
            ImageSpan imgOwnerVip = new ImageSpan(mContext, R.drawable.crm_owner_vip);
            ImageSpan imgJll = new ImageSpan(mContext, R.drawable.img_junlinhui);
            Spannable spanVip;
            // Each "img" in the string is a three-character placeholder that an ImageSpan
            // replaces. For a name "Li" and phone " 13800000000": "Li " has length 3, so the phone
            // icon covers 3..6, the digits run 6..18, three spaces follow, the VIP badge covers
            // 21..24 and the second badge covers 24..27.
            if (orderInfoData.getIsVip() == 1) {
                if (orderInfoData.getIsJunLinHui() == 1)
                    spanVip = new SpannableString(strIsVip + "img" + phoneNum + "   imgimg");
                else
                    spanVip = new SpannableString(strIsVip + "img" + phoneNum + "   img");
                // The span covers exactly the three characters of the first "img" placeholder,
                // starting right after the name and its space.
                spanVip.setSpan(imgVip, strIsVip.length(), strIsVip.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The offset adds name length, phone length, the first placeholder (3) and the
                // three spaces (3), which is where the "3 * 2" comes from; the end is three
                // characters further.
                spanVip.setSpan(imgOwnerVip, strIsVip.length() + phoneNum.length() + 3 * 2, strIsVip.length() + phoneNum.length() + 3 * 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (orderInfoData.getIsJunLinHui() == 1)
                    spanVip.setSpan(imgJll, strIsVip.length() + phoneNum.length() + 3 * 3, strIsVip.length() + phoneNum.length() + 3 * 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Non-VIP reporters get only the phone icon, at the same offsets as above, and no
                // badges.
                spanVip = new SpannableString(strIsVip + "img" + phoneNum);
                spanVip.setSpan(imgVip, strIsVip.length(), strIsVip.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //报事人名字颜色改为app整体样式
            spanVip.setSpan(new ForegroundColorSpan(Util.getColor(R.color.tv_common_fourth_color)), 0, strIsVip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableSpan below would never receive taps.
            mTvReportOwnerPhone.setMovementMethod(LinkMovementMethod.getInstance());
            // The clickable range starts at the space before the phone icon and runs to the end,
            // so a tap on the icon, the digits or the badges opens the call dialog, while the name
            // itself is not clickable.
            spanVip.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Removes the default underline that ClickableSpan draws on link text.
                    ds.setUnderlineText(false);
                }
                @Override
                public void onClick(View widget) {
                    // The dialog opens only for numbers the helper accepts as mobile or landline;
                    // any other number does nothing when tapped.
                    if (CallPhoneUtils.isMobile(orderInfoData.getPhoneNumber()) || CallPhoneUtils.isFixedPhone(orderInfoData.getPhoneNumber())) {
                        CallPhoneUtils.showCallPhoneDialog(mContext, orderInfoData.getPhoneNumber());
                    }
                }
            }, strIsVip.length() - 1, spanVip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            mTvReportOwnerPhone.setText(spanVip);
        } else {
            // When the phone is hidden or absent, only the name and any badges are shown, and
            // nothing is clickable.
            Spannable spanVip;
            if (orderInfoData.getIsVip() == 1) {
                ImageSpan imgVip = new ImageSpan(mContext, R.drawable.crm_owner_vip);
                ImageSpan imgJlh = new ImageSpan(mContext, R.drawable.img_junlinhui);
                // With both flags set the string ends in two placeholders: "Li " plus "imgimg"
                // puts the VIP badge at 3..6 and the second badge at 6..9.
                if (orderInfoData.getIsJunLinHui() == 1)
                    spanVip = new SpannableString(strIsVip + "imgimg");
                else
                    spanVip = new SpannableString(strIsVip + "img");
                spanVip.setSpan(imgVip, strIsVip.length(), strIsVip.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (orderInfoData.getIsJunLinHui() == 1)
                    spanVip.setSpan(imgJlh, strIsVip.length() + 3, strIsVip.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvReportOwnerPhone.setText(spanVip);
            } else {
                // Reporters without the VIP flag get the plain name with no spans.
                mTvReportOwnerPhone.setText(orderInfoData.getReportName());
            }

            // This sets the colour of the whole text, including the name, in this branch only; the
            // phone branch colours the name through a span instead.
            mTvReportOwnerPhone.setTextColor(Util.getColor(R.color.c3));
        }

        String reason1Name = orderInfoData.getReason1Name();
        String reason2Name = orderInfoData.getReason2Name();
        // The two names are joined with two spaces; if either is null it is rendered as the text
        // "null".
        String reasonStr = reason1Name + "  " + reason2Name;

        //是否显示修改类型按钮
        if (orderInfoData.isBtnExe()) {
            //修改类型的文字和img改色
            mTvReportReason.setTextColor(Util.getColor(R.color.c11));
            ImageSpan imgVip = new ImageSpan(mContext, R.drawable.ic_edit);
            // The resource string is a placeholder whose first three characters the edit icon
            // replaces, so it must be at least three characters long for setSpan below.
            Spannable spanVip = new SpannableString(Util.getString(R.string.spanner_string_span_img) + reasonStr);
            spanVip.setSpan(imgVip, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Needed so the ClickableSpan on the reason text receives taps.
            mTvReportReason.setMovementMethod(LinkMovementMethod.getInstance());
            // The whole text, icon and reason, is clickable and opens the first-level reason
            // picker.
            spanVip.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
                @Override
                public void onClick(View widget) {
                    //是否是第一次进入选择原因界面
                    GetReasonDataManager.mIsFirstOverOrUpdate = true;
                    // Must be set before getCrmJobIntentBean runs, because that method copies
                    // mReasonType into the bean.
                    mReasonType = CrmJobIntentBean.ReasonType.UPDATE;//修改类型
                    CrmJobIntentBean crmJobIntentBean = getCrmJobIntentBean();
                    // The second-level reason is cleared so that the picker starts without a
                    // preselected sub-reason while the first-level reason is still passed.
                    crmJobIntentBean.setReason2Id("");
                    crmJobIntentBean.setReason2Name("");
                    // Clears the shared selection kept by GetReasonDataManager so that choices
                    // from an earlier visit do not carry over into this one.
                    GetReasonDataManager.SelectReasonData.clear();
                    GetReason1Activity.startActivity(mContext, crmJobIntentBean);
                }
            }, 0, spanVip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            mTvReportReason.setText(spanVip);
        } else {
            // Without the edit permission the reason is plain text in the standard colour with no
            // click handling.
            mTvReportReason.setTextColor(Util.getColor(R.color.tv_common_fourth_color));
            mTvReportReason.setText(reasonStr);
        }


        // The list is dereferenced without a null check, so an order must always carry a
        // report-detail list, even an empty one.
        List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> reportDetails = orderInfoData.getReportDetail();
        ArrayList<String> imgList = new ArrayList<>();
        List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> recordList = new ArrayList<>();

        // Entries with an empty path are skipped. A type "1" entry goes to the description view,
        // and if there are several of them the last one wins. Type "2" paths are collected as
        // images and type "3" entries as recordings; other types are ignored.
        for (int i = 0; i < reportDetails.size(); i++) {
            CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean reportDetail = reportDetails.get(i);
            if (!TextUtils.isEmpty(reportDetail.getPath())) {
                //1：事件描述；2 图片，视频；3：录音
                if ("1".equals(reportDetail.getType())) {
                    // The description view is only ever made visible here, never hidden, so on a
                    // repeat call it keeps its earlier state when no description is present.
                    mTvOrderContent.setVisibility(View.VISIBLE);
                    mTvOrderContent.setText(reportDetail.getPath());
                } else if ("2".equals(reportDetail.getType())) {
                    imgList.add(reportDetail.getPath());
                } else if ("3".equals(reportDetail.getType())) {
                    recordList.add(reportDetail);
                }
            }
        }

        // The appointment row is shown only when a reserve time exists and is not hidden again
        // otherwise.
        if (!TextUtils.isEmpty(orderInfoData.getReserveTime())) {
            mLlOrderAppointmentTime.setVisibility(View.VISIBLE);
            mTvAppointmentTime.setVisibility(View.VISIBLE);
            mTvAppointmentTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", orderInfoData.getReserveTime()));
        }

        // The completion mode shows only for states from 4 upward with proc mode 7; a close type
        // other than 1 or 2 leaves the mode text unchanged.
        if (orderInfoData.getJobState() >= 4) {
            if (orderInfoData.getProcMode() == 7) {
                mLlOrderMode.setVisibility(View.VISIBLE);
                mTvReportCompleteMode.setVisibility(View.VISIBLE);
                if (orderInfoData.getCloseType() == 1) {
                    mTvReportCompleteMode.setText(Util.getString(R.string.order_close_normal));
                } else if (orderInfoData.getCloseType() == 2) {
                    mTvReportCompleteMode.setText(Util.getString(R.string.order_close_abnormal));
                }
            }
        }

        //录音
        initRecords(recordList);
        // Hands the collected image and video paths to the shared image-row helper, which fills
        // mLlImgAccess.
        LFImageLayoutManager.initLlImages(mContext, mLlImgAccess, imgList);
        //初始化操作时间轴
        long planBeginTime = orderInfoData.getPlanBeginTime();
        long planEndTime = orderInfoData.getPlanEndTime();
        // An end time that is missing or fails to parse stays 0 and is passed to the time bar
        // as-is; the parse error is swallowed.
        long endTime = 0;
        if (!TextUtils.isEmpty(orderInfoData.getEndTime())) {
            try {
                endTime = Long.parseLong(orderInfoData.getEndTime());
            } catch (Exception e) {
            }
        }
        long nowTime = orderInfoData.getNowTime();

        // Clearing first keeps repeat calls to getData from stacking several time bars.
        mLlTimeLine.removeAllViews();
        // The bar is built from the server's current time rather than the device clock, together
        // with the planned start, planned end and actual end.
        TimeBar timeBar = new TimeBar(mContext, nowTime, planBeginTime, planEndTime, endTime);
        View timeBarView = timeBar.getTimeBar();
        mLlTimeLine.addView(timeBarView);

        //客户扩展字段
        List<CrmJobDetailBean.DataBean.CustomContent> customContents = orderInfoData.getCustomContent();
        if (null != customContents && customContents.size() > 0) {
            // The expand button reappears only while the panel is closed, so refreshing an open
            // panel does not show both buttons.
            if(!mExpandDetailLayout.isOpened()){
                mIbExpand.setVisibility(View.VISIBLE);
            }
            // Cleared before refilling so repeat calls do not duplicate the fields; the shared
            // params give each row full width and a 16dp top margin.
            mLlCustomerDetailLayout.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, Util.dip2px(16), 0, 0);
            for (int i = 0; i < customContents.size(); i++) {
                CrmJobDetailBean.DataBean.CustomContent customContent = customContents.get(i);
                // Types 1 and 2 render as text and 3, 5, 6 and 7 as date or time; 4 renders as
                // multiple choice and 8 as labels, and any other type is skipped without a row.
                switch (customContent.getCustomizeType()) {
                    case 1://文本
                    case 2:
                        mLlCustomerDetailLayout.addView(getCustomSingleLineView(customContent), params);
                        break;
                    case 3://日期时间
                    case 5:
                    case 6:
                    case 7:
                        mLlCustomerDetailLayout.addView(getCustomDateView(customContent), params);
                        break;
                    case 4://多选
                        mLlCustomerDetailLayout.addView(getCustomMutiChoiceView(customContent), params);
                        break;
                    case 8://Label类型
                        mLlCustomerDetailLayout.addView(getCustomLabelView(customContent), params);
                        break;
                    default:
                        break;
                }
            }
        }else{
            // With no custom fields there is nothing to expand, so the button is hidden.
            mIbExpand.setVisibility(View.GONE);
        }

        // The discussion message is rebuilt only when follow-up entries exist; otherwise
        // crmMessageBean keeps its previous value, which may be null.
        if (!CollectionUtils.isEmpty(orderFollowDetail)) {
            userNameList = new ArrayList<>();
            userImCodeList = new ArrayList<>();
            crmMessageBean = new MessageOrderBean();

            crmMessageBean.setOrderCreateTime(orderInfoData.getOrderCreateTime() + "");
            crmMessageBean.setOrderId(orderInfoData.getJobId());
            crmMessageBean.setOrderName(Util.getString(R.string.report));
            // Reads the description view's current text, so it relies on the report-detail loop
            // above having already run.
            crmMessageBean.setOrderContent(orderInfoData.getReportName() + " / " + mTvOrderContent.getText().toString());
            crmMessageBean.setMsgSkipModel(SkipProtocalBeanUtil.getCrmSkipModel(orderInfoData.getJobId()));
            //去重
            for (CrmJobDetailBean.DataBean.JobDetailBean followDetail : orderFollowDetail) {
                // An entry counts only if it has both a user name and an IM code; names and codes
                // are de-duplicated separately, so two people with the same name add one name but
                // two codes.
                if (!TextUtils.isEmpty(followDetail.getUserName()) && !TextUtils.isEmpty(followDetail.getImreCode())) {
                    if (!userNameList.contains(followDetail.getUserName())) {
                        userNameList.add(followDetail.getUserName());
                    }
                    if (!userImCodeList.contains(followDetail.getImreCode())) {
                        userImCodeList.add(followDetail.getImreCode());
                    }
                    // The same list objects are set on every pass, so the bean ends up holding the
                    // final lists even though the setters run inside the loop.
                    crmMessageBean.setUserNameList(userNameList);
                    crmMessageBean.setUserImCodeList(userImCodeList);
                }
            }
            // 群聊入口一直不显示
            if (userNameList.size() >= 3 && userImCodeList.size() >= 3) {
                mIvImChatRoom.setVisibility(View.GONE);
            } else {
                mIvImChatRoom.setVisibility(View.GONE);
            }
        }

        //已接或者待接单的情况
        if (2 == orderInfoData.getJobState() || 3 == orderInfoData.getJobState()) {
            if (orderInfoData.getBtnWl()) {
                // The button's text doubles as its mode: onClick compares it with the same
                // resource strings to decide which screen to open.
                mCopyOrApply.setText(StringUtils.getString(R.string.select_apply_materials));
                mCopyOrApply.setVisibility(View.VISIBLE);
            }
            //已完成或者已关闭且有复制派发权限，可以进行复制派发
        } else if ((4 == orderInfoData.getJobState() || 5 == orderInfoData.getJobState()) && !StringUtils.isNull(UserInfoUtils.getInstance().getCrmCreateReportPermission())) {
            //代表有复制派发权限
            //显示文本为复制并派发
            mCopyOrApply.setText(StringUtils.getString(R.string.copy_and_createreport));
            mCopyOrApply.setVisibility(View.VISIBLE);
        } else {
            mCopyOrApply.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the bean for the reason picker from the stored order; it reads mReasonType, so
     * callers must set that first.
     */
    private CrmJobIntentBean getCrmJobIntentBean() {
        CrmJobIntentBean intentBean = new CrmJobIntentBean();
        intentBean.setJobId(orderInfoData.getJobId());
        intentBean.setJobCode(orderInfoData.getJobCode());
        intentBean.setBeCommunityId(orderInfoData.getBeCommunityId());
        // The version number is passed as a string.
        intentBean.setVersionNum(orderInfoData.getVersionNum() + "");
        intentBean.setReason1Id(orderInfoData.getReason1Id());
        intentBean.setReason1Name(orderInfoData.getReason1Name());
        intentBean.setReason2Id(orderInfoData.getReason2Id());
        intentBean.setReason2Name(orderInfoData.getReason2Name());
        intentBean.setDocType(orderInfoData.getDocType());
        intentBean.setReportName(orderInfoData.getReportName());
        /*添加动作类型*/
        intentBean.setReasonType(mReasonType);
        //工单处理人的角色
        intentBean.setDoRoles(orderInfoData.getDoRoles());
        // When the order is at a next step, the next step's role ids replace the handler roles and
        // the reason type becomes JOB_NEXT, overriding any UPDATE value set by the caller.
        if (orderInfoData.getIsNext() == 1) {
            intentBean.setDoRoles(orderInfoData.getNextRoleIds());
            intentBean.setReasonType(CrmJobIntentBean.ReasonType.JOB_NEXT);
        }
        return intentBean;
    }

    /**
     * Null or empty input hides the recordings section; otherwise the section is rebuilt from
     * scratch with one voice view per recording.
     */
    private void initRecords(List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> recordList) {
        if (null == recordList || recordList.isEmpty()) {
            mLlRecord.setVisibility(View.GONE);
            return;
        }

        mLlRecord.setVisibility(View.VISIBLE);
        mLlRecord.removeAllViews();
        for (int i = 0; i < recordList.size(); i++) {
            AddVoiceView mAddVoiceView = new AddVoiceView(mContext);
            // Shows each recording's duration value on its voice view.
            mAddVoiceView.setValue(recordList.get(i).getRadioTime());
            mLlRecord.addView(mAddVoiceView);

            // The path is stored as the view's tag so the shared click handler can read it back
            // from the tapped view.
            mAddVoiceView.setTag(recordList.get(i).getPath());
            mAddVoiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new OpenRecordService is created on every tap and plays the path taken
                    // from the tapped view's tag.
                    OpenRecordService recordService = new OpenRecordService(mContext);
                    recordService.openRecord((String) v.getTag());
                }
            });
        }
    }

    //多选
    private View getCustomMutiChoiceView(CrmJobDetailBean.DataBean.CustomContent customContent) {
        // Inflates the field's card and fills its option area with rows of up to three options
        // each.
        View detailView = LayoutInflater.from(mContext).inflate(R.layout.crm_add_custom_muti_choice, null);
        TextView tv_title = detailView.findViewById(R.id.tv_title);
        tv_title.setText(customContent.getCustomizeName());
        //动态添加选项模块
        LinearLayout ll_multi_choice = detailView.findViewById(R.id.ll_multi_choice);
        List<String> choiceList = customContent.getCustomizeValue();
        int lineCount = 0;
        // The row count is the option count divided by 3, rounded up: 7 options give 7 / 3 = 2,
        // plus 1 for the remainder, so 3 rows; 6 options give exactly 2 rows. An empty list gives
        // no rows, and a null list throws here.
        if (choiceList.size() > 0) {
            if (choiceList.size() % 3 > 0) {//列表数大于0且不能整除3
                lineCount = choiceList.size() / 3 + 1;
            } else {
                lineCount = choiceList.size() / 3;
            }
        }
        if (lineCount > 0) {
            for (int i = 0; i < lineCount; i++) {
                View choiceItemView = getChoiceItemView(i, lineCount, choiceList);
                ll_multi_choice.addView(choiceItemView);
            }
        }
        return detailView;
    }

    /**
     * Row index times 3 gives the first option of each row; every row except the last fills all
     * three slots.
     */
    private View getChoiceItemView(int index, int lineCount, List<String> choiceList) {
        View choiceItemView = LayoutInflater.from(mContext).inflate(R.layout.item_crm_custom_multi_choice, null);
        TextView tv_choice1 = choiceItemView.findViewById(R.id.tv_choice1);
        TextView tv_choice2 = choiceItemView.findViewById(R.id.tv_choice2);
        TextView tv_choice3 = choiceItemView.findViewById(R.id.tv_choice3);
        int currentPos = index * 3;
        tv_choice1.setText(choiceList.get(currentPos));
        if (index == lineCount - 1) {//处理最后一行数据
            // The number of options after the first one in the last row: 8 options give (8 - 1) %
            // 3 = 1, so row 2 (first option index 6) also shows index 7; 9 options give 2 and fill
            // all three slots; 7 options give 0 and show only index 6.
            int countModLast1 = (choiceList.size() - 1) % 3;//最后一行除第一条外的数据条数
            switch (countModLast1) {
                case 1:
                    tv_choice2.setText(choiceList.get(currentPos + 1));
                    break;
                case 2:
                    tv_choice2.setText(choiceList.get(currentPos + 1));
                    tv_choice3.setText(choiceList.get(currentPos + 2));
                    break;
            }
        } else {
            tv_choice2.setText(choiceList.get(currentPos + 1));
            tv_choice3.setText(choiceList.get(currentPos + 2));
        }
        return choiceItemView;
    }

    //文本
    private View getCustomSingleLineView(CrmJobDetailBean.DataBean.CustomContent customContent) {
        // Despite the method name, this inflates the multi-line text layout.
        View detailView = LayoutInflater.from(mContext).inflate(R.layout.crm_add_custom_multiple_line_text, null);
        TextView tv_title = detailView.findViewById(R.id.tv_title);
        TextView tv_content = detailView.findViewById(R.id.tv_content);
        tv_title.setText(customContent.getCustomizeName());
        List<String> contentList = customContent.getCustomizeValue();
        StringBuffer stringBuffer = new StringBuffer();
        // Non-empty values are joined with no separator, so ["a", "", "b"] shows as "ab".
        for (int i = 0; i < contentList.size(); i++) {
            if (TextUtils.isEmpty(contentList.get(i))) {
                continue;
            }
            stringBuffer.append(contentList.get(i));
        }
        tv_content.setText(stringBuffer.toString());
        return detailView;
    }

    //日期时间
    private View getCustomDateView(CrmJobDetailBean.DataBean.CustomContent customContent) {
        // Shows the field name and its date or time values as given, without reformatting them.
        View detailView = LayoutInflater.from(mContext).inflate(R.layout.crm_add_custom_time_type, null);
        TextView tv_title = detailView.findViewById(R.id.tv_time_title);
        TextView tv_time = detailView.findViewById(R.id.tv_time);
        tv_title.setText(customContent.getCustomizeName());
        List<String> timeList = customContent.getCustomizeValue();
        StringBuffer stringBuffer = new StringBuffer();
        // Same joining rule as the text field: empty values are skipped and the rest are
        // concatenated with no separator.
        for (int i = 0; i < timeList.size(); i++) {
            if (TextUtils.isEmpty(timeList.get(i))) {
                continue;
            }
            stringBuffer.append(timeList.get(i));
        }
        tv_time.setText(stringBuffer.toString());
        return detailView;
    }

    //Label类型客户扩展字段
    private View getCustomLabelView(CrmJobDetailBean.DataBean.CustomContent customContent) {
        // The label values go straight to the tag layout through CrmCustomLabelAdapter, which
        // renders them.
        View labelView = LayoutInflater.from(mContext).inflate(R.layout.crm_add_custom_label, null);
        TextView tv_label_title = labelView.findViewById(R.id.tv_title);
        tv_label_title.setText(customContent.getCustomizeName());
        TagFlowLayout labelLayout = labelView.findViewById(R.id.tfl_label);
        List<String> valueList = customContent.getCustomizeValue();
        CrmCustomLabelAdapter mCrmTagAdapter = new CrmCustomLabelAdapter(mContext, valueList);
        labelLayout.setAdapter(mCrmTagAdapter);
        return labelView;
    }

    /**
     * Stores both lists and renders at once only while the fragment is visible; otherwise the data
     * waits for the next getData call.
     */
    public void setData(List<CrmJobDetailBean.DataBean.JobDetailBean> orderFollowDetail, CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoData) {
        this.orderFollowDetail = orderFollowDetail;
        this.orderInfoData = orderInfoData;
        if (isVisible()) {
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The reporter's phone number is checked in the same way as in the phone span's handler
        // before the call dialog opens.
        if (id == R.id.tv_report_owner_phone) {
            if (CallPhoneUtils.isMobile(orderInfoData.getPhoneNumber()) || CallPhoneUtils.isFixedPhone(orderInfoData.getPhoneNumber())) {
                CallPhoneUtils.showCallPhoneDialog(mContext, orderInfoData.getPhoneNumber());
            }
        } else if (id == R.id.ib_expand) {
            // Showing the panel hides the expand button, and collapsing shows it again.
            mExpandDetailLayout.show();
            mIbExpand.setVisibility(View.GONE);
        } else if (id == R.id.ib_collapse) {
            mExpandDetailLayout.hide();
            mIbExpand.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_im_chat_room) {
            // Passes the message bean built in getData, which is null if no follow-up entries have
            // been set.
            IntentUtil.startToDiscussion(mContext, crmMessageBean);
        } else if(id == R.id.tv_fragment_crm_order_info_copyOrApply){
            //点击进入物料申请界面
            if (mCopyOrApply.getText().toString().equals(StringUtils.getString(R.string.select_apply_materials))) {
                // The material search opens only when an order exists and both its community id
                // and job id are non-empty.
                if (null != orderInfoData && !TextUtils.isEmpty(orderInfoData.getBeCommunityId()) && !TextUtils.isEmpty(orderInfoData.getJobId())) {
                    IntentUtil.startToSearchMaterial(getActivity(), orderInfoData.getBeCommunityId(),orderInfoData.getJobId());
                }
            } else if (mCopyOrApply.getText().toString().equals(StringUtils.getString(R.string.copy_and_createreport))) {
                //点击进入复制并派发的界面
                CopyAndCreateReportBean params = new CopyAndCreateReportBean();
                params.setReportType(orderInfoData.getReportType());
                params.setReason1Id(orderInfoData.getReason1Id());
                params.setReason1Name(orderInfoData.getReason1Name());
                params.setReason2Id(orderInfoData.getReason2Id());
                params.setReason2Name(orderInfoData.getReason2Name());
                params.setIfWork(orderInfoData.getIfRework());
                // The proc mode is passed as a string.
                params.setProcMode( orderInfoData.getProcMode() + "");
                params.setAssignToRoles( orderInfoData.getAssignToRoles());
                params.setDoRoles(orderInfoData.getDoRoles());
                params.setBeCommunityId(orderInfoData.getBeCommunityId());
                params.setBuildId(orderInfoData.getBuildId());
                params.setBeBuildId(orderInfoData.getBeBuildId());
                params.setRoomId(orderInfoData.getRoomId());
                params.setRoomSign(orderInfoData.getRoomSign());
                params.setRoomCode(orderInfoData.getRoomCode());
                params.setRoomName(orderInfoData.getRoomName());
                params.setBeRoomId(orderInfoData.getBeRoomId());
                params.setBeRoomSign(orderInfoData.getBeRoomSign());
                params.setBeRoomName(orderInfoData.getBeRoomName());
                params.setReportPId(orderInfoData.getReportPId());
                params.setReportName( orderInfoData.getReportName());
                params.setPhoneNumber( orderInfoData.getPhoneNumber());
                params.setLinkType(orderInfoData.getLinkType());
                // Also carries the original JobId, so the new report can be linked back to the
                // order it was copied from.
                params.setIsCopyOrder(1);//固定传1，表示是复制的工单
                //原工单JobId
                params.setJobId( orderInfoData.getJobId());
                List<CopyAndCreateReportBean.ReportDetailBean> reportDetail = new ArrayList<>();

                List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> reportDetails = orderInfoData.getReportDetail();
                // Copies every report detail with a non-empty path, keeping its path, duration and
                // type; the description, images and recordings all travel in this one list.
                for (int i1 = 0; i1 < reportDetails.size(); i1++) {
                    CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean reportDetail1 = reportDetails.get(i1);
                    if (!TextUtils.isEmpty(reportDetail1.getPath())) {
                        CopyAndCreateReportBean.ReportDetailBean crmReportDetail = new CopyAndCreateReportBean.ReportDetailBean();
                        crmReportDetail.setPath (reportDetail1.getPath());
                        crmReportDetail.setRadioTime(reportDetail1.getRadioTime());
                        crmReportDetail.setType( reportDetail1.getType());
                        reportDetail.add(crmReportDetail);
                    }
                }
                params.setReportDetail(reportDetail);
                List<String> contentList = new ArrayList<>();
                List<String> imgList = new ArrayList<>();
                List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> recordList = new ArrayList<>();


                // Sorts the same non-empty-path details into description, image and recording
                // lists by type, mirroring the grouping used in getData.
                for (int i1 = 0; i1 < reportDetails.size(); i1++) {
                    CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean reportDetail1 = reportDetails.get(i1);
                    if (!TextUtils.isEmpty(reportDetail1.getPath())) {
                        CopyAndCreateReportBean.ReportDetailBean crmReportDetail = new CopyAndCreateReportBean.ReportDetailBean();
                        //1：事件描述；2 图片，视频；3：录音
                        if ("1".equals(reportDetail1.getType())) {
                            contentList.add(reportDetail1.getPath());
                        } else if ("2".equals(reportDetail1.getType())) {
                            imgList.add(reportDetail1.getPath());
                        } else if ("3".equals(reportDetail1.getType())) {
                            recordList.add(reportDetail1);
                        }
                        crmReportDetail.setRadioTime( reportDetail1.getRadioTime());
                        crmReportDetail.setType( reportDetail1.getType());
                    }
                }
                //报事来源
                params.setSourceSystem(orderInfoData.getSourceSystem());
                // Opens the create-report screen from the hosting activity with the filled bean.
                IntentUtil.startCrmCreateReportCopy(getActivity(), params);
            }
        }

    }
}
