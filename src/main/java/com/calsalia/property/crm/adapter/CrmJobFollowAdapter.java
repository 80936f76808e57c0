/*
 * Binds the follow-up history of a CRM report work order into RecyclerView rows laid out as a
 * timeline, each showing state, time, a memo with tappable phone numbers, an optional voice clip,
 * photos and custom contract fields. onBindViewHolder sorts each follow-up's attachments by type,
 * builds custom-field rows with getCustomView, and formats the memo with getHighlightPhoneSpan.
 * The follow-up list and the order detail passed to the constructor are shared by every row. The
 * chat-button listener sends the order detail and the tapped follow-up to startToIMNew or
 * startToIM, which build a MessageOrderBean and open the order chat.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobdetail.bean.MessageOrderBean;
import com.calsalia.property.business.login.activity.CheckHostUtils;
import com.calsalia.property.crm.bean.CrmAttachBean;
import com.calsalia.property.crm.bean.CrmJobDetailBean;
import com.calsalia.property.crm.util.IntentUtil;
import com.calsalia.property.framwork.bean.SkipProtocalBeanUtil;
import com.calsalia.property.framwork.manager.LFImageLayoutManager;
import com.calsalia.property.framwork.service.OpenRecordService;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.calsalia.property.framwork.utils.UpgradeCheckUtil;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CrmJobFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Rows are read from this list by position; getItemCount treats null or empty as zero rows.
     */
    private List<CrmJobDetailBean.DataBean.JobDetailBean> followData;
    /**
     * Compared with each follow-up's doUserId to decide whether that follower counts as the
     * reporter.
     */
    private String reportPId;
    /**
     * Order-level detail used only to build the chat message; when null, both chat launchers
     * return without doing anything.
     */
    private CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoDetail;

    public CrmJobFollowAdapter(Context context, List<CrmJobDetailBean.DataBean.JobDetailBean> data, String reportPId, CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoDetail) {
        this.mContext = context;
        this.followData = data;
        this.reportPId = reportPId;
        this.orderInfoDetail = orderInfoDetail;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's XML layout params are not applied and
        // RecyclerView assigns its own defaults.
        View view = View.inflate(mContext, R.layout.item_crm_order_follow, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        final CrmJobDetailBean.DataBean.JobDetailBean entity = followData.get(position);
        if (entity != null) {
            // Hides the connector line above the first node and below the last, so the timeline
            // starts and ends cleanly; with a single row both are hidden.
            mHolder.vItemFollowTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            mHolder.vItemFollowBottom.setVisibility(position == followData.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            mHolder.tvOrderState.setText(entity.getJobState());

            // LinkMovementMethod is needed for the ClickableSpan phone numbers in the memo to
            // receive taps.
            mHolder.tvOrderMemo.setMovementMethod(LinkMovementMethod.getInstance());
            mHolder.tvOrderMemo.setText(getHighlightPhoneSpan(mContext, entity.getMemo()));

            mHolder.tvOrderTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", String.valueOf(entity.getDoTime())));

            //处理录音
            List<CrmAttachBean> records = entity.getReBackDetail();
            List<CrmAttachBean> voices = new ArrayList<>();
            ArrayList<String> photos = new ArrayList<>();
            String voiceTime = "";
            // Attachments with an empty path are skipped; type "3" is collected as voice and type
            // "2" as a photo path, and any other type is ignored.
            if (records != null) {
                for (int i = 0; i < records.size(); i++) {
                    CrmAttachBean record = records.get(i);
                    if (!TextUtils.isEmpty(record.getPath()))
                        if ("3".equals(record.getType())) {//录音
                            voices.add(record);
                            voiceTime = record.getRadioTime();
                        } else if ("2".equals(record.getType())) {//照片
                            photos.add(record.getPath());
                        }
                }
            }
            if (voices.isEmpty()) {
                mHolder.rlOrderVoice.setVisibility(View.GONE);
            } else {
                // The tag carries the first voice record's path to the click listener below; the
                // duration text uses voiceTime, which holds the radio time of the last voice
                // record seen in the loop.
                mHolder.rlOrderVoice.setTag(voices.get(0).getPath());
                mHolder.rlOrderVoice.setVisibility(View.VISIBLE);
                mHolder.tvRecordDuration.setText(voiceTime + "''");
            }

            mHolder.rlOrderVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = (String) v.getTag();
                    // Only rows whose tag holds a non-empty path open the recording.
                    if (!TextUtils.isEmpty(url)) {
                        new OpenRecordService(mContext).openRecord(url);
                    }
                }
            });

            //处理照片
            if (!photos.isEmpty()) {
                LFImageLayoutManager.initLlImages(mContext, mHolder.llOrderPhoto, photos);
            } else {
                mHolder.llOrderPhoto.setVisibility(View.GONE);
            }

//            处理跟进后自定义合同内容
            List<CrmJobDetailBean.DataBean.CustomContent> customContent = entity.getCustomContent();
//            判断是否有内容
            if (customContent != null && customContent.size() > 0) {
//                先清除布局
                mHolder.mLlcustomContent.removeAllViews();
                mHolder.mCustomContent.setVisibility(View.VISIBLE);
                mHolder.mTvCustomContent.setVisibility(View.VISIBLE);
                mHolder.mLlcustomContent.setVisibility(View.VISIBLE);
//                设置margin
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // One params object is shared by all added rows, giving each an 8dp top margin.
                lp.setMargins(0, Util.dip2px(8), 0, 0);
//                遍历集合，根据数据添加view
                for (int i = 0; i < customContent.size(); i++) {
                    CrmJobDetailBean.DataBean.CustomContent custom = customContent.get(i);
                    mHolder.mLlcustomContent.addView(getCustomView(custom), lp);
                }
            } else {
//                无内容隐藏
                mHolder.mCustomContent.setVisibility(View.GONE);
                mHolder.mTvCustomContent.setVisibility(View.GONE);
                mHolder.mLlcustomContent.setVisibility(View.GONE);
            }
            //群聊按钮在两种情况下都隐藏
            String doUserId = entity.getDoUserId();
            // True when the follow-up has no IM code, when its doUserId equals the logged-in CRM
            // user id, or when it equals reportPId.
            boolean isUser = TextUtils.isEmpty(entity.getImreCode()) || UserUtils.getInstance().getCrmUserId().equals(doUserId) || TextUtils.equals(doUserId, reportPId);
            if (isUser) {
                mHolder.mIvImChatRoom.setVisibility(View.GONE);
            } else {
                mHolder.mIvImChatRoom.setVisibility(View.GONE);
            }
            //展示跟进人的群聊
            mHolder.mIvImChatRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The host check decides which message layout is built: the newer one with
                    // title, address, photo and plan-time text, or the older plain-content one.
                    if (CheckHostUtils.getInstance().isNewHost()) {
                        startToIMNew(entity);
                    } else {
                        startToIM(entity);
                    }
                }
            });
        }
    }

    /**
     * Builds a chat message card for the order and opens the chat with the given follower as the
     * single participant.
     */
    private void startToIMNew(CrmJobDetailBean.DataBean.JobDetailBean jobDetailBean) {
        if (orderInfoDetail == null) return;

        //判断能否进入聊天
        if (!UpgradeCheckUtil.checkChatEnable()) {
            ToastUtil.show(mContext, Util.getString(R.string.crm_chat_app_version_lower_toast));
            return;
        }

        List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> reportDetails = orderInfoDetail.getReportDetail();
        ArrayList<String> nameList = new ArrayList<>();
        ArrayList<String> imCodeList = new ArrayList<>();
        MessageOrderBean messageOrderBean = new MessageOrderBean();
        long createTime = orderInfoDetail.getOrderCreateTime();
        messageOrderBean.setOrderCreateTime(createTime + "");
        messageOrderBean.setOrderId(orderInfoDetail.getJobId());
        messageOrderBean.setOrderName(Util.getString(R.string.report));
        //报事工单-道闸无法打开
        String content = "";
        // The title is a fixed prefix, a dash and the order's first-level reason name.
        messageOrderBean.setOrderTitle("报事工单" + "-" + orderInfoDetail.getReason1Name());
        ArrayList<String> photos = new ArrayList<>();
        // Description entries (type "1") are joined with a trailing comma each, and photo entries
        // (type "2") are collected; for descriptions "A" and "B" content becomes "A,B,", trimmed
        // to "A,B" below.
        for (int i = 0; i < reportDetails.size(); i++) {
            CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean record = reportDetails.get(i);
            if (!TextUtils.isEmpty(record.getPath())) {
                if ("1".equals(record.getType())) {//描述
                    content += (record.getPath() + ",");
                } else if ("2".equals(record.getType())) {//照片
                    photos.add(record.getPath());
                }
            }
        }

        messageOrderBean.setOrderAddress(orderInfoDetail.getBeRoomSign());
        //去掉末尾的逗号
        messageOrderBean.setOrderContent(content.isEmpty() ? content : content.substring(0, content.length() - 1));
        messageOrderBean.setMsgSkipModel(SkipProtocalBeanUtil.getCrmSkipModel(orderInfoDetail.getJobId()));
        nameList.add(jobDetailBean.getUserName());
        imCodeList.add(jobDetailBean.getImreCode());
        messageOrderBean.setUserNameList(nameList);
        messageOrderBean.setUserImCodeList(imCodeList);
        messageOrderBean.setType(0);
        // Adds a completed, remaining or overdue text computed from the order state and plan end
        // time.
        messageOrderBean.setPlanEndTime(getPlanEndTime(orderInfoDetail));
        // Only the first photo is sent; an empty string is used when there are none.
        String firstImge = CollectionUtils.isEmpty(photos) ? "" : photos.get(0);
        messageOrderBean.setImageUrl(firstImge);
        IntentUtil.startToOrderIM(mContext, messageOrderBean);
    }

    /**
     * Older chat path: only order id, name, create time, a text summary and the single follower
     * are sent.
     */
    private void startToIM(CrmJobDetailBean.DataBean.JobDetailBean data) {
        if (orderInfoDetail == null) return;

        //判断能否进入聊天
        if (!UpgradeCheckUtil.checkChatEnable()) {
            ToastUtil.show(mContext, Util.getString(R.string.crm_chat_app_version_lower_toast));
            return;
        }

        List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> reportDetails = orderInfoDetail.getReportDetail();
        ArrayList<String> nameList = new ArrayList<>();
        ArrayList<String> imCodeList = new ArrayList<>();
        MessageOrderBean messageOrderBean = new MessageOrderBean();
        messageOrderBean.setOrderCreateTime(orderInfoDetail.getOrderCreateTime() + "");
        messageOrderBean.setOrderId(orderInfoDetail.getJobId());
        messageOrderBean.setOrderName(Util.getString(R.string.report));
        // Content starts with the report name and appends each description as " / text"; name "N"
        // with descriptions "A" and "B" gives "N / A / B".
        String content = orderInfoDetail.getReportName();
        for (int i = 0; i < reportDetails.size(); i++) {
            CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean record = reportDetails.get(i);
            if (!TextUtils.isEmpty(record.getPath())) {
                if ("1".equals(record.getType())) {//描述
                    content += (" / " + record.getPath());
                }
            }
        }
        messageOrderBean.setOrderContent(content);
        messageOrderBean.setMsgSkipModel(SkipProtocalBeanUtil.getCrmSkipModel(orderInfoDetail.getJobId()));
        nameList.add(data.getUserName());
        imCodeList.add(data.getImreCode());
        messageOrderBean.setUserNameList(nameList);
        messageOrderBean.setUserImCodeList(imCodeList);
        IntentUtil.startToOrderIM(mContext, messageOrderBean);
    }

    @Override
    public int getItemCount() {
        return !CollectionUtils.isEmpty(followData) ? followData.size() : 0;
    }

    /**
     * Builds one custom-field row reading "name : values" for the follow-up's custom content
     * block.
     */
    private View getCustomView(CrmJobDetailBean.DataBean.CustomContent customContent) {
//        获取到布局view
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_custom_content, null);
//        给标题复制
        TextView name = view.findViewById(R.id.tv_custom_content);
//        获取到字段名称中的值这是一个集合
        List<String> customizeValue = customContent.getCustomizeValue();
        // Non-empty values are concatenated with no separator, so ["a", "", "b"] yields "ab".
        StringBuffer stringBuffer = new StringBuffer();
//        遍历集合去除空的字段，并拼接
        for (int i = 0; i < customizeValue.size(); i++) {
//            过滤无值的
            if (!TextUtils.isEmpty(customizeValue.get(i))) {
                stringBuffer.append(customizeValue.get(i));
            }
        }
//        拼接左侧字段名称和：符号，给TextView赋值
        name.setText(customContent.getCustomizeName() + " : " + stringBuffer.toString());
        return view;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View vItemFollowTop;
        View vItemFollowBottom;
        TextView tvOrderState;
        TextView tvOrderTime;
        TextView tvOrderMemo;
        RelativeLayout rlOrderVoice;
        TextView tvRecordDuration;
        LinearLayout llOrderPhoto;
        //进群按钮
        ImageView mIvImChatRoom;
        LinearLayout mLlcustomContent;
        //自定义名称
        View mCustomContent;
        //自定义展示内容
        TextView mTvCustomContent;

        public ViewHolder(View view) {
            super(view);

            // All view references are looked up once per holder and reused on every bind.
            vItemFollowTop = view.findViewById(R.id.v_item_follow_top);
            vItemFollowBottom = view.findViewById(R.id.v_item_follow_bottom);
            tvOrderState = (TextView) view.findViewById(R.id.tv_order_state);
            tvOrderTime = (TextView) view.findViewById(R.id.tv_order_time);
            tvOrderMemo = (TextView) view.findViewById(R.id.tv_order_memo);
            rlOrderVoice = (RelativeLayout) view.findViewById(R.id.rl_order_voice);
            tvRecordDuration = (TextView) view.findViewById(R.id.tv_record_duration);
            llOrderPhoto = (LinearLayout) view.findViewById(R.id.ll_order_photo);
            mIvImChatRoom = view.findViewById(R.id.iv_im_chat_room);
            mLlcustomContent = view.findViewById(R.id.ll_order_customContent);
            mCustomContent = view.findViewById(R.id.tv_customContent_title_view);
            mTvCustomContent = view.findViewById(R.id.tv_customContent_title);
        }
    }

    /**
     * 电话高亮
     */

    public static SpannableString getHighlightPhoneSpan(final Context mContext, String strNum) {
        // Null or empty memo gives an empty span so setText shows nothing.
        if (TextUtils.isEmpty(strNum)){
            return new SpannableString("");
        }
        // Turns literal backslash-n sequences from the server text into real line breaks; strNum41
        // becomes the displayed text while strNum is only searched.
        String strNum41 = strNum.replace("\\n", "\n");
        strNum = strNum.replace("\\n", "\n");
        // Matches an 11-digit mobile number wrapped in parentheses: a three-digit prefix from the
        // listed set followed by eight digits.
        Pattern p = Pattern.compile("\\(((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199)\\d{8}\\)");// 正则表达式
        Matcher m = p.matcher(strNum);
        ArrayList<String> strPhoneList = new ArrayList<String>(); // 所有括号内的手机号码
        while (m.find()) {
            String mPhoneNum = m.group()
                    .replace("(", "").replace(")", "");
            strPhoneList.add(mPhoneNum);
        }

        // Removes the closing parenthesis after each found number, keeping the opening one as the
        // slot for the phone icon; for "电话：(13812345678)" the text becomes "电话：(13812345678".
        for (String finalPhoneNum : strPhoneList) {
            if (strNum41.contains("(" + finalPhoneNum + ")")) {
                strNum41 = strNum41.replace(finalPhoneNum + ")", finalPhoneNum);
            }
        }


        final SpannableString spanStr = new SpannableString(strNum41);// 设置成SpannableString才有效
        int preFind = 0;
        // preFind moves the search past each handled number, so a number appearing twice gets
        // spans on both occurrences instead of the first one twice.
        for (int i = 0; i < strPhoneList.size(); i++) {
            final String finalPhoneNum = strPhoneList.get(i);
            // indexStart points just after the kept "(" where the digits begin; in the example
            // above the "(" is at 3, so digits span 4 to 15.
            int indexStart = strNum41.indexOf("(" + finalPhoneNum, preFind) + 1;
            preFind = indexStart + finalPhoneNum.length();
            spanStr.setSpan(new ForegroundColorSpan(Util.getColor(R.color.c11)), indexStart, indexStart + finalPhoneNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false); // 去掉下划线
                }

                // 点击事件
                @Override
                public void onClick(View widget) {

                    // 弹出电话操作框
                    CallPhoneUtils.showCallPhoneDialog(mContext, finalPhoneNum);

                }
            };
            // The clickable range includes the "(" so tapping the icon also opens the call dialog.
            spanStr.setSpan(clickSpan, indexStart - 1, indexStart + finalPhoneNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //为 文本框添加“电话”显示的图片
            spanStr.setSpan(new ImageSpan(mContext, R.drawable.icon_phone), indexStart - 1, indexStart, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        //冒号前面的字段变色
        int colonIndex = strNum41.indexOf("：");
        // Only a colon at index 1 to 7 counts as a short label, so the label and colon (indices 0
        // to 2 in the example) get the secondary colour.
        if (colonIndex > 0 && colonIndex < 8) {
            spanStr.setSpan(new ForegroundColorSpan(Util.getColor(R.color.tv_common_third_color)), 0, colonIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    /**
     * 根据工单状态以及完成时间获取计划时间的文字描述
     */
    private String getPlanEndTime(CrmJobDetailBean.DataBean.ReportDetailBeanX reportInfo) {
        String planEndTime = "";
        // Positive means time left before the plan end, negative means already past it; a plan end
        // one hour ahead gives 3600000.
        long planTime = reportInfo.getPlanEndTime() - System.currentTimeMillis();
        // States 4 and 5 are shown as finished regardless of the plan end time.
        if (reportInfo.getJobState() == 4 || reportInfo.getJobState() == 5) {
            long endTime = 0;
            if (!TextUtils.isEmpty(reportInfo.getEndTime())) {
                try {
                    // The end time arrives as a string; unparseable or missing values fall back to
                    // zero, which selects the plain finished label.
                    endTime = Long.parseLong(reportInfo.getEndTime());
                } catch (Exception e) {
                    endTime = 0;
                }
            }
            if (endTime > 0) {
                planEndTime = "已完成于：" + TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", endTime + "");
            } else {
                planEndTime = "已完成    ";
            }
        } else if (planTime >= 0) {
            planEndTime = "计划剩余：" + TimeUtils.changeTime(planTime);
        } else {
            // Negated so the overdue duration is formatted as a positive span; -3600000 becomes
            // 3600000.
            planTime = -planTime;
            planEndTime = "已超时：" + TimeUtils.changeTime(planTime);
        }
        return planEndTime;
    }
}
