/*
 * Binds each processing record of an elevator work order into a recycled list row built from the
 * item_elev_jobdetail layout. getView reuses or creates a ViewHolder, fills the shared header
 * through initPublicView, hides every optional block through setViewGone, and then calls one step
 * method chosen by the record's orderReviewType to reveal the blocks that record needs. The step
 * methods filter the record's attachment list by adjunctType and pass the URLs to
 * LFImageLayoutManager. The result step also reads the work-order entity given to the constructor.
 * Hiding first and revealing afterwards on every bind stops a recycled row from keeping the
 * previous record's content.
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

/**
 * Rows come from the inherited mList, and inflation and context use the inherited mInflater and
 * mContext. One OrderLiftFixVoEntity is shared by every row.
 */
public class EvOrderDetailMaintainAdapter extends BaseAdapter<OrderLiftReviewVoListEntity> {
    private String mLocation;

    /**
     * This is the work-order level entity. initJobOverView reads its paymentPartDescription, so
     * every result row shows the same part text, whichever record it belongs to.
     */
    private OrderLiftFixVoEntity mOrderLiftFixVoEntity;

    /**
     * orderLiftFixVoEntity must not be null, because its location is read here at once.
     */
    public EvOrderDetailMaintainAdapter(Context context, List<OrderLiftReviewVoListEntity> list, OrderLiftFixVoEntity orderLiftFixVoEntity) {
        super(context, list);
        mOrderLiftFixVoEntity = orderLiftFixVoEntity;
        mLocation = orderLiftFixVoEntity.location;
    }


    /**
     * This is the standard view-holder pattern. A new row is inflated with no parent, and its
     * holder is stored as the view's tag. A recycled row gets its holder back from that tag, so
     * findViewById runs only once per inflated view.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_elev_jobdetail, null);
            holder = new ViewHolder();
            holder.initView(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final OrderLiftReviewVoListEntity entity = mList.get(i);
        initPublicView(holder, entity);

        // This must run after initPublicView and before the step method. The step methods only
        // ever switch blocks to VISIBLE, so a reused row would otherwise keep images or text from
        // the record it showed before.
        setViewGone(holder);
        // Only the listed types reveal extra blocks. Type 7, and any value not listed, shows just
        // the header filled by initPublicView.
        int jobStep = entity.orderReviewType;

        if (jobStep == 6) {//处理-创建工单
            initJobCreateView(holder, entity);
        } else if (jobStep == 7) {//处理-指定操作人

        } else if (jobStep == 9) {//处理-工单执行
            initJobDoView(holder, entity);
        } else if (jobStep == 10) {//处理-工单结果
            initJobOverView(holder, entity);
        } else if (jobStep == 13) {//处理-转发工单
            initJobTransmitView(holder, entity);
        } else if (jobStep == 1) {//处理-回复
            initReplyView(holder, entity);
        }

        return view;
    }

    /**
     * This resets every optional container to GONE. The reply children, record and photos, are not
     * reset here. Hiding their parent is enough, and initReplyView sets both children each time it
     * runs.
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
     * These header fields are set for every record, whatever its step. The click listeners are
     * attached again on each bind so that they capture the current entity rather than the one a
     * recycled row first showed.
     */
    private void initPublicView(ViewHolder holder, final OrderLiftReviewVoListEntity entity) {
        // createTime is turned into a string before TimeUtils formats it as year-month-day and
        // 24-hour time.
        String createTime = TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", String.valueOf(entity.createTime));
        holder.mTextJobState.setText(entity.orderReviewTypeName);
        holder.mTextTime.setText(createTime);
        holder.mTextMemo.setText(entity.orderReviewContent);
        // The creator's name and phone button are shown only when the record has an IM code. The
        // IM icon stays hidden in both branches.
        if (TextUtils.isEmpty(entity.qdImCode)) {
            holder.mTextPersonName.setVisibility(View.GONE);
            //暂无跳转
            holder.mImgIM.setVisibility(View.GONE);
            holder.mImgPhone.setVisibility(View.GONE);
        } else {
            holder.mTextPersonName.setVisibility(View.VISIBLE);
            //暂无跳转
            holder.mImgIM.setVisibility(View.GONE);
            holder.mImgPhone.setVisibility(View.VISIBLE);
            holder.mTextPersonName.setText(entity.createUserName);
        }

        // The click handler first rejects a record without an IM code. It then compares the
        // current user id with createUserId, so nobody opens a chat with themselves. Only after
        // both checks does it start the IM screen.
        holder.mImgIM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qdImCode = entity.qdImCode;
                if (TextUtils.isEmpty(qdImCode)) {
                    ToastUtil.show(mContext, "不能与此人聊天");
                    return;
                }
                String createUserId = entity.createUserId; //用户id
                if (ElevUserUtils.getEvUserId().equals(createUserId)) {
                    //自己不跟自己聊天
                    ToastUtil.show(mContext, "不能与自己聊天");
                } else {
                    IntentUtil.startToIM(mContext, entity.createUserName, qdImCode);
                }
            }
        });

        // The creator's phone number goes straight to the shared call-confirmation dialog.
        holder.mImgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userPhone = entity.createUserPhone;
                CallPhoneUtils.showCallPhoneDialog(mContext, userPhone);
            }
        });
    }

    /**
     * 工单创建页面
     *
     * @param holder
     * @param entity
     */
    private void initJobCreateView(ViewHolder holder, OrderLiftReviewVoListEntity entity) {
        //加载创建工单图片
        List<AttachEntity> attachEntityList = entity.orderLiftReviewAttachVoList;
        ArrayList<String> urls = new ArrayList<>();
        // The whole list counts only when its first attachment is type 1. For example, types [1,
        // 2, 1] with URLs a, b, c give [a, c]. Types [2, 1] show nothing, even though a type-1
        // item is present.
        if (attachEntityList != null && attachEntityList.size() > 0) {
            if (attachEntityList.get(0).adjunctType == 1) {
                for (int i = 0; i < attachEntityList.size(); i++) {
                    AttachEntity attachEntity = attachEntityList.get(i);
                    if (attachEntity.adjunctType == 1 && !TextUtils.isEmpty(attachEntity.adjunctUrl)) {
                        urls.add(attachEntity.adjunctUrl);
                    }
                }

                if (!urls.isEmpty()) {
                    holder.mLayoutImages1.setVisibility(View.VISIBLE);
                    holder.mTextImages1Remark.setText("工单详情：");
                    addPhotos(holder.mImages1, urls);
                }
            }
        }

    }

    /**
     * This is a shared helper for filling an image container from a URL list.
     */
    private void addPhotos(LinearLayout lnPhotos, ArrayList<String> urls) {
        LFImageLayoutManager.initLlImages(mContext, lnPhotos, urls);
    }

    /**
     * 回复
     *
     * @param holder
     * @param entity
     */
    private void initReplyView(ViewHolder holder, OrderLiftReviewVoListEntity entity) {
        List<AttachEntity> attachEntityList = entity.orderLiftReviewAttachVoList;
        String audioUrl = entity.soundUrl;
        int audioLen = entity.soundLength;
        ArrayList<String> urls = new ArrayList<>(); //图片urls
        // Only type-2 attachments with a non-empty URL count as reply photos. A null list leaves
        // urls empty.
        if (attachEntityList != null) {
            for (int i = 0; i < attachEntityList.size(); i++) {
                AttachEntity attachEntity = attachEntityList.get(i);
                String url = attachEntity.adjunctUrl;
                if (!TextUtils.isEmpty(url) && attachEntity.adjunctType == 2) { //回复都是2
                    urls.add(url);
                }
            }
        }

        // The reply container is shown if either a voice clip or photos exist. With neither, it
        // stays hidden from setViewGone.
        if (TextUtils.isEmpty(audioUrl)) {
            holder.mLayoutReplyRecord.setVisibility(View.GONE);
        } else {
            holder.mLayoutReply.setVisibility(View.VISIBLE);
            holder.mLayoutReplyRecord.setVisibility(View.VISIBLE);
            // Old children are cleared before adding, so a recycled row never holds two voice
            // views.
            holder.mLayoutReplyRecord.removeAllViews();
            AddVoiceView itemAddVoiceView = new AddVoiceView(mContext);
            itemAddVoiceView.setValue(String.valueOf(audioLen));
            // The audio URL travels in the view's tag. The click handler reads it from the clicked
            // view, not from the entity.
            itemAddVoiceView.setTag(audioUrl);
            itemAddVoiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new OpenRecordService(mContext).openRecord((String) view.getTag());
                }
            });
            holder.mLayoutReplyRecord.addView(itemAddVoiceView);
        }
        // The photo container is hidden again when there are no photos, because a recycled row may
        // have shown it before.
        if (urls.isEmpty()) {
            holder.mLayoutReplyPhotos.setVisibility(View.GONE);
        } else {
            holder.mLayoutReply.setVisibility(View.VISIBLE);
            holder.mLayoutReplyPhotos.setVisibility(View.VISIBLE);
            addPhotos(holder.mLayoutReplyPhotos, urls);
        }
    }


    /**
     * 处理-工单执行
     *
     * @param holder
     * @param entity
     */
    private void initJobDoView(ViewHolder holder, OrderLiftReviewVoListEntity entity) {
        // The text container is made visible and cleared, but this step adds no text to it.
        holder.mLayoutText.setVisibility(View.VISIBLE);
        holder.mLayoutText.removeAllViews();

        //加载执行图片
        List<AttachEntity> attachEntityList = entity.orderLiftReviewAttachVoList;
        // The photo is shown only when there is exactly one attachment, and it is type 3 with a
        // URL. A list of two attachments, even if both are type 3, shows no image.
        if (attachEntityList != null && attachEntityList.size() == 1 && attachEntityList.get(0).adjunctType == 3
                && !TextUtils.isEmpty(attachEntityList.get(0).adjunctUrl)) {
            holder.mLayoutImages1.setVisibility(View.VISIBLE);
            holder.mTextImages1Remark.setText("执行时拍照：");
            ArrayList<String> urls = new ArrayList<>();
            urls.add(attachEntityList.get(0).adjunctUrl);
            LFImageLayoutManager.initLlImages(mContext, holder.mImages1, urls);
            holder.mLayoutText.removeAllViews();
        }
    }

    /**
     * 处理-工单结果
     *
     * @param holder
     * @param entity
     */
    private void initJobOverView(ViewHolder holder, OrderLiftReviewVoListEntity entity) {
        // This shows a "paid part replaced" line. It reads [是] (yes) with the description when the
        // shared work-order entity has a paymentPartDescription, and [否] (no) otherwise.
        holder.mLayoutText.setVisibility(View.VISIBLE);
        holder.mLayoutText.removeAllViews();

        if (!TextUtils.isEmpty(mOrderLiftFixVoEntity.paymentPartDescription)) {
            holder.mLayoutText.addView(getTextView("是否更换付费部件：[是]"
                            + " 付费部件说明：[" + mOrderLiftFixVoEntity.paymentPartDescription + "]"
                    )
            );
        } else {
            holder.mLayoutText.addView(getTextView("是否更换付费部件：[否]"));
        }

        //设备的照片
        List<AttachEntity> attachEntityList = entity.orderLiftReviewAttachVoList;
        ArrayList<String> urls = new ArrayList<>();
        // The same attachment list is scanned twice. Type 8 fills the first image block and type 9
        // the second. For example, types [8, 9, 8] with URLs a, b, c put [a, c] in block one and
        // [b] in block two.
        if (attachEntityList != null && attachEntityList.size() > 0) {
            for (int i = 0; i < attachEntityList.size(); i++) {
                AttachEntity attachEntity = attachEntityList.get(i);
                if (attachEntity.adjunctType == 8 && !TextUtils.isEmpty(attachEntity.adjunctUrl)) {
                    urls.add(attachEntity.adjunctUrl);
                }
            }
        }
        if (!urls.isEmpty()) {
            holder.mLayoutImages1.setVisibility(View.VISIBLE);
            holder.mTextImages1Remark.setText("设备的照片：");
            LFImageLayoutManager.initLlImages(mContext, holder.mImages1, urls);
        }


        //完成时的照片
        List<AttachEntity> attachEntityList1 = entity.orderLiftReviewAttachVoList;
        ArrayList<String> urls1 = new ArrayList<>();
        // This second pass feeds mImages2. This step is the only one that reveals mLayoutImages2.
        if (attachEntityList1 != null && attachEntityList1.size() > 0) {
            for (int i = 0; i < attachEntityList1.size(); i++) {
                AttachEntity attachEntity = attachEntityList1.get(i);
                if (attachEntity.adjunctType == 9 && !TextUtils.isEmpty(attachEntity.adjunctUrl)) {
                    urls1.add(attachEntity.adjunctUrl);
                }
            }
        }
        if (!urls1.isEmpty()) {
            holder.mLayoutImages2.setVisibility(View.VISIBLE);
            holder.mTextImages2Remark.setText("完成时拍照：");
            LFImageLayoutManager.initLlImages(mContext, holder.mImages2, urls1);
        }
    }

    /**
     * 处理-转发工单
     *
     * @param holder
     * @param entity
     */
    private void initJobTransmitView(ViewHolder holder, OrderLiftReviewVoListEntity entity) {
        //转发时拍照
        List<AttachEntity> attachEntityList = entity.orderLiftReviewAttachVoList;
        ArrayList<String> urls = new ArrayList<>();
        // Type-2 attachments fill the first image block here, the same type that initReplyView
        // treats as reply photos.
        if (attachEntityList != null && attachEntityList.size() > 0) {
            for (int i = 0; i < attachEntityList.size(); i++) {
                AttachEntity attachEntity = attachEntityList.get(i);
                if (attachEntity.adjunctType == 2 && !TextUtils.isEmpty(attachEntity.adjunctUrl)) {
                    urls.add(attachEntity.adjunctUrl);
                }
            }
        }
        if (!urls.isEmpty()) {
            holder.mLayoutImages1.setVisibility(View.VISIBLE);
            holder.mTextImages1Remark.setText("转发时拍照：");
            LFImageLayoutManager.initLlImages(mContext, holder.mImages1, urls);
        }
    }

    /**
     * ViewHolder caches the row's child views. Its fields are grouped by block, and each container
     * may be revealed by the step methods.
     */
    private class ViewHolder {
        private TextView mTextJobState;
        private TextView mTextPersonName;
        private ImageView mImgIM;
        private ImageView mImgPhone;
        private TextView mTextTime;
        private TextView mTextMemo;

        //回复
        private LinearLayout mLayoutReply;
        private LinearLayout mLayoutReplyRecord;
        private LinearLayout mLayoutReplyPhotos;

        //纯文本
        private LinearLayout mLayoutText;

        //图片1
        private LinearLayout mLayoutImages1;
        private TextView mTextImages1Remark;
        private LinearLayout mImages1;

        //工单结果-完成时图片
        private LinearLayout mLayoutImages2;
        private TextView mTextImages2Remark;
        private LinearLayout mImages2;

        //图片3
        private LinearLayout mLayoutImages3;
        private TextView mTextImages3Remark;
        private LinearLayout mImages3;

        /**
         * This must run once, on a freshly inflated row, before the holder is stored as its tag.
         * It also hides the IM icon and all optional containers at creation.
         */
        public void initView(View view) {
            mTextJobState = view.findViewById(R.id.jobState_item);
            mTextPersonName = view.findViewById(R.id.personName_item);
            mImgIM = view.findViewById(R.id.im_item);
            mImgIM.setVisibility(View.GONE); //自动隐藏
            mImgPhone = view.findViewById(R.id.phone_item);
            mTextTime = view.findViewById(R.id.time_item);
            mTextMemo = view.findViewById(R.id.memo_item);

            //回复
            mLayoutReply = view.findViewById(R.id.container_reply_item);
            mLayoutReply.setVisibility(View.GONE);
            mLayoutReplyRecord = view.findViewById(R.id.record_item);
            mLayoutReplyPhotos = view.findViewById(R.id.replyPhtos_item);

            //处理 - 纯文本
            mLayoutText = view.findViewById(R.id.container_text_item);
            mLayoutText.setVisibility(View.GONE);

            //图片1，步骤：创建工单，执行工单，工单结果，转发工单
            mLayoutImages1 = view.findViewById(R.id.container_images1_item);
            mLayoutImages1.setVisibility(View.GONE);
            mTextImages1Remark = view.findViewById(R.id.remark_images1_item);
            mImages1 = view.findViewById(R.id.images1_item);

            //处理-图片2，步骤：工单结果-完成时的图片
            mLayoutImages2 = view.findViewById(R.id.container_images2_item);
            mLayoutImages2.setVisibility(View.GONE);
            mTextImages2Remark = view.findViewById(R.id.remark_images2_item);
            mImages2 = view.findViewById(R.id.images2_item);

            //处理-图片3
            mLayoutImages3 = view.findViewById(R.id.container_images3_item);
            mLayoutImages3.setVisibility(View.GONE);
            mTextImages3Remark = view.findViewById(R.id.remark_images3_item);
            mImages3 = view.findViewById(R.id.images3_item);

        }
    }

    /**
     * This builds a plain line for the text container in colour c4 at 14 dip. A new view is made
     * on each call, so callers clear the container before adding.
     */
    private TextView getTextView(String value) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(mContext.getResources().getColor(R.color.c4));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setText(value);
        return textView;
    }


}
