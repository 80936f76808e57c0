/*
 * Renders a goods card row with a button that asks the hosting ChatActivity to send the message.
 * onBindViewHolder fills the title, price, image and time from the message's IM_Goods and wires
 * the button. The binder takes no constructor arguments. It reaches the activity only through the
 * row's context, so it works as intended only inside a ChatActivity.
 */
package com.pelrovo.im.sdk.eim.activity.im.binder.goods;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrovo.im.sdk.R;
import com.pelrovo.im.sdk.eim.activity.im.ChatActivity;
import com.pelrovo.im.sdk.eim.model.IM_Goods;
import com.pelrovo.im.sdk.eim.model.IM_RoomMsg;
import com.pelrovo.im.sdk.eim.multitype.IMItemViewBinder;
import com.pelrovo.im.sdk.eim.util.IMRCDateUtils;

public class SendGoodsBinderIM extends IMItemViewBinder<IM_RoomMsg, SendGoodsBinderIM.SendGoodsHolder> {

    public SendGoodsBinderIM() {
    }

    @Override
    protected SendGoodsHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with attachToRoot false leaves adding the row to the RecyclerView while still
        // applying the parent's layout params.
        View root = inflater.inflate(R.layout.im_chat_goods_send_item, parent, false);
        return new SendGoodsBinderIM.SendGoodsHolder(root);
    }

    @Override
    protected void onBindViewHolder(final SendGoodsHolder holder, final IM_RoomMsg item) {
        // Without goods data the card is cleared and the time is not bound.
        if (item.getGoods() != null) {
            IM_Goods goods = item.getGoods();
            if (!TextUtils.isEmpty(goods.goodsTitle)) {
                holder.tv_chat_goods_content.setText(goods.goodsTitle);
            } else {
                holder.tv_chat_goods_content.setText("");
            }
            if (!TextUtils.isEmpty(goods.goodsPrice)) {
                holder.tv_chat_goods_price.setText(goods.goodsPrice);
            } else {
                holder.tv_chat_goods_price.setText("");
            }
            // The header line is set visible only on this path.
            holder.tv_send_goods_show_title.setVisibility(View.VISIBLE);
            holder.tv_send_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The send goes through the activity's reSend with this bind's item, and only
                    // when the row's context is a ChatActivity. Under any other host the tap does
                    // nothing.
                    if (holder.itemView.getContext() != null && holder.itemView.getContext() instanceof ChatActivity) {
                        ((ChatActivity) holder.itemView.getContext()).reSend(item);
                    }
                }
            });
            // The product image shows a gray drawable while loading, on a null URL and on failure.
            Glide.with(holder.itemView.getContext()).load(goods.goodsImgUrl).error(R.drawable.im_fffslidegray)
                    .placeholder(R.drawable.im_fffslidegray).fallback(R.drawable.im_fffslidegray).into(holder.iv_chat_goods_img);
            // Unlike the other chat rows, this time is always formatted and shown, with no
            // isShowTime check.
            holder.tv_send_goods_time.setText(IMRCDateUtils.formatTime(item.getTime()));
        } else {
            holder.tv_chat_goods_content.setText("");
            holder.tv_chat_goods_price.setText("");
            // Loading a null String shows the fallback drawable at once and replaces any request
            // still pending for the reused row.
            Glide.with(holder.itemView.getContext()).load((String) null).error(R.drawable.im_fffslidegray)
                    .placeholder(R.drawable.im_fffslidegray).fallback(R.drawable.im_fffslidegray).into(holder.iv_chat_goods_img);
            // Removing the listener means a tap on a recycled row with no goods cannot send the
            // message that row showed before.
            holder.tv_send_goods.setOnClickListener(null);
        }
    }

    /**
     * Holds the send-goods layout's views, looked up once per inflated row. These fields are not
     * final, unlike the other holders.
     */
    class SendGoodsHolder extends RecyclerView.ViewHolder {
        public ImageView iv_chat_goods_img;
        public TextView tv_chat_goods_content, tv_chat_goods_price;
        public TextView tv_send_goods_show_title;
        public TextView tv_send_goods;
        public TextView tv_send_goods_time;

        public SendGoodsHolder(View itemView) {
            super(itemView);
            tv_send_goods_time = itemView.findViewById(R.id.tv_send_goods_time);
            tv_send_goods_show_title = itemView.findViewById(R.id.tv_send_goods_show_title);
            iv_chat_goods_img = itemView.findViewById(R.id.iv_chat_goods_img);
            tv_chat_goods_content = itemView.findViewById(R.id.tv_chat_goods_content);
            tv_chat_goods_price = itemView.findViewById(R.id.tv_chat_goods_price);
            tv_send_goods = itemView.findViewById(R.id.tv_send_goods);
        }
    }
}
