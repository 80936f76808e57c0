/*
 * Renders a goods card sent by the local user as a right-aligned chat row with a delivery state.
 * The card itself binds like the received goods row: title, price, image, and a tap that calls the
 * goods callback from IMCallBackManager, all cleared when the message has no goods. It uses the
 * sender's own avatar and name instead. The ReSendListener given to the constructor is attached to
 * the failure icon, and the message status chooses between that icon, a progress bar, or neither.
 */
package com.pelrovo.im.sdk.eim.activity.im.binder.goods;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrovo.im.sdk.R;
import com.pelrovo.im.sdk.eim.activity.im.binder.ReSendListener;
import com.pelrovo.im.sdk.eim.manager.IMCallBackManager;
import com.pelrovo.im.sdk.eim.model.IM_Goods;
import com.pelrovo.im.sdk.eim.model.IM_RoomMsg;
import com.pelrovo.im.sdk.eim.multitype.IMItemViewBinder;
import com.pelrovo.im.sdk.eim.util.IMRCDateUtils;

public class RightGoodsBinderIM extends IMItemViewBinder<IM_RoomMsg, RightGoodsBinderIM.RightGoodsViewHolder> {

    /**
     * May be null. It is checked on each tap, so with no listener the failure icon does nothing.
     */
    private ReSendListener reSendListener;

    public RightGoodsBinderIM(ReSendListener reSendListener) {
        this.reSendListener = reSendListener;
    }

    @Override
    protected RightGoodsViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.im_chat_goods_right_item, parent, false);
        return new RightGoodsBinderIM.RightGoodsViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(final RightGoodsViewHolder holder, final IM_RoomMsg item) {
        // Every card view set in this branch is reset in the else branch, so a recycled row never
        // mixes two products.
        if (item.getGoods() != null) {
            IM_Goods content = item.getGoods();
            if (!TextUtils.isEmpty(content.goodsTitle)) {
                holder.tv_right_chat_goods_content.setText(content.goodsTitle);
            } else {
                holder.tv_right_chat_goods_content.setText("");
            }
            if (!TextUtils.isEmpty(content.goodsPrice)) {
                holder.tv_right_chat_goods_price.setText(content.goodsPrice);
            } else {
                holder.tv_right_chat_goods_price.setText("");
            }

            // The product image falls back to a gray drawable while loading, on a null URL and on
            // failure.
            Glide.with(holder.itemView.getContext()).load(content.goodsImgUrl).error(R.drawable.im_fffslidegray)
                    .placeholder(R.drawable.im_fffslidegray).fallback(R.drawable.im_fffslidegray).into(holder.iv_right_chat_goods_img);

            holder.rl_right_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The goods callback is read at tap time, so one registered after binding is
                    // still used. It receives the field item.goods.
                    if (IMCallBackManager.getGoodsCallBack() != null) {
                        IMCallBackManager.getGoodsCallBack().call(item.goods);
                    }
                }
            });
        } else {
            holder.tv_right_chat_goods_content.setText("");
            holder.tv_right_chat_goods_price.setText("");
            // A null load shows the fallback drawable at once and replaces any image request left
            // over from the row's previous item.
            Glide.with(holder.itemView.getContext()).load((String) null).error(R.drawable.im_fffslidegray)
                    .placeholder(R.drawable.im_fffslidegray).fallback(R.drawable.im_fffslidegray).into(holder.iv_right_chat_goods_img);
            holder.rl_right_goods.setOnClickListener(null);
        }

        // The avatar is the message's own getAvatarUrl, with the default image for loading, a null
        // URL and failure.
        Glide.with(holder.itemView.getContext()).load(item.getAvatarUrl()).error(R.mipmap.im_index_image_moren)
                .placeholder(R.mipmap.im_index_image_moren).fallback(R.mipmap.im_index_image_moren).into(holder.iv_right_text_head);

        showTime(item, holder.tv_right_text_time);

        // If the layout lacks either view, findViewById gave null, and the send-state display is
        // skipped.
        if (holder.iv_right_goods_fail != null && holder.pb_right_goods_send != null) {
            // status 1, 2, 3 show the resend icon, 4 shows the progress bar
            if (item.getStatus() == 1 || item.getStatus() == 2 || item.getStatus() == 3) {
                holder.iv_right_goods_fail.setVisibility(View.VISIBLE);
                holder.pb_right_goods_send.setVisibility(View.GONE);
                // The listener captures the item from this bind, so a tap resends the message the
                // row currently shows.
                holder.iv_right_goods_fail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (reSendListener != null) {
                            reSendListener.reSend(item);
                        }
                    }
                });
            } else if (item.getStatus() == 4) {
                holder.iv_right_goods_fail.setVisibility(View.GONE);
                holder.pb_right_goods_send.setVisibility(View.VISIBLE);
            } else {
                // Status values outside 1 to 4, such as 0, hide both views.
                holder.iv_right_goods_fail.setVisibility(View.GONE);
                holder.pb_right_goods_send.setVisibility(View.GONE);
            }
        }

        // The user's own show name, or "" so an old name does not remain on a reused row.
        if (!TextUtils.isEmpty(item.getShowName())) {
            holder.tv_right_text_userid.setText(item.getShowName());
        } else {
            holder.tv_right_text_userid.setText("");
        }

    }


    /**
     * isShowTime chooses between a visible formatted time and GONE.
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
     * Holds the right goods layout's views, looked up once per inflated row, including the
     * progress bar and failure icon for the send state.
     */
    class RightGoodsViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_right_text_time;
        public final TextView tv_right_text_userid;
        public final ImageView iv_right_text_head;
        public final ImageView iv_right_chat_goods_img;
        public final TextView tv_right_chat_goods_content;
        public final TextView tv_right_chat_goods_price;
        public final RelativeLayout rl_right_goods;
        public final ProgressBar pb_right_goods_send;
        public final ImageView iv_right_goods_fail;

        public RightGoodsViewHolder(View root) {
            super(root);
            tv_right_text_time = root.findViewById(R.id.tv_right_text_time);
            tv_right_text_userid = root.findViewById(R.id.tv_right_text_userid);
            iv_right_text_head = root.findViewById(R.id.iv_right_text_head);
            iv_right_chat_goods_img = root.findViewById(R.id.iv_right_chat_goods_img);
            tv_right_chat_goods_content = root.findViewById(R.id.tv_right_chat_goods_content);
            tv_right_chat_goods_price = root.findViewById(R.id.tv_right_chat_goods_price);
            pb_right_goods_send = root.findViewById(R.id.pb_right_goods_send);
            iv_right_goods_fail = root.findViewById(R.id.iv_right_goods_fail);
            rl_right_goods = root.findViewById(R.id.rl_right_goods);

        }
    }
}
