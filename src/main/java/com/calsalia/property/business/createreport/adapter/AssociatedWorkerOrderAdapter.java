/*
 * Binds rows of a work-order list for a picker screen: each row shows an order's state, code,
 * room, reporter and phone, reason, attachments, a time bar and state-dependent action buttons.
 * getView fills a cached ViewHolder from the row's job entity and resets every reused widget
 * before filling it again. Tapping a row posts the chosen order's id and code on the EventBus and
 * closes the owning activity. Tapping an action button opens a follow-up screen or sends a
 * request; getCrmJobIntentBean builds the intent bean for it from the entity plus the finishPhoto
 * value stored by getFinishPhoto.
 */
package com.calsalia.property.business.createreport.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.createreport.activity.AssociatedWorkOrderActivity;
import com.calsalia.property.business.getreasonlist.GetReasonDataManager;
import com.calsalia.property.business.getreasonlist.activity.GetReason1Activity;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.jobdetail.webrequest.JobDetailService;
import com.calsalia.property.business.joblist.bean.JobList;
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
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AssociatedWorkerOrderAdapter extends BaseAdapter<JobList.DataEntity.JobListEntity> {

    /**
     * Owning screen, kept so a row tap can finish it once the order has been handed back.
     */
    private AssociatedWorkOrderActivity associatedWorkOrderActivity;

    /**
     * The list goes to BaseAdapter, which getView reads as mList; views are inflated against the
     * activity's base context.
     */
    public AssociatedWorkerOrderAdapter(AssociatedWorkOrderActivity activity, List<JobList.DataEntity.JobListEntity> list) {
        super(activity.getBaseContext(), list);
        //构造函数
        this.associatedWorkOrderActivity = activity;
    }

    /**
     * Returns a bound row, reusing convertView and its tagged ViewHolder when one is passed in.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            // Inflated with a null parent; the holder built next caches every child view so later
            // binds of this view skip findViewById.
            convertView = mInflater.inflate(R.layout.item_crm_joblist, null);
            holder.mTextState = (TextView) convertView.findViewById(R.id.item_workorder_state1);
            holder.mJobNum = (TextView) convertView.findViewById(R.id.item_workorder_num1);
            holder.mHomeNum = (TextView) convertView.findViewById(R.id.item_workorder_hoomNum2);
            holder.mJobPhoneNum = (TextView) convertView.findViewById(R.id.item_workorder_phoneNum2);
            holder.mJobContent = (TextView) convertView.findViewById(R.id.item_workorder_content2);
            holder.mLayoutRecord = (RelativeLayout) convertView.findViewById(R.id.container_record_item);
            holder.mRecordTime = (TextView) convertView.findViewById(R.id.item_workorder_wenzi);
            holder.mLayout_photos = (LinearLayout) convertView.findViewById(R.id.container_photos_item);
            holder.mJobReason = (TextView) convertView.findViewById(R.id.item_workorder_reason2);
            holder.mLayoutTimeBar = (LinearLayout) convertView.findViewById(R.id.container_timeBar_item);
            holder.ll_done_container = (LinearLayout) convertView.findViewById(R.id.ll_done_container);
            holder.tv_btn_first = (TextView) convertView.findViewById(R.id.tv_btn_first);
            holder.tv_fenpai = (TextView) convertView.findViewById(R.id.tv_fenpai);
            holder.tv_qiangdan = (TextView) convertView.findViewById(R.id.tv_qiangdan);
            holder.tv_report_time = (TextView) convertView.findViewById(R.id.tv_report_time);
            holder.tv_reporttype = (TextView) convertView.findViewById(R.id.item_workorder_person1);
            holder.mOrderMinder = (TextView) convertView.findViewById(R.id.tv_crm_job_order_reminder);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A reused row still holds photo views from its last order, so they are removed before new
        // ones are added.
        if (holder.mLayout_photos != null) {
            holder.mLayout_photos.removeAllViews();
        }
        // Every later step reads this entity; the listeners below capture it, so each tap acts on
        // the order this row was last bound to.
        final JobList.DataEntity.JobListEntity.JobEntityEntity jobEntity = mList.get(position).getJobEntity();
        //催单提醒
        if (jobEntity.getRemindFlag() == 1) {
            holder.mOrderMinder.setVisibility(View.VISIBLE);
        } else {
            holder.mOrderMinder.setVisibility(View.GONE);
        }
        // States 1 to 5 each set a label and colour; for any other value the state text keeps
        // whatever the reused view last showed.
        switch (jobEntity.getJobState()) {
            case 1:
                initStateAndColor("待分派", mContext.getResources().getColor(R.color.cFDA413),holder);
                break;
            case 2:
                initStateAndColor("已接单", mContext.getResources().getColor(R.color.c11),holder);
                break;
            case 3:
                initStateAndColor("处理中", mContext.getResources().getColor(R.color.c47BAC1),holder);
                break;
            case 4:
                initStateAndColor("已完成", mContext.getResources().getColor(R.color.cFDA413),holder);
                break;
            case 5:
                initStateAndColor("已评价", mContext.getResources().getColor(R.color.c_00bb44),holder);
                break;
        }

        //工单摘要
        holder.mJobNum.setText(jobEntity.getJobCode());
        //房号
        String roomCode = jobEntity.getRoomCode();
        String roomName = jobEntity.getRoomName();
        // Room code wins over room name, and the empty fallback clears text a reused row may still
        // carry.
        if (roomCode != null && !TextUtils.isEmpty(roomCode)) {
            holder.mHomeNum.setText(roomCode);
        } else if (roomName != null && !TextUtils.isEmpty(roomName)) {
            holder.mHomeNum.setText(roomName);
        } else {
            holder.mHomeNum.setText("");
        }

        // Report type "1" marks an owner; any other non-empty value is treated as an employee.
        if (!TextUtils.isEmpty(jobEntity.getReportType())){
            if (jobEntity.getReportType().equals("1")){
                holder.tv_reporttype.setText("报事业主:");
            }else {
                holder.tv_reporttype.setText("报事员工:");
            }
        }else {
            holder.tv_reporttype.setText("无法获取报事人类型");
        }

        // The phone and VIP icons replace three-character "img" placeholders in the string built
        // below.
        ImageSpan phoneSpan = new ImageSpan(mContext,R.drawable.icon_phone);
        ImageSpan span = new ImageSpan(mContext, R.drawable.crm_owner_vip);
        // The trailing space in strStart and the leading space in strEnd set the icon offsets used
        // in the spans that follow.
        String strStart = jobEntity.getReportName() + " ";
        String strEnd = " " + jobEntity.getPhoneNumber();
        //客户电话号码
        final SpannableString ssb;
        if (jobEntity.getIsVip() == 1){
            //VIP
            ssb = new SpannableString(strStart + "img" + strEnd + "   img");
            ssb.setSpan(phoneSpan,strStart.length(),strStart.length() + 3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(span,strStart.length() + strEnd.length() + 6,strStart.length() + strEnd.length() + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            ssb = new SpannableString(strStart + "img" + strEnd);
            ssb.setSpan(phoneSpan, strStart.length(), strStart.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Only the name and its trailing space take the secondary text colour.
        ssb.setSpan(new ForegroundColorSpan(Util.getColor(R.color.tv_common_fourth_color)),0,strStart.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //点击效果
        holder.mJobPhoneNum.setMovementMethod(LinkMovementMethod.getInstance());
        // The span's click does nothing; updateDrawState only turns off the underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
            }
        };
        // Starts one character back, on the space after the name, and runs to the end of the text,
        // covering the phone icon, the number and any VIP icon.
        ssb.setSpan(clickableSpan, strStart.length() - 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //安全策略里面有开关控制隐藏电话  vip
        if (jobEntity.getPhoneNumber() != null && !mList.get(position).getJobEntity().getPhoneNumber().equals("") && !(UserUtils.getInstance().getCrmUserBean().getConcealTel() == 1 && "1".equals(jobEntity.getReportType()))) {
            // Colours just strEnd, the space plus number: with the example above that is 6..10.
            ssb.setSpan(new ForegroundColorSpan(Util.getColor(R.color.c11)), strStart.length() + 3, strStart.length() + strEnd.length() + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.mJobPhoneNum.setText(ssb);
        } else {
            if (jobEntity.getIsVip() == 1){
                // Name plus three spaces and a placeholder; for "Li" the VIP icon covers 5..8.
                SpannableString ssb_ = new SpannableString(jobEntity.getReportName() + "   img");
                ssb_.setSpan(span, jobEntity.getReportName().length() + 3, jobEntity.getReportName().length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The fallback sets the text colour explicitly, because the spanned branch leaves
                // the view's base colour as it was.
                holder.mJobPhoneNum.setTextColor(Util.getColor(R.color.c3));
                holder.mJobPhoneNum.setText(ssb_);
            }else {
                holder.mJobPhoneNum.setText(jobEntity.getReportName());
                holder.mJobPhoneNum.setTextColor(Util.getColor(R.color.c3));
            }
        }
        //日期
        holder.tv_report_time.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", String.valueOf(mList.get(position).getJobEntity().getOrderCreateTime())));
        //报事事由
        if (!TextUtils.isEmpty(jobEntity.getReason2Name())) {
            holder.mJobReason.setText(jobEntity.getReason1Name() + " (" + jobEntity.getReason2Name() + ")");
        } else {
            holder.mJobReason.setText(jobEntity.getReason1Name());
        }
        jobEntity.getImreCode();
        // All three attachment areas start hidden and are shown below only for attachment types
        // present in the report detail.
        holder.mJobContent.setVisibility(View.GONE);
        holder.mLayoutRecord.setVisibility(View.GONE);
        holder.mLayout_photos.setVisibility(View.GONE);

        List<AccessBean> accessBean = mList.get(position).getReportDetail();
        StringBuffer contentData = new StringBuffer();
        ArrayList<String> photos = new ArrayList<String>();
        // Type 1 is text, type 2 a photo path, type 3 a recording; text entries are joined without
        // a separator, so "ab" and "cd" show as "abcd".
        for (int i = 0; i < accessBean.size(); i++) {
            if (accessBean.get(i).getType() == 1) {
                holder.mJobContent.setVisibility(View.VISIBLE);
                contentData.append(accessBean.get(i).getPath());
            } else if (accessBean.get(i).getType() == 2) {
                holder.mLayout_photos.setVisibility(View.VISIBLE);
                photos.add(accessBean.get(i).getPath());
            } else if (accessBean.get(i).getType() == 3) {
                holder.mLayoutRecord.setVisibility(View.VISIBLE);
                String time = accessBean.get(i).getRadioTime();
                if (!TextUtils.isEmpty(time)) {
                    // Appends two single quotes after the duration, so "5" shows as 5''.
                    holder.mRecordTime.setText(time + "''");
                } else {
                    holder.mRecordTime.setText("");
                }
                String radioPath = accessBean.get(i).getPath();
                // The path rides on the record layout's tag; if several type 3 entries exist, the
                // last one's path and time are the ones kept.
                holder.mLayoutRecord.setTag(radioPath);
            }
        }
        holder.mJobContent.setText(contentData.toString());
        initImageDisPlay(photos, holder);

        // Plays the path stored in the tag and does nothing when the tag is missing or empty.
        holder.mLayoutRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() == null) {
                    return;
                }
                String audioPath = (String) view.getTag();
                if (TextUtils.isEmpty(audioPath)) {
                    return;
                }
                new OpenRecordService(mContext).openRecord(audioPath);
            }
        });

        holder.mLayoutTimeBar.setVisibility(View.VISIBLE);
        if (mList.get(position) == null || jobEntity == null) return null;
        String planBeginTime = "";
        String planEndTime = "";
        String endTime = "";
        // nowTime is used as the bar's current time, not the order's creation time.
        long createTime = jobEntity.getNowTime();
        planBeginTime = jobEntity.getPlanBeginTime();
        planEndTime = jobEntity.getPlanEndTime();
        endTime = jobEntity.getEndTime();
        //计划开始时间
        long ct = 0L;
        // Each time string is parsed as a long; empty or unparseable text becomes 0, so one bad
        // field never stops the row from binding.
        if (!TextUtils.isEmpty(planBeginTime)) {
            try {
                ct = Long.parseLong(planBeginTime);
            } catch (Exception e) {
                ct = 0L;
            }
        } else {
            ct = 0L;
        }
        //当前时间
        long nt = createTime;
        //计划完成时间
        long pt = 0L;
        if (!TextUtils.isEmpty(planEndTime)) {
            try {
                pt = Long.parseLong(planEndTime);
            } catch (Exception e) {
                pt = 0L;
            }
        } else {
            pt = 0l;
        }
        //实际完成时间
        long et = 0L;
        if (!TextUtils.isEmpty(endTime)) {
            try {
                et = Long.parseLong(endTime);
            } catch (Exception e) {
                et = 0L;
            }
        } else {
            et = 0L;
        }
        // Cleared first so a reused row holds one time bar, not one per bind.
        holder.mLayoutTimeBar.removeAllViews();
        // TimeBar gets current, planned start, planned end and actual end times in that order and
        // builds its own view.
        TimeBar timeBar = new TimeBar(mContext, nt, ct, pt, et);
        View timeBarLayout = timeBar.getTimeBar();

        holder.mLayoutTimeBar.addView(timeBarLayout);

        holder.ll_done_container.setVisibility(View.VISIBLE);
        // Picking a row is the purpose of this screen: the order's id and code go out on the
        // EventBus as GET_ASSOCIATED_ORDER, then the picker activity closes.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //用户选择的工单
                EventAction<String> action = new EventAction<String>(EventType.GET_ASSOCIATED_ORDER);
                action.data1 = jobEntity.getJobId();
                action.data2 = jobEntity.getJobCode();
                EventBus.getDefault().post(action);
                associatedWorkOrderActivity.finish();
            }
        });
        // Button labels, visibility and enabled states follow the job state, with each enabled
        // state taken from the entity's per-action flags.
        int mjobListState = jobEntity.getJobState();
        //详情按钮体系
        if (mjobListState == 1) {//待分派
            holder.tv_btn_first.setVisibility(View.GONE);
            holder.tv_fenpai.setVisibility(View.VISIBLE);
            holder.tv_qiangdan.setVisibility(View.VISIBLE);
            holder.tv_fenpai.setEnabled(jobEntity.isBtnAssign());
            holder.tv_qiangdan.setEnabled(jobEntity.isBtnTaking());
            //分派
            holder.tv_fenpai.setText(Util.getString(R.string.report_fenpai));
            holder.tv_qiangdan.setText(Util.getString(R.string.report_qiangdan));
        } else if (mjobListState == 2) {//已接单
            holder.tv_btn_first.setVisibility(View.VISIBLE);
            holder.tv_fenpai.setVisibility(View.VISIBLE);
            holder.tv_qiangdan.setVisibility(View.VISIBLE);
            //回复
            holder.tv_btn_first.setText(Util.getString(R.string.reply));
            //转发
            holder.tv_fenpai.setText(Util.getString(R.string.order_transmit));
            //接单--->执行
            holder.tv_qiangdan.setText(Util.getString(R.string.order_execute));
            holder.tv_btn_first.setEnabled(jobEntity.isBtnReply());
            holder.tv_fenpai.setEnabled(jobEntity.isBtnForward());
            holder.tv_qiangdan.setEnabled(jobEntity.isBtnExe());
        } else if (mjobListState == 3) {//处理中
            holder.tv_btn_first.setVisibility(View.VISIBLE);
            holder.tv_fenpai.setVisibility(View.VISIBLE);
            holder.tv_qiangdan.setVisibility(View.VISIBLE);
            holder.tv_btn_first.setText(Util.getString(R.string.reply));
            holder.tv_fenpai.setText(Util.getString(R.string.order_transmit));
            holder.tv_btn_first.setEnabled(jobEntity.isBtnReply());
            holder.tv_fenpai.setEnabled(jobEntity.isBtnForward());
            if (jobEntity.getIsNext() == 1) {
                holder.tv_qiangdan.setText(Util.getString(R.string.repair_next));
                holder.tv_qiangdan.setEnabled(jobEntity.isBtnNext());
            } else {
                holder.tv_qiangdan.setText(Util.getString(R.string.over));
                holder.tv_qiangdan.setEnabled(jobEntity.isBtnFinish());
            }
        } else if (mjobListState == 4) {//已完成
            holder.tv_btn_first.setVisibility(View.GONE);
            holder.tv_fenpai.setVisibility(View.GONE);
            //评价
            holder.tv_qiangdan.setText("评价");
            holder.tv_qiangdan.setVisibility(View.VISIBLE);
            if ("1".equals(jobEntity.getReportType())) {
                holder.tv_qiangdan.setEnabled(jobEntity.isBtnMaster());
            }
            if ("2".equals(jobEntity.getReportType())) {
                holder.tv_qiangdan.setEnabled(jobEntity.isBtnAssess());
            }
        } else if (mjobListState == 5) {//已评价
            holder.tv_btn_first.setVisibility(View.GONE);
            holder.tv_fenpai.setVisibility(View.GONE);
            holder.tv_qiangdan.setVisibility(View.GONE);
        }

        // The first button is only shown in states 2 and 3, where it is labelled reply.
        holder.tv_btn_first.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //回复
                IntentUtil.startCrmReplyActivity(mContext, getCrmJobIntentBean(jobEntity));
            }
        });
        // The same button assigns in state 1 and forwards in states 2 and 3, matching its label
        // set above.
        holder.tv_fenpai.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (mjobListState == 1) {//待分派
                    CrmJobIntentBean crmJobIntentBean = getCrmJobIntentBean(jobEntity);
                    crmJobIntentBean.setReasonType(CrmJobIntentBean.ReasonType.FENPAI);
                    crmJobIntentBean.setType(1);
                    // With no second-level reason yet, the shared reason selection is cleared and
                    // the reason picker opens; otherwise the known reason goes straight to the
                    // worker picker.
                    if (TextUtils.isEmpty(jobEntity.getReason2Id())) {
                        GetReasonDataManager.SelectReasonData.clear();
                        GetReason1Activity.startActivity(mContext, crmJobIntentBean);
                    } else {
                        crmJobIntentBean.setReason2Id(jobEntity.getReason2Id());
                        crmJobIntentBean.setReason2Name(jobEntity.getReason2Name());
                        IntentUtil.startGetWorkerActivity(mContext, crmJobIntentBean, false);
                    }
                } else if (mjobListState == 2) {//已接单
                    //转发
                    IntentUtil.startJobTranSmitActivity(mContext, getCrmJobIntentBean(jobEntity));
                } else if (mjobListState == 3) {
                    //转发
                    IntentUtil.startJobTranSmitActivity(mContext, getCrmJobIntentBean(jobEntity));
                }
            }
        });
        // The main button grabs the order in state 1, executes it in 2, moves it to the next stage
        // or finishes it in 3, and opens an evaluation in 4.
        holder.tv_qiangdan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (mjobListState == 1) {//待分派
                    // On success a list refresh with data1 3 is posted, then the order's detail
                    // screen opens; a failure takes only the base callback.
                    CrmRequest.newgrabOrder(jobEntity.getJobId(), new HttpRequestAbstractCallBack() {
                        @Override
                        public void onSuccessCallBack(String result) {
                            super.onSuccessCallBack(result);
                            EventAction<Integer> action_ = new EventAction<Integer>(EventType.CRM_REFRESH_LIST);
                            action_.data1 = 3;
                            EventBus.getDefault().post(action_);

                            IntentUtil.startCrmJobDetailByListActivity(mContext, "1", jobEntity.getJobId());
                        }

                        @Override
                        public void onFailureCallBack(HttpException e, String s) {
                            super.onFailureCallBack(e, s);
                        }
                    });
                } else if (mjobListState == 2) {//已接单
                    // Requests execution of the order; the cache and start callbacks just defer to
                    // the base class.
                    JobDetailService.getInstance().getJobDetailZX(jobEntity.getJobId(), new HttpRequestAbstractCallBack() {
                        @Override
                        public void onCacheCallBack(String cache) {
                            super.onCacheCallBack(cache);
                        }

                        @Override
                        public void onStartCallBack() {
                            super.onStartCallBack();
                        }

                        @Override
                        public void onSuccessCallBack(String result) {
                            super.onSuccessCallBack(result);
                            //更新数据
                            try {
                                // The reply's code is passed to handleQdpCode first; only code 0
                                // refreshes the list (data1 4) and opens the detail screen.
                                JSONObject data = new JSONObject(result);
                                new BeanUtils(mContext).handleQdpCode(data);
                                if (data.getInt("code") == 0) {
                                    //刷新
                                    EventAction<Integer> action_ = new EventAction<Integer>(EventType.CRM_REFRESH_LIST);
                                    action_.data1 = 4;
                                    EventBus.getDefault().post(action_);
                                    IntentUtil.startCrmJobDetailByListActivity(mContext, "1", jobEntity.getJobId());
                                }
                            } catch (JSONException e) {

                            }
                        }

                        @Override
                        public void onFailureCallBack(HttpException e, String s) {
                            super.onFailureCallBack(e, s);
                        }
                    });
                } else if (mjobListState == 3) {
                    // isNext picks the path, as it picks the button's label: the next stage when
                    // it is 1 and the next flag is on, otherwise finishing when the finish flag
                    // is on.
                    if (jobEntity.getIsNext() == 1 && jobEntity.isBtnNext()) {
                        // 转下一阶段
                        CrmJobIntentBean crmJobIntentBean = getCrmJobIntentBean(jobEntity);
                        // Type 3 and JOB_NEXT tell the worker picker that the pick is for moving
                        // the order to its next stage.
                        crmJobIntentBean.setType(3);
                        crmJobIntentBean.setReasonType(CrmJobIntentBean.ReasonType.JOB_NEXT);
                        IntentUtil.startGetWorkerActivity(mContext, crmJobIntentBean, false);
                    } else if (jobEntity.getIsNext() != 1 && jobEntity.isBtnFinish()) {
                        //完成
                        IntentUtil.startOverJobActivity(mContext, getCrmJobIntentBean(jobEntity));
                    }
                } else if (mjobListState == 4) {//已完成
                    //评价
                    //业主
                    if ("1".equals(jobEntity.getReportType())) {
                        CrmJobDetailRequest crmJobDetailRequest = new CrmJobDetailRequest(mContext);
                        crmJobDetailRequest.getEvaluateOwnerData(jobEntity.getJobId());
                    }
                    //员工
                    if ("2".equals(jobEntity.getReportType()	)) {
                        IntentUtil.startEvaluateActivity(mContext,jobEntity.getJobId());
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Sets the state label's text and colour; a null holder leaves everything untouched.
     */
    private void initStateAndColor(String text, int color,ViewHolder holder) {
        if (holder != null) {
            holder.mTextState.setText(text);
            holder.mTextState.setTextColor(color);
        }
    }

    /**
     * Photo views are built by LFImageLayoutManager inside the holder's photo layout, which
     * getView has already cleared.
     */
    private void initImageDisPlay(ArrayList<String> list, ViewHolder holder) {
        LFImageLayoutManager.initLlImages(mContext, holder.mLayout_photos, list);
    }

    /**
     * Null until getFinishPhoto is called; after that it is copied into every intent bean built
     * for any row.
     */
    private String finishPhoto;

    /**
     * Despite its name this stores the value for later intent beans and returns nothing.
     */
    public void getFinishPhoto(String finishPhoto) {
        this.finishPhoto = finishPhoto;
    }
    /**
     * Builds a new bean on each call, copying the entity's identifiers, reasons, roles and flags
     * so the reply, forward, assign, next-stage and finish screens receive the order's data.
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
        crmJobIntentBean.setRoomIsPublic(jobEntity.getRoomIsPublic());
        crmJobIntentBean.setIsPayment(jobEntity.getIsPayment());
        crmJobIntentBean.setSourceSystem(jobEntity.getSourceSystem());
        return crmJobIntentBean;
    }

    /**
     * Holds the child views found once at inflate time and is stored as the row's tag for reuse.
     */
    class ViewHolder {

        LinearLayout mLayoutTimeBar;
        TextView mHomeNum;
        TextView mJobNum;
        TextView mJobPhoneNum;
        TextView mJobContent;
        RelativeLayout mLayoutRecord;
        TextView mRecordTime;
        LinearLayout mLayout_photos;
        TextView mJobReason;
        TextView mTextState;
        LinearLayout ll_done_container;
        TextView tv_btn_first;
        TextView tv_fenpai;
        TextView tv_reporttype;
        TextView tv_qiangdan;
        TextView tv_report_time;
        TextView mOrderMinder;
    }
}
