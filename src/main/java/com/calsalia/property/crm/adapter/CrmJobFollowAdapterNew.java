/*
 * Shows a job's follow-up records as a vertical timeline in a RecyclerView, one row per record
 * with its state, memo, time, an optional voice clip, images and custom fields. onBindViewHolder
 * fills each row from the list given to the constructor. A chat button appears on a row when the
 * record's handler has an IM code and is neither the current CRM user nor reportPId. Tapping it
 * runs startToIM, which uses the shared orderInfoDetail to build a MessageOrderBean and open an
 * order chat. Memo text goes through the static getHighlightPhoneSpan, which turns bracketed
 * mobile numbers into tappable spans with a phone icon.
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

public class CrmJobFollowAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Rows are read from this list by position, and its size decides which row ends the timeline,
     * so the adapter must be notified whenever the list changes.
     */
    private List<CrmJobDetailBean.DataBean.JobDetailBean> followData;
    /**
     * Compared with each record's doUserId; records handled by this user get no chat button.
     */
    private String reportPId;
    /**
     * Report-level detail read only by startToIM; when it is null the chat button does nothing.
     */
    private CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoDetail;

    public CrmJobFollowAdapterNew(Context context, List<CrmJobDetailBean.DataBean.JobDetailBean> followData, String reportPId, CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoDetail) {
        this.mContext = context;
        this.followData = followData;
        this.reportPId = reportPId;
        this.orderInfoDetail = orderInfoDetail;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(mContext, R.layout.item_crm_order_follow, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemHolder, int position) {
        ViewHolder holder = (ViewHolder) itemHolder;
        // A null entry returns early, so a recycled row keeps whatever it showed from its previous
        // binding.
        final CrmJobDetailBean.DataBean.JobDetailBean entity = followData.get(position);
        if (entity == null) {
            return;
        }

        holder.vItemFollowTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE); //起始点时隐藏top
        // The bottom connector is hidden on the last row, so a list of one row shows neither
        // connector.
        holder.vItemFollowBottom.setVisibility(position == followData.size() - 1 ? View.INVISIBLE : View.VISIBLE);

        holder.tvOrderState.setText(entity.getJobState());
        // LinkMovementMethod is needed for the ClickableSpans on phone numbers to receive taps.
        holder.tvOrderMemo.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tvOrderMemo.setText(getHighlightPhoneSpan(mContext, entity.getMemo()));
        // doTime is passed as a string timestamp and formatted to second precision.
        holder.tvOrderTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", String.valueOf(entity.getDoTime())));

        List<CrmAttachBean> crmAttach = entity.getReBackDetail();

        //附件
        String redioTime = "";
        List<CrmAttachBean> voiceBean = new ArrayList<>();
        ArrayList<String> images = new ArrayList<>();
        if (crmAttach != null) {
            for (int i = 0; i < crmAttach.size(); i++) {
                CrmAttachBean bean = crmAttach.get(i);
                if (TextUtils.isEmpty(bean.getPath())) {
                    continue;
                }
                // 语音类型
                if ("3".equals(bean.getType())) {
                    voiceBean.add(bean);
                    redioTime = bean.getRadioTime();
                } else if ("2".equals(bean.getType())) {
                    images.add(bean.getPath());
                }
            }
        }
        // The click tag holds the first voice clip's path, while the duration text comes from the
        // last type "3" attachment; a duration of 12 shows as 12''.
        if (voiceBean.isEmpty()) {
            holder.rlOrderVoice.setVisibility(View.GONE);
        } else {
            holder.rlOrderVoice.setTag(voiceBean.get(0).getPath());
            holder.rlOrderVoice.setVisibility(View.VISIBLE);
            holder.tvRecordDuration.setText(redioTime + "''");
        }
        // The listener reads the path from the view tag rather than capturing it, so a recycled
        // row plays the path set by its latest bind.
        holder.rlOrderVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String path = (String) v.getTag();
                if (!TextUtils.isEmpty(path)) {

                    OpenRecordService openRecordService = new OpenRecordService(mContext);

                    openRecordService.openRecord(path);
                }
            }
        });
        // A row with no image attachments hides the photo area.
        if (!images.isEmpty()) {
            LFImageLayoutManager.initLlImages(mContext, holder.llOrderPhoto, images);
        } else {
            holder.llOrderPhoto.setVisibility(View.GONE);
        }
        List<CrmJobDetailBean.DataBean.CustomContent> customContents = entity.getCustomContent();
        if (customContents != null && customContents.size() > 0) {
            // Old custom views are removed first because holders are recycled and addView would
            // otherwise append to the previous record's fields.
            holder.mLlcustomContent.removeAllViews();
            holder.mCustomContent.setVisibility(View.VISIBLE);
            holder.mTvCustomContent.setVisibility(View.VISIBLE);
            holder.mLlcustomContent.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Gives each custom field line an 8dp top gap.
            params.setMargins(0, Util.dip2px(8), 0, 0);

            for (int i = 0; i < customContents.size(); i++) {
                CrmJobDetailBean.DataBean.CustomContent content = customContents.get(i);
                holder.mLlcustomContent.addView(getCustomView(content), params);
            }

        } else {
            holder.mCustomContent.setVisibility(View.GONE);
            holder.mTvCustomContent.setVisibility(View.GONE);
            holder.mLlcustomContent.setVisibility(View.GONE);
        }

        String doUserId = entity.getDoUserId();
        // For example, a record that has an IM code and a handler id different from both the
        // logged-in user and reportPId gets the button; missing any one of these hides it.
        boolean isJobFollowMyself = !TextUtils.isEmpty(entity.getImreCode()) && !UserUtils.getInstance().getCrmUserId().equals(doUserId) && !TextUtils.equals(doUserId, reportPId);
        //工单跟踪跟自己没关系
        if (isJobFollowMyself) {
            //显示介入按钮
            holder.mIvImChatRoom.setVisibility(View.VISIBLE);
        } else {
            holder.mIvImChatRoom.setVisibility(View.GONE);
        }

        // The final entity is captured so the click opens a chat with the handler of the record
        // bound at that moment.
        holder.mIvImChatRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToIM(entity);
            }
        });
    }

    /**
     * Builds the chat message from the report and this follow-up record. It stops silently when
     * orderInfoDetail is null, and with a toast when the app version does not allow chat.
     */
    private void startToIM(CrmJobDetailBean.DataBean.JobDetailBean jobDetail) {
        //建群，把问题反馈人拉进群
        if (orderInfoDetail == null) {
            return;
        }
        if (!UpgradeCheckUtil.checkChatEnable()) {
            ToastUtil.show(mContext, Util.getString(R.string.crm_chat_app_version_lower_toast));
            return;
        }
        List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> reportDetails = orderInfoDetail.getReportDetail();
        String images = "";
        String content = "";
        ArrayList<String> username = new ArrayList<>();
        ArrayList<String> imcode = new ArrayList<>();
        MessageOrderBean message = new MessageOrderBean();
        long reportCreateTime = orderInfoDetail.getOrderCreateTime();
        message.setOrderCreateTime(reportCreateTime + "");
        message.setOrderId(orderInfoDetail.getJobId());
        message.setOrderName(Util.getString(R.string.report));
        ArrayList<String> images2 = new ArrayList<>();
        // Each text part (type "1") is appended with a leading " / ", so the texts "leak" and
        // "kitchen" give " / leak / kitchen"; image parts (type "2") are collected for the cover
        // image.
        for (int i = 0; i < reportDetails.size(); i++) {
            CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean detailGift = reportDetails.get(i);
            if (TextUtils.isEmpty(detailGift.getPath())) {
                continue;
            }
            if ("1".equals(detailGift.getType())) {
                content = content + " / " + detailGift.getPath();
            } else if ("2".equals(detailGift.getType())) {
                images2.add(detailGift.getPath());
            }
        }
        // Joins the room sign and the text with "⊙"; for example, room "A-101" gives "A-101⊙ /
        // leak".
        message.setOrderContent(orderInfoDetail.getBeRoomSign() + "⊙" + content);
        message.setMsgSkipModel(SkipProtocalBeanUtil.getCrmSkipModel(orderInfoDetail.getJobId()));
        //当前工单跟踪人
        username.add(jobDetail.getUserName());
        imcode.add(jobDetail.getImreCode());
        message.setUserNameList(username);

        message.setUserImCodeList(imcode);
        message.setType(0);
        message.setPlanEndTime(orderInfoDetail.getPlanEndTime() + "");
        // Only the first image becomes the message picture; with no images the URL is "".
        images = CollectionUtils.isEmpty(images2) ? "" : images2.get(0);
        message.setImageUrl(images);
        IntentUtil.startToOrderIM(mContext, message);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return !CollectionUtils.isEmpty(followData) ? followData.size() : 0;
    }

    /**
     * Looks up the row's child views once so that binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        View vItemFollowTop;
        View vItemFollowBottom;
        TextView tvOrderState;
        TextView tvOrderTime;
        TextView tvOrderMemo;
        TextView tvRecordDuration;
        RelativeLayout rlOrderVoice;
        LinearLayout llOrderPhoto;
        ImageView mIvImChatRoom;
        LinearLayout mLlcustomContent;
        View mCustomContent;
        TextView mTvCustomContent;

        public ViewHolder(View itemView) {
            super(itemView);
            vItemFollowTop = itemView.findViewById(R.id.v_item_follow_top);
            vItemFollowBottom = itemView.findViewById(R.id.v_item_follow_bottom);
            tvOrderState = (TextView) itemView.findViewById(R.id.tv_order_state);
            tvOrderTime = (TextView) itemView.findViewById(R.id.tv_order_time);
            tvOrderMemo = (TextView) itemView.findViewById(R.id.tv_order_memo);
            rlOrderVoice = (RelativeLayout) itemView.findViewById(R.id.rl_order_voice);
            tvRecordDuration = (TextView) itemView.findViewById(R.id.tv_record_duration);
            llOrderPhoto = (LinearLayout) itemView.findViewById(R.id.ll_order_photo);
            mIvImChatRoom = (ImageView) itemView.findViewById(R.id.iv_im_chat_room);
            mLlcustomContent = (LinearLayout) itemView.findViewById(R.id.ll_order_customContent);
            mCustomContent = itemView.findViewById(R.id.tv_customContent_title_view);
            mTvCustomContent = (TextView) itemView.findViewById(R.id.tv_customContent_title);

        }
    }

    /**
     * Builds one "name : values" line. Non-empty values are joined with no separator, so the name
     * "Floor" with values ["3", "", "A"] shows "Floor : 3A".
     */
    private View getCustomView(CrmJobDetailBean.DataBean.CustomContent content) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_custom_content, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_custom_content);
        List<String> mCustomizeValue = content.getCustomizeValue();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mCustomizeValue.size(); i++) {
            if (!TextUtils.isEmpty(mCustomizeValue.get(i)))
                sb.append(mCustomizeValue.get(i));
        }
        tv.setText(content.getCustomizeName() + " : " +
                sb.toString());

        return view;
    }

    /**
     * 获取高亮显示和点击打电起的电话号码SpannableString
     */
    public static SpannableString getHighlightPhoneSpan(final Context context, String str) {
        // An empty or null memo gives an empty span.
        if (TextUtils.isEmpty(str)) {
            return new SpannableString("");
        }
        // Matches an 11-digit mobile number wrapped in round brackets whose first three digits fit
        // one of the listed prefixes, such as "(13812345678)".
        String reg = "\\(((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199)\\d{8}\\)"; // 正则表达式
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(str); // 获取 matcher 对象
        final List<String> phoneArray = new ArrayList<>();
        while (m.find()) {
            // Numbers are stored without brackets, and a number that appears twice is stored
            // twice.
            phoneArray.add(m.group().replace("(", "").replace(")", ""));
        }
        // Drops the closing bracket after each number but keeps the opening one, which later
        // carries the phone icon; "Tel：(13812345678)" becomes "Tel：(13812345678".
        for (String item : phoneArray) {
            if (str.contains("(" + item + ")")) {
                str = str.replace(item + ")", item);
            }
        }
        SpannableString ss = new SpannableString(str);
        final int phoneLength = phoneArray.size();
        int index = 0;
        for (int i = 0; i < phoneLength; i++) {
            final String item = phoneArray.get(i);
            // index moves past each match, so a repeated number is styled at its next occurrence
            // rather than the first one again. In the example "(" is at 4, so start is 5 and the
            // digits run from 5 to 16.
            int start = str.indexOf("(" + item, index) + 1;
            index = start + item.length();
            ss.setSpan(new ForegroundColorSpan(Util.getColor(R.color.c11)), start, start + item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan onClickSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    CallPhoneUtils.showCallPhoneDialog(context, item);
                }
            };
            // The clickable range covers the icon and the digits, so tapping either opens the call
            // dialog; the bracket at start - 1 is drawn as the phone icon.
            ss.setSpan(onClickSpan, start - 1, start + item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ImageSpan(context, R.drawable.icon_phone), start - 1, start, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        //设置首位冒号包含之前的文字颜色
        int semicolon = str.indexOf("：");
        // Text up to and including a full-width colon at index 1 to 7 gets the secondary colour;
        // in the example the colon is at 3, so characters 0 to 3 are coloured.
        if (semicolon > 0 && semicolon < 8) {
            ForegroundColorSpan fcs = new ForegroundColorSpan(Util.getColor(R.color.tv_common_third_color));
            ss.setSpan(fcs, 0, semicolon + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }
}
