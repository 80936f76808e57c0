/*
 * Binds one row of a work-order list for each job entry, filling its status, reporter, reason,
 * content, time bar and action buttons. getView reuses row views through a ViewHolder kept in the
 * view tag, so every bind must reset what a previous job set: images, time bar, visibility, texts
 * and click listeners. The row's job status (1 to 5) drives both the button labels and what each
 * button does when tapped. Taps open other screens, or send grab/execute requests that post a
 * refresh event on success. Buttons that open a detail screen receive a CrmJobIntentBean built
 * from the job plus the adapter-wide finish photo string.
 */
package com.calsalia.property.business.joblist.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.GetReasonDataManager;
import com.calsalia.property.business.getreasonlist.activity.GetReason1Activity;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.jobdetail.webrequest.JobDetailService;
import com.calsalia.property.business.joblist.bean.JobList;
import com.calsalia.property.crm.activity.RepairChargeActivity;
import com.calsalia.property.crm.service.CrmJobDetailRequest;
import com.calsalia.property.crm.service.CrmRequest;
import com.calsalia.property.crm.util.IntentUtil;
import com.calsalia.property.framwork.manager.LFImageLayoutManager;
import com.calsalia.property.framwork.service.OpenRecordService;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.calsalia.property.framwork.widget.TimeBar;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row data is the list held by BaseAdapter (mList). The context (mContext) and inflater
 * (mInflater) also come from the base class.
 */
public class JobListAdapter extends BaseAdapter<JobList.DataEntity.JobListEntity> {
    /**
     * Set through getFinishPhoto and copied into every CrmJobIntentBean this adapter builds. It is
     * one value for the whole adapter, not one per row.
     */
    private String finishPhoto;

    public JobListAdapter(Context context, List<JobList.DataEntity.JobListEntity> list) {
        super(context, list);
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups. It is stored
     * as the row's tag on first inflation.
     */
    class ViewHolder {
        TextView mTextState; //状态
        ImageView ivOrderInvalid;
        TextView mJobNum;  //工单编号
        TextView mHomeNum; //房间号
        TextView mJobPhoneNum;//手机号码
        TextView mJobContent; //内容
        RelativeLayout mLayoutRecord; //录音布局
        TextView mRecordTime;//录音时间
        LinearLayout mLayout_photos; //图片布局
        TextView mJobReason; //原因
        LinearLayout mLayoutTimeBar;
        LinearLayout ll_done_container;//按钮区布局
        TextView tv_btn_first; //回复
        TextView tv_fenpai; //分派
        TextView tv_qiangdan; //抢单
        TextView tv_report_time;//报事时间
        TextView tv_reporttype;
        TextView mOrderMinder;//工单提醒
        LinearLayout mItemInformRegionnameLayout;//区域名字布局
        TextView mInformRegionNameLable; //区域名字标签
        TextView mInformRegionName;
    }

    /**
     * Returns the bound row. Because rows are recycled, each visibility, text, enabled state and
     * listener below is set on every call rather than only when the view is created.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view to reuse. Its children are
        // looked up once and kept in the holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_crm_joblist, null);
            viewHolder.mTextState = (TextView) convertView.findViewById(R.id.item_workorder_state1);
            viewHolder.ivOrderInvalid = (ImageView) convertView.findViewById(R.id.iv_order_invalid);
            viewHolder.mJobNum = (TextView) convertView.findViewById(R.id.item_workorder_num1);
            viewHolder.mHomeNum = (TextView) convertView.findViewById(R.id.item_workorder_hoomNum2);
            viewHolder.mJobPhoneNum = (TextView) convertView.findViewById(R.id.item_workorder_phoneNum2);
            viewHolder.mJobContent = (TextView) convertView.findViewById(R.id.item_workorder_content2);
            viewHolder.mLayoutRecord = (RelativeLayout) convertView.findViewById(R.id.container_record_item);
            viewHolder.mRecordTime = (TextView) convertView.findViewById(R.id.item_workorder_wenzi);
            viewHolder.mLayout_photos = (LinearLayout) convertView.findViewById(R.id.container_photos_item);
            viewHolder.mJobReason = (TextView) convertView.findViewById(R.id.item_workorder_reason2);
            viewHolder.mLayoutTimeBar = (LinearLayout) convertView.findViewById(R.id.container_timeBar_item);
            viewHolder.ll_done_container = (LinearLayout) convertView.findViewById(R.id.ll_done_container);
            viewHolder.tv_btn_first = (TextView) convertView.findViewById(R.id.tv_btn_first);
            viewHolder.tv_fenpai = (TextView) convertView.findViewById(R.id.tv_fenpai);
            viewHolder.tv_qiangdan = (TextView) convertView.findViewById(R.id.tv_qiangdan);
            viewHolder.tv_report_time = (TextView) convertView.findViewById(R.id.tv_report_time);
            viewHolder.tv_reporttype = (TextView) convertView.findViewById(R.id.item_workorder_person1);
            viewHolder.mOrderMinder = (TextView) convertView.findViewById(R.id.tv_crm_job_order_reminder);
            viewHolder.mItemInformRegionnameLayout = (LinearLayout) convertView.findViewById(R.id.item_inform_regionname_layout);
            viewHolder.mInformRegionNameLable = (TextView) convertView.findViewById(R.id.item_inform_regionname_lable);
            viewHolder.mInformRegionName = (TextView) convertView.findViewById(R.id.item_inform_regionname);
            // The holder rides on the view's tag; the else branch reads it back when Android hands
            // over a recycled row.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Clears thumbnails left by the job this row showed before. Without this, images would
        // pile up because initImageDisPlay adds to the layout.
        if (viewHolder.mLayout_photos != null) {
            viewHolder.mLayout_photos.removeAllViews();
        }
        /**
         * 工单状态
         */
        final JobList.DataEntity.JobListEntity.JobEntityEntity jobEntity = mList.get(position).getJobEntity();
        // Captured as a final local so the click listeners created further down act on the status
        // the row had when it was bound.
        final int mjobListState = jobEntity.getJobState();
        if(jobEntity.getRemindFlag()==1){
            viewHolder.mOrderMinder.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mOrderMinder.setVisibility(View.GONE);
        }
        // Only statuses 1 to 5 set a label and colour. Any other value leaves mTextState as a
        // recycled row last had it.
        switch (mjobListState) {
            case 1:// 待分派
                initStateAndColor("待分派", mContext.getResources().getColor(R.color.cFDA413), viewHolder);
                break;
            case 2: // 已接单
                initStateAndColor("已接单", mContext.getResources().getColor(R.color.c11), viewHolder);
                break;
            case 3: // 处理中
                initStateAndColor("处理中", mContext.getResources().getColor(R.color.c47BAC1), viewHolder);
                break;
            case 4://已完成
                initStateAndColor("已完成", mContext.getResources().getColor(R.color.c11), viewHolder);

                break;
            case 5://已评价
                initStateAndColor("已评价", mContext.getResources().getColor(R.color.c_00bb44), viewHolder);
                break;
            default:

                break;
        }
        // The area block is shown only for a non-empty community name; otherwise the layout and
        // both of its texts are hidden.
        if (!TextUtils.isEmpty(jobEntity.getCommunityName())){
            //区域名称
            viewHolder.mItemInformRegionnameLayout.setVisibility(View.VISIBLE);
            viewHolder.mInformRegionNameLable.setVisibility(View.VISIBLE); //区域名字  lable
            viewHolder.mInformRegionName.setVisibility(View.VISIBLE);//区域名字
            viewHolder.mInformRegionName.setText(jobEntity.getCommunityName());
        }else {
            viewHolder.mItemInformRegionnameLayout.setVisibility(View.GONE);
            viewHolder.mInformRegionNameLable.setVisibility(View.GONE); //区域名字  lable
            viewHolder.mInformRegionName.setVisibility(View.GONE);//区域名字
        }
        if(jobEntity.getOrderTag()==1){//1为无效工单
            viewHolder.ivOrderInvalid.setVisibility(View.VISIBLE);
        }else{
            viewHolder.ivOrderInvalid.setVisibility(View.GONE);
        }
        /**
         * 工单编号
         */
        viewHolder.mJobNum.setText(jobEntity.getJobCode());
        /**
         * 房间号
         */
        String room_code = jobEntity.getRoomCode();
        String area_name = jobEntity.getRoomName();
        // The room code is preferred, then the room name. The text is cleared when both are empty,
        // so a recycled row never keeps another job's room.
        if (room_code != null && !TextUtils.isEmpty(room_code)) {
            viewHolder.mHomeNum.setText(room_code);
        } else if (area_name != null && !TextUtils.isEmpty(area_name)) {
            viewHolder.mHomeNum.setText(area_name);
        } else {
            viewHolder.mHomeNum.setText("");
        }
        //报事人类型 1:业主 其他:员工
        if (!TextUtils.isEmpty(jobEntity.getReportType())){
            // Only the exact string "1" is labelled as an owner; every other non-empty value gets
            // the staff label.
            if (jobEntity.getReportType().equals("1")){
                viewHolder.tv_reporttype.setText("报事业主:");
            }else{
                viewHolder.tv_reporttype.setText("报事员工:");
            }
        }else{
            viewHolder.tv_reporttype.setText("无法获取报事人类型");
        }

        /**
         * 图标
         */
        ImageSpan span = new ImageSpan(mContext, R.drawable.icon_phone);
        ImageSpan span2 = new ImageSpan(mContext, R.drawable.crm_owner_vip);
        ImageSpan span3 = new ImageSpan(mContext, R.drawable.img_junlinhui);
        // The reporter line is laid out as name + space + "img" + space + phone, with an optional
        // three spaces and one or two more "img" markers. Each three-letter "img" is a placeholder
        // that an ImageSpan draws over.
        String text_1 = jobEntity.getReportName() + " ";
        String text_2 = " " + jobEntity.getPhoneNumber();
        SpannableString ss;
        // For example, name "Li" gives text_1 "Li " (3 chars), and a four-digit phone gives text_2
        // " 1234" (5 chars). The phone icon then covers 3..6, and for a VIP the VIP icon covers
        // 3+5+6=14..17. The second badge, when present, covers 17..20.
        if (jobEntity.getIsVip() == 1) {
            if (jobEntity.getIsJunLinHui() == 1) {
                ss = new SpannableString(text_1 + "img" + text_2 + "   " + "imgimg");
            } else {
                ss = new SpannableString(text_1 + "img" + text_2 + "   " + "img");
            }
            // The offset 6 is the three "img" chars plus the three separating spaces. These
            // offsets must be kept in step with the string literals above if either changes.
            ss.setSpan(span, text_1.length(), text_1.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(span2, text_1.length() + text_2.length() + 6, text_1.length() + text_2.length() + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (jobEntity.getIsJunLinHui() == 1) {
                ss.setSpan(span3, text_1.length() + text_2.length() + 9, text_1.length() + text_2.length() + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            ss = new SpannableString(text_1 + "img" + text_2);
            ss.setSpan(span, text_1.length(), text_1.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Colours only the name and its trailing space. INCLUSIVE_EXCLUSIVE makes text inserted at
        // the start take the same colour.
        ss.setSpan(new ForegroundColorSpan(Util.getColor(R.color.tv_common_fourth_color)), 0, text_1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A ClickableSpan only gets taps when the TextView has a LinkMovementMethod; without it
        // the phone dialog would never open.
        viewHolder.mJobPhoneNum.setMovementMethod(LinkMovementMethod.getInstance());
        // The span runs from the space after the name to the end of the text, so the phone icon,
        // the digits and any badges all react to a tap. Turning off underlining keeps the link
        // look from showing.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // The call dialog opens only when the number passes the mobile or fixed-line
                // check; other values ignore the tap.
                if (CallPhoneUtils.isMobile(jobEntity.getPhoneNumber()) || CallPhoneUtils.isFixedPhone(jobEntity.getPhoneNumber())) {
                    CallPhoneUtils.showCallPhoneDialog(mContext, jobEntity.getPhoneNumber());
                }
            }

        }, text_1.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        /**
         * 手机号码
         */
        if (mList.get(position).getJobEntity().getPhoneNumber() != null && !mList.get(position).getJobEntity().getPhoneNumber().equals("")) {
            // When the user's CRM profile asks for numbers to be concealed and the reporter is an
            // owner ("1"), only the name and any badges are shown. The span text with the phone
            // and its tap handler is not set in that case.
            if (UserUtils.getInstance().getCrmUserBean().getConcealTel() == 1 && "1".equals(jobEntity.getReportType())) {
                if (jobEntity.getIsVip() == 1) {
                    SpannableString ss2;
                    if (jobEntity.getIsJunLinHui() == 1) {
                        ss2 = new SpannableString(jobEntity.getReportName() + "   " + "imgimg");
                    } else {
                        ss2 = new SpannableString(jobEntity.getReportName() + "   " + "img");
                    }
                    // ss2 has no phone part, so the VIP marker sits right after the name and three
                    // spaces. For a name of 2 chars it covers 5..8, and the second badge covers
                    // 8..11.
                    ss2.setSpan(span2, jobEntity.getReportName().length() + 3, jobEntity.getReportName().length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (jobEntity.getIsJunLinHui() == 1) {
                        ss2.setSpan(span3, jobEntity.getReportName().length() + 6, jobEntity.getReportName().length() + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    viewHolder.mJobPhoneNum.setTextColor(Util.getColor(R.color.c3));
                    viewHolder.mJobPhoneNum.setText(ss2);
                } else {
                    viewHolder.mJobPhoneNum.setText(jobEntity.getReportName());
                    viewHolder.mJobPhoneNum.setTextColor(Util.getColor(R.color.c3));
                }
            }else{
                // Colours only the phone digits: from after the phone icon (text_1+3) through
                // text_2. The leading space in text_2 falls inside this range too.
                ss.setSpan(new ForegroundColorSpan(Util.getColor(R.color.c11)), text_1.length() + 3, text_1.length() + text_2.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                viewHolder.mJobPhoneNum.setText(ss);
            }
        } else {
            // With no phone number, the row shows the name with optional badges, the same as the
            // concealed case, and never attaches the tap-to-call span.
            if (jobEntity.getIsVip() == 1) {
                SpannableString ss2;
                if (jobEntity.getIsJunLinHui() == 1) {
                    ss2 = new SpannableString(jobEntity.getReportName() + "   " + "imgimg");
                } else {
                    ss2 = new SpannableString(jobEntity.getReportName() + "   " + "img");
                }
                ss2.setSpan(span2, jobEntity.getReportName().length() + 3, jobEntity.getReportName().length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (jobEntity.getIsJunLinHui() == 1) {
                    ss2.setSpan(span3, jobEntity.getReportName().length() + 6, jobEntity.getReportName().length() + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                viewHolder.mJobPhoneNum.setTextColor(Util.getColor(R.color.c3));
                viewHolder.mJobPhoneNum.setText(ss2);
            } else {
                viewHolder.mJobPhoneNum.setText(jobEntity.getReportName());
                viewHolder.mJobPhoneNum.setTextColor(Util.getColor(R.color.c3));
            }
        }
        //报事时间
        viewHolder.tv_report_time.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", String.valueOf(mList.get(position).getJobEntity().getOrderCreateTime())));
        //原因
        if (!TextUtils.isEmpty(jobEntity.getReason2Name())) {
            viewHolder.mJobReason.setText(jobEntity.getReason1Name() + " (" + jobEntity.getReason2Name()+")");
        } else {
            viewHolder.mJobReason.setText(jobEntity.getReason1Name());
        }
        /**
         * 分类
         */
        jobEntity.getImreCode();
        //工单内容
        viewHolder.mJobContent.setVisibility(View.GONE);
        // All three content areas start hidden and are re-shown only if the report detail holds
        // that kind of entry.
        viewHolder.mLayoutRecord.setVisibility(View.GONE);
        viewHolder.mLayout_photos.setVisibility(View.GONE);
        // Report entries are typed: 1 is text, 2 is an image path and 3 is a recording. Other
        // types are skipped.
        List<AccessBean> accessBeanList = mList.get(position).getReportDetail();
        StringBuffer text = new StringBuffer();
        ArrayList<String> picList = new ArrayList<String>();
        for (int i = 0; i < accessBeanList.size(); i++) {
            if (accessBeanList.get(i).getType() == 1) {//文字

                viewHolder.mJobContent.setVisibility(View.VISIBLE);
                // Multiple text entries are joined with no separator.
                text.append((accessBeanList.get(i).getPath()));

            } else if (accessBeanList.get(i).getType() == 2) {//图片
                viewHolder.mLayout_photos.setVisibility(View.VISIBLE);
                picList.add(accessBeanList.get(i).getPath());
            } else if (accessBeanList.get(i).getType() == 3) {//录音
                viewHolder.mLayoutRecord.setVisibility(View.VISIBLE);
                // With more than one recording, the last one wins both the shown duration and the
                // path kept in the tag.
                String timeCount = accessBeanList.get(i).getRadioTime();
                if (!TextUtils.isEmpty(timeCount)) {
                    viewHolder.mRecordTime.setText(timeCount + "''");
                } else {
                    viewHolder.mRecordTime.setText("");
                }
                String recordPath = accessBeanList.get(i).getPath();
                // The path travels in the layout's tag so the single click listener below can read
                // whichever recording this row now holds.
                viewHolder.mLayoutRecord.setTag(recordPath);
            }
        }
        // Set once after the loop so the joined text replaces what a recycled row showed, even
        // when it is empty.
        viewHolder.mJobContent.setText(text.toString());
        // Builds thumbnails from the collected image paths inside mLayout_photos, which was
        // emptied at the start of this bind.
        initImageDisPlay(picList, viewHolder);
        //录音点击打开
        viewHolder.mLayoutRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps when no path was tagged or the tagged path is empty.
                if (v.getTag() == null)
                    return;
                String recordPath = (String) v.getTag();
                if (TextUtils.isEmpty(recordPath))
                    return;
                OpenRecordService service = new OpenRecordService(mContext);
                service.openRecord(recordPath);
            }
        });
        //时间
        viewHolder.mLayoutTimeBar.setVisibility(View.VISIBLE);
        if (mList.get(position) == null) {
            return null;
        }
        if (jobEntity == null) {
            return null;
        }
        // Plan begin, plan end and actual end arrive as strings and are parsed as longs. The
        // current time comes from the entity (getNowTime), not the device clock.
        String time1 = jobEntity.getPlanBeginTime();
        long finishTime = jobEntity.getNowTime();
        String time2 = jobEntity.getPlanEndTime();
        String time3 = jobEntity.getEndTime();

        // A missing or unparseable value stays 0, so the TimeBar gets 0 for that point instead of
        // the bind failing.
        long timestamp_start = 0;
        if (!TextUtils.isEmpty(time1)) {
            try {
                timestamp_start = Long.parseLong(time1);
            } catch (Exception e) {

            }
        }

        long timestamp_middle = 0;
        if (!TextUtils.isEmpty(time2)) {
            try {
                timestamp_middle = Long.parseLong(time2);
            } catch (Exception e) {

            }
        }

        long timestamp_complete = 0;
        if (!TextUtils.isEmpty(time3)) {
            try {
                timestamp_complete = Long.parseLong(time3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Removes the previous job's bar before adding a new one, so a recycled row never holds
        // two bars.
        viewHolder.mLayoutTimeBar.removeAllViews();
        // Builds a fresh bar for each bind from the entity's current time plus the three parsed
        // timestamps.
        TimeBar mTimeBar = new TimeBar(mContext, finishTime, timestamp_start, timestamp_middle, timestamp_complete);
        View view = mTimeBar.getTimeBar();
        viewHolder.mLayoutTimeBar.addView(view);
        viewHolder.ll_done_container.setVisibility(View.VISIBLE);
        //整条点击
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere else on the row opens the job detail with the source flag "1"
                // and this job's id.
                IntentUtil.startCrmJobDetailByListActivity(mContext, "1", jobEntity.getJobId());
            }
        });
        // Button labels and enabled flags follow the status. 1: assign and grab. 2: reply,
        // forward, execute. 3: reply, forward, then next or finish. 4: evaluate with an optional
        // charge button. 5: only a charge button.
        if (mjobListState == 1) {
            viewHolder.tv_btn_first.setVisibility(View.GONE);
            viewHolder.tv_fenpai.setVisibility(View.VISIBLE);
            viewHolder.tv_qiangdan.setVisibility(View.VISIBLE);
            //设置按钮是否可点击
            viewHolder.tv_fenpai.setEnabled(jobEntity.isBtnAssign());
            viewHolder.tv_qiangdan.setEnabled(jobEntity.isBtnTaking());

            viewHolder.tv_fenpai.setText(Util.getString(R.string.report_fenpai));
            viewHolder.tv_qiangdan.setText(Util.getString(R.string.report_qiangdan));
        } else if (mjobListState == 2) {
            // Status 2 shows all three buttons; each is enabled only if the entity's matching
            // permission flag is true.
            viewHolder.tv_btn_first.setVisibility(View.VISIBLE);
            viewHolder.tv_fenpai.setVisibility(View.VISIBLE);
            viewHolder.tv_qiangdan.setVisibility(View.VISIBLE);
            viewHolder.tv_btn_first.setText(Util.getString(R.string.reply));
            viewHolder.tv_fenpai.setText(Util.getString(R.string.order_transmit));
            viewHolder.tv_qiangdan.setText(Util.getString(R.string.order_execute));
            //设置按钮是否可点击
            viewHolder.tv_btn_first.setEnabled(jobEntity.isBtnReply());
            viewHolder.tv_fenpai.setEnabled(jobEntity.isBtnForward());
            viewHolder.tv_qiangdan.setEnabled(jobEntity.isBtnExe());
        } else if (mjobListState == 3) {
            // Status 3 shares reply and forward with status 2, but the third button's role depends
            // on getIsNext.
            viewHolder.tv_btn_first.setVisibility(View.VISIBLE);
            viewHolder.tv_fenpai.setVisibility(View.VISIBLE);
            viewHolder.tv_qiangdan.setVisibility(View.VISIBLE);
            viewHolder.tv_btn_first.setText(Util.getString(R.string.reply));
            viewHolder.tv_fenpai.setText(Util.getString(R.string.order_transmit));
            //设置按钮是否可点击
            viewHolder.tv_btn_first.setEnabled(jobEntity.isBtnReply());
            viewHolder.tv_fenpai.setEnabled(jobEntity.isBtnForward());


            // isNext == 1 turns the third button into a "next step" hand-off, gated by isBtnNext.
            // Any other value makes it a finish button gated by isBtnFinish.
            if (jobEntity.getIsNext() == 1) {
                viewHolder.tv_qiangdan.setText(Util.getString(R.string.repair_next));
                viewHolder.tv_qiangdan.setEnabled(jobEntity.isBtnNext());
            } else {
                viewHolder.tv_qiangdan.setText(Util.getString(R.string.over));
                viewHolder.tv_qiangdan.setEnabled(jobEntity.isBtnFinish());
            }

        } else if (mjobListState == 4) {
            // In status 4 the middle button is hidden unless a charge flag is set. The third
            // button is always the evaluation button.
            viewHolder.tv_btn_first.setVisibility(View.GONE);
            viewHolder.tv_fenpai.setVisibility(View.GONE);
            viewHolder.tv_qiangdan.setText("评价");
            viewHolder.tv_qiangdan.setVisibility(View.VISIBLE);
            if (jobEntity.isBtnDoPay()){
                viewHolder.tv_fenpai.setVisibility(View.VISIBLE);
                viewHolder.tv_fenpai.setText("去收费");
            }
            // Checked after isBtnDoPay, so when both flags are true the label ends as the charged
            // text.
            if (jobEntity.isBtnCharged()){
                viewHolder.tv_fenpai.setVisibility(View.VISIBLE);
                viewHolder.tv_fenpai.setText("已收费");
            }

            /**
             *   1：业主   设置主管评价
             *   2：员工   设置自己评价
             */
            if ("1".equals(jobEntity.getReportType())) {
                // An owner-reported job ("1") needs the supervisor evaluation flag. A
                // staff-reported job ("2") uses its own evaluation flag; other report types leave
                // the enabled state unchanged.
                viewHolder.tv_qiangdan.setEnabled(jobEntity.isBtnMaster());//主管评价
            }

            if ("2".equals(jobEntity.getReportType())) {
                viewHolder.tv_qiangdan.setEnabled(jobEntity.isBtnAssess());
            }
        } else if (mjobListState == 5) {
            // Status 5 hides every button first, then shows the third one only as a charge button
            // when a charge flag is set.
            viewHolder.tv_btn_first.setVisibility(View.GONE);
            viewHolder.tv_fenpai.setVisibility(View.GONE);
            viewHolder.tv_qiangdan.setVisibility(View.GONE);
            // Forced on because an earlier bind of this recycled row may have disabled this
            // button.
            viewHolder.tv_qiangdan.setEnabled(true);
            if (jobEntity.isBtnDoPay()){
                viewHolder.tv_qiangdan.setVisibility(View.VISIBLE);
                viewHolder.tv_qiangdan.setText("去收费");
            }
            // When both charge flags are true, this label overrides the to-pay one, since it is
            // applied last.
            if (jobEntity.isBtnCharged()){
                viewHolder.tv_qiangdan.setVisibility(View.VISIBLE);
                viewHolder.tv_qiangdan.setText("已收费");
            }

        }

        /**
         * 回复
         */
        viewHolder.tv_btn_first.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //回复
                IntentUtil.startCrmReplyActivity(mContext, getCrmJobIntentBean(jobEntity));
            }
        });

        /**
         * 分派 / 转派 / 收费
         */
        viewHolder.tv_fenpai.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener covers all statuses by checking the captured state: assign for 1,
                // forward for 2 and 3, open charging for 4. Status 5 does nothing because the
                // button is hidden there.
                if (mjobListState == 1) {
                    CrmJobIntentBean crmJobIntentBean = getCrmJobIntentBean(jobEntity);
                    crmJobIntentBean.setReasonType(CrmJobIntentBean.ReasonType.FENPAI);
                    crmJobIntentBean.setType(1);
                    // A job with no second-level reason first goes through reason selection, and
                    // the shared selection cache is cleared so no earlier pick carries over.
                    // Otherwise the known reason is passed straight to worker selection.
                    if (TextUtils.isEmpty(jobEntity.getReason2Id())) {

                        GetReasonDataManager.SelectReasonData.clear();
                        GetReason1Activity.startActivity(mContext, crmJobIntentBean);
                    } else {
                        crmJobIntentBean.setReason2Id(jobEntity.getReason2Id());
                        crmJobIntentBean.setReason2Name(jobEntity.getReason2Name());
                        IntentUtil.startGetWorkerActivity(mContext, crmJobIntentBean, false);
                    }
                } else if (mjobListState == 2) {

                    //转派
                    IntentUtil.startJobTranSmitActivity(mContext, getCrmJobIntentBean(jobEntity));
                } else if (mjobListState == 3) {
                    //转派
                    IntentUtil.startJobTranSmitActivity(mContext, getCrmJobIntentBean(jobEntity));
                } else if (mjobListState == 4) {
                    // Opens the charge screen keyed by the job code, not the job id.
                    RepairChargeActivity.getInstance(mContext,jobEntity.getJobCode());
                }

            }
        });

        /**
         * 抢单 / 执行 / 完工 / 评价 / 收费
         */
        viewHolder.tv_qiangdan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mjobListState == 1) {
                    // Each network action is guarded against rapid repeat taps so one tap sends
                    // one request.
                    if (!ButtonUtils.isFastDoubleClick()) {
                        //抢单
                        CrmRequest.newgrabOrder(jobEntity.getJobId(), new HttpRequestAbstractCallBack() {
                            @Override
                            public void onSuccessCallBack(String returnJson) {
                                super.onSuccessCallBack(returnJson);
                                // A successful grab broadcasts a list refresh with data1 = 3, then
                                // opens the job's detail screen.
                                EventAction eve = new EventAction(EventType.CRM_REFRESH_LIST);
                                eve.data1 = 3;
                                EventBus.getDefault().post(eve);
                                IntentUtil.startCrmJobDetailByListActivity(mContext, "1", jobEntity.getJobId());
                            }

                            @Override
                            public void onFailureCallBack(HttpException e, String errorMsg) {
                                super.onFailureCallBack(e, errorMsg);
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                } else if (mjobListState == 2) {
                    if (!ButtonUtils.isFastDoubleClick()) {
                        //执行
                        JobDetailService.getInstance().getJobDetailZX(jobEntity.getJobId(), new HttpRequestAbstractCallBack() {
                            @Override
                            public void onStartCallBack() {
                                super.onStartCallBack();
                            }

                            @Override
                            public void onSuccessCallBack(String returnJson) {
                                super.onSuccessCallBack(returnJson);
                                try {
                                    JSONObject body = new JSONObject(returnJson);

                                    // The response is handed to BeanUtils.handleQdpCode first; the
                                    // refresh and navigation happen only when the body's code is
                                    // 0.
                                    new BeanUtils(mContext).handleQdpCode(body);
                                    int code = body.getInt("code");
                                    if (code == 0) {
                                        EventAction eve = new EventAction(EventType.CRM_REFRESH_LIST);
                                        // The execute refresh event carries data1 = 4, while a
                                        // grab sends 3, so listeners can tell the two apart.
                                        eve.data1 = 4;
                                        EventBus.getDefault().post(eve);
                                        IntentUtil.startCrmJobDetailByListActivity(mContext, "1", jobEntity.getJobId());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailureCallBack(HttpException e, String errorMsg) {
                                super.onFailureCallBack(e, errorMsg);
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onCacheCallBack(String cacheJson) {
                                super.onCacheCallBack(cacheJson);

                            }
                        });
                    }
                } else if (mjobListState == 3) {
                    // The tap acts only when the enabled flag for the current mode also holds:
                    // next needs isNext == 1 and isBtnNext, finish needs isNext != 1 and
                    // isBtnFinish. Otherwise the tap does nothing.
                    if (!ButtonUtils.isFastDoubleClick()) {
                        //完工 & 下一步
                        if (jobEntity.getIsNext() == 1 && jobEntity.isBtnNext()) {
                            //下一步
                            CrmJobIntentBean crmJobIntentBean = getCrmJobIntentBean(jobEntity);
                            // Type 3 with the JOB_NEXT reason type and the entity's next-step role
                            // ids makes the worker picker choose the next handler.
                            crmJobIntentBean.setType(3);
                            crmJobIntentBean.setReasonType(CrmJobIntentBean.ReasonType.JOB_NEXT);
                            crmJobIntentBean.setDoRoles(jobEntity.getNextRoleIds());
                            IntentUtil.startGetWorkerActivity(mContext, crmJobIntentBean, false);
                        } else if (jobEntity.getIsNext() != 1 && jobEntity.isBtnFinish()) {
                            //完成
                            IntentUtil.startOverJobActivity(mContext, getCrmJobIntentBean(jobEntity));
                        }
                    }
                } else if (mjobListState == 4) {
                    // Owner-reported jobs load owner evaluation data through CrmJobDetailRequest.
                    // Staff-reported jobs open the evaluation screen directly; any other report
                    // type does nothing.
                    if (!ButtonUtils.isFastDoubleClick()) {
                        //评价
                        if ("1".equals(jobEntity.getReportType())) {
                            new CrmJobDetailRequest(mContext).getEvaluateOwnerData(jobEntity.getJobId());
                        } else if ("2".equals(jobEntity.getReportType())) {
                            IntentUtil.startEvaluateActivity(mContext, jobEntity.getJobId());
                        }
                    }
                } else if (mjobListState == 5) {
                    // In status 5 the only visible button is the charge one, so a tap opens
                    // charging by job code.
                    RepairChargeActivity.getInstance(mContext,jobEntity.getJobCode());
                }
            }
        });
        // The same view is returned so the list can recycle it for later positions.
        return convertView;
    }

    /**
     * Sets the status text and its colour together; the colour is an already resolved colour int,
     * not a resource id.
     */
    private void initStateAndColor(String stateName, int resource, ViewHolder holder) {
        if (holder != null) {
            holder.mTextState.setText(stateName);
            holder.mTextState.setTextColor(resource);
        }
    }

    /**
     * 添加图片
     *
     * @param picList
     */

    private void initImageDisPlay(ArrayList<String> picList, ViewHolder viewHolder) {
        // Delegates thumbnail creation to LFImageLayoutManager, which receives the row's photo
        // container and the collected paths.
        LFImageLayoutManager.initLlImages(mContext, viewHolder.mLayout_photos, picList);
    }

    /**
     * Stores the value read by getCrmJobIntentBean; it applies to every row the adapter binds from
     * then on.
     */
    public void getFinishPhoto(String str) {
        this.finishPhoto = str;
    }

    /**
     * Builds a new intent bean on each call from this job's fields and the shared finishPhoto.
     * Callers may change the result, as the assign and next-step paths do, without affecting other
     * taps.
     */
    private CrmJobIntentBean getCrmJobIntentBean(JobList.DataEntity.JobListEntity.JobEntityEntity jobEntity) {
        CrmJobIntentBean crmJobIntentBean = new CrmJobIntentBean();
        crmJobIntentBean.setFinishPhoto(finishPhoto);
        crmJobIntentBean.setJobId(jobEntity.getJobId());
        crmJobIntentBean.setReason1Id(jobEntity.getReason1Id());
        crmJobIntentBean.setReason1Name(jobEntity.getReason1Name());
        crmJobIntentBean.setDoRoles(jobEntity.getDoRoles());
        crmJobIntentBean.setBeCommunityId(jobEntity.getBeCommunityId());
        crmJobIntentBean.setJobCode(jobEntity.getJobCode());
        crmJobIntentBean.setReportName(jobEntity.getReportName());
        crmJobIntentBean.setReportType(jobEntity.getReportType());
        crmJobIntentBean.setProcMode(jobEntity.getProcMode());
        crmJobIntentBean.setReason2Id(jobEntity.getReason2Id());
        crmJobIntentBean.setReason2Name(jobEntity.getReason2Name());
        crmJobIntentBean.setChargeFlag(jobEntity.getChargeFlag());
        crmJobIntentBean.setIsFinishPicture(jobEntity.getIsFinishPicture());
        crmJobIntentBean.setIsInsurance(jobEntity.getIsInsurance());
        crmJobIntentBean.setInsuranceNum(jobEntity.getInsuranceNum());
        crmJobIntentBean.setSourceSystem(jobEntity.getSourceSystem());
        crmJobIntentBean.setIfRework(jobEntity.getIfRework());
        crmJobIntentBean.setRoomIsPublic(jobEntity.getRoomIsPublic());
        crmJobIntentBean.setIsPayment(jobEntity.getIsPayment());
        return crmJobIntentBean;
    }
}
