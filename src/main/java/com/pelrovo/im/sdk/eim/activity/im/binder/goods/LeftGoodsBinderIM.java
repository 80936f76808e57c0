/*
 * Renders a goods card received from the other party as a left-aligned chat row. onBindViewHolder
 * fills the title, price and image from the message's IM_Goods. A tap on the card goes to the
 * goods callback held globally by IMCallBackManager. The bind then sets the receiver's name,
 * avatar and optional time. When the message has no goods, the card is blanked and its click
 * listener removed, so a recycled row shows no product and ignores taps.
 */
package com.pelrovo.im.sdk.eim.activity.im.binder.goods;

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
import com.pelrovo.im.sdk.eim.model.IM_Goods;
import com.pelrovo.im.sdk.eim.model.IM_RoomMsg;
import com.pelrovo.im.sdk.eim.multitype.IMItemViewBinder;
import com.pelrovo.im.sdk.eim.util.IMRCDateUtils;

public class LeftGoodsBinderIM extends IMItemViewBinder<IM_RoomMsg, LeftGoodsBinderIM.LeftGoodsViewHolder> {

    public LeftGoodsBinderIM() {

    }

    @Override
    protected LeftGoodsViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.im_chat_goods_left_item, parent, false);
        return new LeftGoodsBinderIM.LeftGoodsViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(final LeftGoodsViewHolder holder, final IM_RoomMsg item) {
        // The whole card depends on getGoods(), and the else branch resets every card view that
        // this branch sets.
        if (item.getGoods() != null) {
            IM_Goods content = item.getGoods();
            if (!TextUtils.isEmpty(content.goodsTitle)) {
                holder.tv_left_chat_goods_content.setText(content.goodsTitle);
            } else {
                holder.tv_left_chat_goods_content.setText("");
            }
            if (!TextUtils.isEmpty(content.goodsPrice)) {
                holder.tv_left_chat_goods_price.setText(content.goodsPrice);
            } else {
                holder.tv_left_chat_goods_price.setText("");
            }

            // The product image uses its own gray drawable for loading, a null URL and failure,
            // separate from the avatar's default image.
            Glide.with(holder.itemView.getContext()).load(content.goodsImgUrl).error(R.drawable.im_fffslidegray)
                    .placeholder(R.drawable.im_fffslidegray).fallback(R.drawable.im_fffslidegray).into(holder.iv_left_chat_goods_img);

            holder.rl_left_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read from IMCallBackManager when the tap happens, not at
                    // bind time, so a callback registered after binding is still reached. The
                    // field item.goods is what gets passed.
                    if (IMCallBackManager.getGoodsCallBack() != null) {
                        IMCallBackManager.getGoodsCallBack().call(item.goods);
                    }
                }
            });
        } else {
            holder.tv_left_chat_goods_content.setText("");
            holder.tv_left_chat_goods_price.setText("");
            // Loading a null String goes straight to the fallback drawable and replaces any image
            // request the reused row still had pending.
            Glide.with(holder.itemView.getContext()).load((String) null).error(R.drawable.im_fffslidegray)
                    .placeholder(R.drawable.im_fffslidegray).fallback(R.drawable.im_fffslidegray).into(holder.iv_left_chat_goods_img);
            holder.rl_left_goods.setOnClickListener(null);
        }

        // The receive-side display name, or "" so a recycled row is cleared.
        if (!TextUtils.isEmpty(item.getReceiveShowName())) {
            holder.tv_left_text_userid.setText(item.getReceiveShowName());
        } else {
            holder.tv_left_text_userid.setText("");
        }

        // The default avatar covers loading, a null URL and a failed load.
        Glide.with(holder.itemView.getContext()).load(item.getReceiveAvatarUrl()).error(R.mipmap.im_index_image_moren)
                .placeholder(R.mipmap.im_index_image_moren).fallback(R.mipmap.im_index_image_moren).into(holder.iv_left_text_head);

        showTime(item, holder.tv_left_text_time);


    }


    /**
     * Shows the formatted time only when isShowTime is set; otherwise the view is GONE and takes
     * no space.
     */
    private void showTime(IM_RoomMsg msgBean, TextView tv_chat_time) {
        if (msgBean.isShowTime) {
            tv_chat_time.setVisibility(View.VISIBLE);
            tv_chat_time.setText(IMRCDateUtils.formatTime(msgBean.getTime()));
        } else {
            tv_chat_time.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the left goods layout's views, looked up once per inflated row, including the card
     * container that receives the click listener.
     */
    class LeftGoodsViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_left_text_time;
        public final TextView tv_left_text_userid;
        public final ImageView iv_left_text_head;
        public final ImageView iv_left_chat_goods_img;
        public final TextView tv_left_chat_goods_content;
        public final TextView tv_left_chat_goods_price;
        public final RelativeLayout rl_left_goods;

        public LeftGoodsViewHolder(View root) {
            super(root);
            tv_left_text_time = root.findViewById(R.id.tv_left_text_time);
            tv_left_text_userid = root.findViewById(R.id.tv_left_text_userid);
            iv_left_text_head = root.findViewById(R.id.iv_left_text_head);
            iv_left_chat_goods_img = root.findViewById(R.id.iv_left_chat_goods_img);
            tv_left_chat_goods_content = root.findViewById(R.id.tv_left_chat_goods_content);
            tv_left_chat_goods_price = root.findViewById(R.id.tv_left_chat_goods_price);
            rl_left_goods = root.findViewById(R.id.rl_left_goods);

        }
    }
}
