/*
 * Renders a work-order message as a card with title, content and picture, plus the sender's name,
 * avatar and an optional time header. onBindViewHolder fills the card only when the message
 * carries a work order. A tap on the card passes that order's id to the callback registered in
 * IMCallBackManager, if one is set.
 */
package com.pelrovo.im.sdk.eim.activity.im.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrovo.im.sdk.R;
import com.pelrovo.im.sdk.eim.manager.IMCallBackManager;
import com.pelrovo.im.sdk.eim.model.IM_RoomMsg;
import com.pelrovo.im.sdk.eim.model.IM_WorkOrder;
import com.pelrovo.im.sdk.eim.multitype.IMItemViewBinder;
import com.pelrovo.im.sdk.eim.util.IMRCDateUtils;
import com.pelrovo.im.sdk.eim.view.IMCircularImageIM;

public class WorkOrderBinderIM  extends IMItemViewBinder<IM_RoomMsg,WorkOrderBinderIM.ViewHolder> {
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates with attachToRoot false so the RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.im_chat_wo_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final IM_RoomMsg item) {
       // Card title, content, image and tap handler are updated only when a work order is present;
       // title and content fall back to an empty string when null or empty.
       if(item.getWorkOrder()!=null){
           final IM_WorkOrder workOrder = item.getWorkOrder();
           holder.tv_wo_title.setText(TextUtils.isEmpty(workOrder.title)?"":workOrder.title);
           holder.tv_wo_content.setText(TextUtils.isEmpty(workOrder.content)?"":workOrder.content);
           //加载图片
           Glide.with(holder.itemView.getContext()).
                   load(workOrder.imgUrl).
                   error(R.drawable.im_fffslidegray).
                   placeholder(R.drawable.im_fffslidegray).
                   fallback(R.drawable.im_fffslidegray).
                   into(holder.iv_wo_img);
           // The picture above uses a gray drawable while loading, on error and for a null URL.
           // The callback is looked up at tap time, not bind time, so one registered after binding
           // still receives the click.
           holder.rl_wo.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   if(IMCallBackManager.getWorkOrderCallBack()!=null){
                       IMCallBackManager.getWorkOrderCallBack().call(item.workOrder.id);
                   }
               }
           });
       }
        // An empty name is set explicitly so that a recycled row does not keep a previous sender's
        // name.
        if(!TextUtils.isEmpty(item.getShowName())){
            holder.tv_wo_userName.setText(item.getShowName());
        }else{
            holder.tv_wo_userName.setText("");
        }
        // The avatar always comes from the message's own avatar URL, with the default image for
        // loading, errors and a null URL.
        Glide.with(holder.itemView.getContext()).
                load(item.getAvatarUrl()).
                error(R.mipmap.im_index_image_moren).
                placeholder(R.mipmap.im_index_image_moren).
                fallback(R.mipmap.im_index_image_moren).
                into(holder.iv_wo_head);
        showTime(item, holder.tv_wo_time);
    }
    /**
     * Shows the formatted time only when isShowTime is set and hides the view otherwise, the same
     * rule the text rows use.
     */
    private void showTime(IM_RoomMsg info, TextView tv_title_time) {
        if (info.isShowTime) {
            tv_title_time.setVisibility(View.VISIBLE);
            tv_title_time.setText(IMRCDateUtils.formatTime(info.getTime()));
        } else {
            tv_title_time.setVisibility(View.GONE);
        }
    }
    /**
     * Caches the card's sub-views once per inflated row so that binding does no lookups.
     */
    class ViewHolder  extends RecyclerView.ViewHolder {
        public TextView tv_wo_time;
        public TextView tv_wo_userName;
        public IMCircularImageIM iv_wo_head;
        public RelativeLayout rl_wo;
        public ImageView iv_wo_img;
        public TextView tv_wo_title;
        public TextView tv_wo_content;
        public TextView tv_wo_more;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_wo_time = (TextView) itemView.findViewById(R.id.tv_wo_time);
            tv_wo_userName = (TextView) itemView.findViewById(R.id.tv_wo_userName);
            iv_wo_head = (IMCircularImageIM) itemView.findViewById(R.id.iv_wo_head);
            rl_wo = (RelativeLayout) itemView.findViewById(R.id.rl_wo);
            iv_wo_img = (ImageView) itemView.findViewById(R.id.iv_wo_img);
            tv_wo_title = (TextView) itemView.findViewById(R.id.tv_wo_title);
            tv_wo_content = (TextView) itemView.findViewById(R.id.tv_wo_content);
            tv_wo_more = (TextView) itemView.findViewById(R.id.tv_wo_more);

        }
    }
}
