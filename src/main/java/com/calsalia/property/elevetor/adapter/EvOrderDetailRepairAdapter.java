/*
 * Binds each review record of a lift repair order into one list row, reusing inflated rows through
 * a ViewHolder kept as the row's tag. getView first fills the shared header (state, time, memo,
 * contact icons) and hides every optional block. It then branches on the record's orderReviewType
 * to one builder, which re-shows only the blocks it fills, with text lines or photo strips. The
 * completion builder also reads the order-wide fix data passed at construction, so every
 * completion row shows the same fault list, solution and fee. The order source is read only by the
 * start-work builder.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.createjob.weight.AddVoiceView;
import com.calsalia.property.crm.util.IntentUtil;
import com.calsalia.property.elevetor.bean.AttachEntity;
import com.calsalia.property.elevetor.bean.OrderLiftFixChangeVoListEntity;
import com.calsalia.property.elevetor.bean.OrderLiftFixVoEntity;
import com.calsalia.property.elevetor.bean.OrderLiftReviewVoListEntity;
import com.calsalia.property.elevetor.utils.ElevUserUtils;
import com.calsalia.property.framwork.manager.LFImageLayoutManager;
import com.calsalia.property.framwork.service.OpenRecordService;
import com.calsalia.property.framwork.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class EvOrderDetailRepairAdapter extends BaseAdapter<OrderLiftReviewVoListEntity> {

    /**
     * Order source, set by the constructor or by notify(int); only initJobDoView reads it,
     * comparing it with 1.
     */
    private int mOrderSource;

    /**
     * Order-wide fix data shared by all rows; initJobOverView reads its fields without a null
     * check, so it must be non-null whenever a record of type 10 is in the list.
     */
    private OrderLiftFixVoEntity mOrderLiftFixVoEntity;

    /**
     * 刷新数据
     *
     * @param orderSource 工单来源
     */
    public void notify(int orderSource) {
        // Stored before notifyDataSetChanged so the redraw it triggers already sees the new
        // source.
        mOrderSource = orderSource;

        notifyDataSetChanged();
    }

    /**
     * 构造方法
     */
    public EvOrderDetailRepairAdapter(Context context, List<OrderLiftReviewVoListEntity> list, int orderSource,
                                      OrderLiftFixVoEntity orderLiftFixVoEntity) {
        super(context, list);
        mOrderSource = orderSource;
        mOrderLiftFixVoEntity = orderLiftFixVoEntity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row still carries the views and visibility of whatever record it showed
        // before, so the holder is read back from the tag instead of repeating findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_elev_jobdetail, null);
            holder = new ViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderLiftReviewVoListEntity entity = mList.get(position);

        // 初始化通用View
        initPublicView(holder, entity);
        // Runs after the header and before the type branch so leftovers from a recycled row are
        // hidden; each branch then shows only what it fills.
        setViewGone(holder);

        // Types are matched one by one; a value with no branch, such as 8, leaves only the header
        // visible because setViewGone has already hidden the rest.
        int jobState = entity.orderReviewType;
        // 电梯维修工单类类型
        if (jobState == 6) {
            // 创建工单
            initCreateView(holder, entity);
        } else if (jobState == 7) {
            // 无抢单推送
            initNoAssignmentView(holder, entity);
        } else if (jobState == 9) {
            // 维护开工
            initJobDoView(holder, entity);
        } else if (jobState == 10) {
            // 维护完工
            initJobOverView(holder, entity);
        } else if (jobState == 13) {
            // 维护改派
            initJobTransmitView(holder, entity);
        } else if (jobState == 1) {
            // 回复
            initReplyView(holder, entity);
        }

        return convertView;
    }


    /**
     * description:作业转发
     */
    private void initJobTransmitView(ViewHolder holder, OrderLiftReviewVoListEntity entity) {
        // Every attachment URL is collected here whatever its adjunctType, empty ones included;
        // with no attachments the image block stays hidden from setViewGone.
        List<AttachEntity> imagesList = entity.orderLiftReviewAttachVoList;
        ArrayList<String> list = new ArrayList<String>();
        if (imagesList != null && imagesList.size() > 0) {
            for (int i = 0; i < imagesList.size(); i++) {
                String url = imagesList.get(i).adjunctUrl;
                list.add(url);
            }
        }

        // 转发时拍照
        if (!list.isEmpty()) {
            holder.mLayoutImages1.setVisibility(View.VISIBLE);
            holder.mTextImages1Remark.setText("转发时拍照：");
            addPhotos(holder.mImages1, list);
        }
    }

    /**
     * description:维护完工
     */
    private void initJobOverView(ViewHolder holder, OrderLiftReviewVoListEntity entity) {
        holder.mLayoutText.setVisibility(View.VISIBLE);
        // Clearing is needed because a recycled row's text container may still hold lines from an
        // earlier bind; without it lines would pile up on each scroll.
        holder.mLayoutText.removeAllViews();
        // 故障details
        if (mOrderLiftFixVoEntity.orderLiftFixChangeVoList != null && mOrderLiftFixVoEntity.orderLiftFixChangeVoList.size() > 0) {
            List<OrderLiftFixChangeVoListEntity> list = mOrderLiftFixVoEntity.orderLiftFixChangeVoList;
            // A blank line goes before the list and after each fault, so two faults read: blank,
            // three lines, blank, three lines, blank, then the solution and fee lines.
            holder.mLayoutText.addView(getTextView(""));
            for (int i = 0; i < list.size(); i++) {
                OrderLiftFixChangeVoListEntity vo = list.get(i);
                holder.mLayoutText.addView(getTextView("故障主部件：" + vo.mainPartName));
                holder.mLayoutText.addView(getTextView("故障次部件：" + vo.secondaryPartName));
                holder.mLayoutText.addView(getTextView("故障原因：" + vo.failureCauseName));
                holder.mLayoutText.addView(getTextView(""));
            }
        }
        // 处置方案
        holder.mLayoutText.addView(getTextView("处置方案：" + mOrderLiftFixVoEntity.solutionName));
        // 金额
        holder.mLayoutText.addView(getTextView("金额：" + mOrderLiftFixVoEntity.totalFee));

        // 设备照片
        List<AttachEntity> imagesList = entity.orderLiftReviewAttachVoList;
        // The same attachment list is scanned three times, each pass keeping only non-empty URLs
        // of one adjunctType (5, then 6, then 7) for its own strip, so a type-5 attachment appears
        // only in the first strip.
        ArrayList<String> list = new ArrayList<String>();
        if (imagesList != null && imagesList.size() > 0) {
            for (int i = 0; i < imagesList.size(); i++) {
                AttachEntity attachEntity = imagesList.get(i);
                if (attachEntity.adjunctType == 5 && !TextUtils.isEmpty(attachEntity.adjunctUrl)) {
                    list.add(attachEntity.adjunctUrl);
                }
            }
        }
        if (!list.isEmpty()) {
            holder.mLayoutImages1.setVisibility(View.VISIBLE);
            holder.mTextImages1Remark.setText("设备的照片：");
            addPhotos(holder.mImages1, list);
        }

        // 调整前 / 旧故障照片
        List<AttachEntity> imagesList1 = entity.orderLiftReviewAttachVoList;
        ArrayList<String> list1 = new ArrayList<String>();
        if (imagesList1 != null && imagesList1.size() > 0) {
            for (int i = 0; i < imagesList1.size(); i++) {
                AttachEntity attachEntity = imagesList1.get(i);
                if (attachEntity.adjunctType == 6 && !TextUtils.isEmpty(attachEntity.adjunctUrl)) {
                    list1.add(attachEntity.adjunctUrl);
                }
            }
        }
        if (!list1.isEmpty()) {
            holder.mLayoutImages2.setVisibility(View.VISIBLE);

            // Only the caption depends on the order's solution value: 1 selects the before/after
            // technical adjustment captions, any other value the old/new fault captions; the
            // photos shown are the same.
            if (mOrderLiftFixVoEntity.solution == 1) {
                holder.mTextImages2Remark.setText("技术调整前照片：");
            } else {
                holder.mTextImages2Remark.setText("旧故障照片：");
            }

            addPhotos(holder.mImages2, list1);
        }

        // 调整后 / 新故障照片
        List<AttachEntity> imagesList2 = entity.orderLiftReviewAttachVoList;
        ArrayList<String> list2 = new ArrayList<String>();
        if (imagesList2 != null && imagesList2.size() > 0) {
            for (int i = 0; i < imagesList2.size(); i++) {
                AttachEntity attachEntity = imagesList2.get(i);
                if (attachEntity.adjunctType == 7 && !TextUtils.isEmpty(attachEntity.adjunctUrl)) {
                    list2.add(attachEntity.adjunctUrl);
                }
            }
        }
        if (!list2.isEmpty()) {
            holder.mLayoutImages3.setVisibility(View.VISIBLE);

            if (mOrderLiftFixVoEntity.solution == 1) {
                holder.mTextImages3Remark.setText("技术调整后照片：");
            } else {
                holder.mTextImages3Remark.setText("新故障照片：");
            }

            addPhotos(holder.mImages3, list2);
        }
    }

    /**
     * description:创建工单
     */
    private void initCreateView(ViewHolder holder, OrderLiftReviewVoListEntity item) {
        List<AttachEntity> imagesList = item.orderLiftReviewAttachVoList;
        ArrayList<String> list = new ArrayList<String>();
        if (imagesList != null && imagesList.size() > 0) {
            // The first attachment's type gates the whole scan: [type 2, type 1] shows nothing,
            // while [type 1, type 2] shows just the type-1 photo.
            if (imagesList.get(0).adjunctType == 1) {
                for (int i = 0; i < imagesList.size(); i++) {
                    AttachEntity entity = imagesList.get(i);
                    if (entity.adjunctType == 1 && !TextUtils.isEmpty(entity.adjunctUrl)) {
                        list.add(entity.adjunctUrl);
                    }
                }

                if (!list.isEmpty()) {
                    holder.mLayoutImages1.setVisibility(View.VISIBLE);
                    holder.mTextImages1Remark.setText("详情内容：");
                    addPhotos(holder.mImages1, list);
                }
            }
        }
    }

    /**
     * description:维护开始工作
     */
    private void initJobDoView(ViewHolder holder, OrderLiftReviewVoListEntity item) {
        holder.mLayoutText.setVisibility(View.VISIBLE);
        // The text block is made visible but emptied; this branch adds no text lines to it.
        holder.mLayoutText.removeAllViews();

        List<AttachEntity> imagesList = item.orderLiftReviewAttachVoList;
        // The photo is shown only when the list holds exactly one attachment, of type 3, with a
        // URL; two attachments, or one of another type, leave the image block hidden.
        if (imagesList != null && imagesList.size() == 1 && imagesList.get(0).adjunctType == 3 && !TextUtils.isEmpty(imagesList.get(0).adjunctUrl)) {
            holder.mLayoutImages1.setVisibility(View.VISIBLE);
            holder.mTextImages1Remark.setText("设备的照片：");
            ArrayList<String> list = new ArrayList<String>();
            list.add(imagesList.get(0).adjunctUrl);
            addPhotos(holder.mImages1, list);

            // 来源不为1的工单不展示文字信息
            if (1 != mOrderSource) {
                holder.mLayoutText.removeAllViews();
            }
        }
    }

    /**
     * description:无人抢单
     */
    private void initNoAssignmentView(ViewHolder holder, OrderLiftReviewVoListEntity entity) {
        holder.mLayoutText.setVisibility(View.VISIBLE);
        holder.mLayoutText.removeAllViews();

        List<AttachEntity> imagesList = entity.orderLiftReviewAttachVoList;

        ArrayList<String> list = new ArrayList<String>();
        // Same type-1 filter as initCreateView but without the first-element gate, so [type 2,
        // type 1] still shows the type-1 photo.
        if (imagesList != null && imagesList.size() > 0) {
            for (int i = 0; i < imagesList.size(); i++) {
                AttachEntity attachEntity = imagesList.get(i);
                if (attachEntity.adjunctType == 1 && !TextUtils.isEmpty(attachEntity.adjunctUrl)) {
                    list.add(attachEntity.adjunctUrl);
                }
            }
            if (!list.isEmpty()) {
                holder.mLayoutImages1.setVisibility(View.VISIBLE);
                holder.mTextImages1Remark.setText("详情内容：");
                addPhotos(holder.mImages1, list);
            }
        }
    }

    /**
     * Resets the optional blocks the type builders may show; the reply's inner record and photo
     * containers are not reset here, since initReplyView sets both itself and they sit inside
     * mLayoutReply.
     */
    private void setViewGone(ViewHolder holder) {
        holder.mLayoutReply.setVisibility(View.GONE);
        holder.mLayoutText.setVisibility(View.GONE);
        holder.mLayoutImages1.setVisibility(View.GONE);
        holder.mLayoutImages2.setVisibility(View.GONE);
        holder.mLayoutImages3.setVisibility(View.GONE);
        holder.mImgIM.setVisibility(View.GONE);
    }

    /**
     * description:初始化公共View
     */
    private void initPublicView(ViewHolder holder, final OrderLiftReviewVoListEntity entity) {
        // 状态
        holder.mTextJobState.setText(entity.orderReviewTypeName);

        // createTime is turned into its decimal text and handed to TimeUtils with this pattern;
        // the formatted result goes straight into the time view.
        String time = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", String.valueOf(entity.createTime));

        // 时间
        holder.mTextTime.setText(time);
        // 说明文字
        holder.mTextMemo.setText(entity.orderReviewContent);

        // 人名
        if (TextUtils.isEmpty(entity.qdImCode)) {
            holder.mTextPersonName.setVisibility(View.GONE);
            holder.mImgIM.setVisibility(View.GONE);
            holder.mImgPhone.setVisibility(View.GONE);
        } else {
            holder.mTextPersonName.setVisibility(View.VISIBLE);
            holder.mImgIM.setVisibility(View.GONE);
            holder.mImgPhone.setVisibility(View.VISIBLE);
            // 人名
            holder.mTextPersonName.setText(entity.createUserName);
        }


        // Listeners are set on every bind so a recycled row acts on the entity captured here
        // rather than the one it showed before.
        holder.mImgIM.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String qdImCode = entity.qdImCode;

                if (TextUtils.isEmpty(qdImCode)) {
                    ToastUtil.show(mContext, "不能与此人聊天");
                } else {
                    String userId = entity.createUserId;

                    // 不能与自己聊天
                    String curentUserId = ElevUserUtils.getEvUserId();
                    // The current user's id is the receiver of equals, so the creator id may be
                    // null and then simply counts as a different user.
                    if (curentUserId.equals(userId)) {
                        ToastUtil.show(mContext, "不能与自己聊天");
                    } else {
                        IntentUtil.startToIM(mContext, entity.createUserName, qdImCode);
                    }
                }
            }
        });

        holder.mImgPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String phone = entity.createUserPhone;
                // The phone number is passed as is; no empty check is made here before the dialog.
                CallPhoneUtils.showCallPhoneDialog(mContext, phone);
            }
        });
    }

    /**
     * description:回复Item
     */
    private void initReplyView(ViewHolder holder, OrderLiftReviewVoListEntity entity) {
        List<AttachEntity> imagesList = entity.orderLiftReviewAttachVoList;
        String replyRecord = entity.soundUrl;
        int replyRecordDuration = entity.soundLength;
        // 图片
        ArrayList<String> list = new ArrayList<>();
        // Only attachments of type 2 with a non-empty URL become reply photos; a null list yields
        // none.
        if (imagesList != null) {
            for (int i = 0; i < imagesList.size(); i++) {
                AttachEntity attachEntity = imagesList.get(i);
                String url = attachEntity.adjunctUrl;
                if (!TextUtils.isEmpty(url) && attachEntity.adjunctType == 2) {
                    list.add(url);
                }
            }
        }

        // 音频
        if (TextUtils.isEmpty(replyRecord)) {
            holder.mLayoutReplyRecord.setVisibility(View.GONE);
        } else {
            holder.mLayoutReply.setVisibility(View.VISIBLE);
            holder.mLayoutReplyRecord.setVisibility(View.VISIBLE);
            // Cleared before adding so a recycled row ends up with exactly one voice view.
            holder.mLayoutReplyRecord.removeAllViews();
            AddVoiceView voiceView = new AddVoiceView(mContext);
            // The duration is shown as its integer text, for example 12 becomes "12"; the audio
            // URL is kept in the view's tag and read back on click, so playback always uses the
            // URL the view holds.
            voiceView.setValue(String.valueOf(replyRecordDuration));
            voiceView.setTag(replyRecord);
            voiceView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A new OpenRecordService is built on each click and given the tagged URL.
                    OpenRecordService openRecordService = new OpenRecordService(mContext);
                    openRecordService.openRecord((String) v.getTag());
                }
            });

            holder.mLayoutReplyRecord.addView(voiceView);
        }

        if (list.isEmpty()) {
            holder.mLayoutReplyPhotos.setVisibility(View.GONE);
        } else {
            holder.mLayoutReply.setVisibility(View.VISIBLE);
            holder.mLayoutReplyPhotos.setVisibility(View.VISIBLE);
            addPhotos(holder.mLayoutReplyPhotos, list);
        }
    }


    /**
     * ViewHolder
     */
    private class ViewHolder {
        private TextView mTextJobState;
        private TextView mTextPersonName;
        private TextView mTextTime;
        private TextView mTextMemo;

        private LinearLayout mLayoutReply;
        private LinearLayout mLayoutReplyRecord;
        private ImageView mImgPhone;
        private ImageView mImgIM;
        private LinearLayout mLayoutReplyPhotos;

        private LinearLayout mLayoutText;

        private LinearLayout mLayoutImages1;
        private TextView mTextImages1Remark;
        private LinearLayout mImages1;

        private LinearLayout mLayoutImages2;
        private TextView mTextImages2Remark;
        private LinearLayout mImages2;

        private LinearLayout mLayoutImages3;
        private TextView mTextImages3Remark;
        private LinearLayout mImages3;

        /**
         * Hides the optional containers once at inflate time; setViewGone repeats this on every
         * bind, which matters for reused rows.
         */
        public void initView(View view) {

            mTextJobState = (TextView) view.findViewById(R.id.jobState_item);

            mTextPersonName = (TextView) view.findViewById(R.id.personName_item);
            mImgIM = (ImageView) view.findViewById(R.id.im_item);
            mImgPhone = (ImageView) view.findViewById(R.id.phone_item);
            mTextTime = (TextView) view.findViewById(R.id.time_item);
            mTextMemo = (TextView) view.findViewById(R.id.memo_item);


            mLayoutReply = (LinearLayout) view.findViewById(R.id.container_reply_item);
            mLayoutReply.setVisibility(View.GONE);
            mLayoutReplyRecord = (LinearLayout) view.findViewById(R.id.record_item);
            mLayoutReplyPhotos = (LinearLayout) view.findViewById(R.id.replyPhtos_item);

            mLayoutText = (LinearLayout) view.findViewById(R.id.container_text_item);
            mLayoutText.setVisibility(View.GONE);

            mLayoutImages1 = (LinearLayout) view.findViewById(R.id.container_images1_item);
            mLayoutImages1.setVisibility(View.GONE);
            mTextImages1Remark = (TextView) view.findViewById(R.id.remark_images1_item);
            mImages1 = (LinearLayout) view.findViewById(R.id.images1_item);

            mLayoutImages2 = (LinearLayout) view.findViewById(R.id.container_images2_item);
            mLayoutImages2.setVisibility(View.GONE);
            mTextImages2Remark = (TextView) view.findViewById(R.id.remark_images2_item);
            mImages2 = (LinearLayout) view.findViewById(R.id.images2_item);

            mLayoutImages3 = (LinearLayout) view.findViewById(R.id.container_images3_item);
            mLayoutImages3.setVisibility(View.GONE);
            mTextImages3Remark = (TextView) view.findViewById(R.id.remark_images3_item);
            mImages3 = (LinearLayout) view.findViewById(R.id.images3_item);
        }
    }

    /**
     * 添加图片
     *
     * @param layout 容器
     * @param images 图片路径
     */
    private void addPhotos(LinearLayout layout, ArrayList<String> images) {
        // Delegates building the photo strip inside the given container to LFImageLayoutManager.
        LFImageLayoutManager.initLlImages(mContext, layout, images);
    }


    /**
     * Builds a fresh TextView for one line of the text block, using the c4 color and 14dp size; an
     * empty string gives a blank spacer line, as used between faults.
     */
    private TextView getTextView(String text) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(mContext.getResources().getColor(R.color.c4));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        textView.setText(text);
        return textView;
    }
}
