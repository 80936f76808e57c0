/*
 * Renders a feedback message received from the other party as a left-aligned chat row in a
 * multi-type list. onCreateViewHolder inflates the left feedback layout, and the holder looks up
 * its views once. onBindViewHolder then fills the feedback card, the sender's name and avatar, and
 * the optional timestamp from a single IM_RoomMsg. The binder keeps no state of its own, so
 * everything shown comes from the item passed to each bind.
 */
package com.pelrovo.im.sdk.eim.activity.im.binder.feedback;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrovo.im.sdk.R;
import com.pelrovo.im.sdk.eim.model.IM_RoomMsg;
import com.pelrovo.im.sdk.eim.model.IM_YijiaFeekBack;
import com.pelrovo.im.sdk.eim.multitype.IMItemViewBinder;
import com.pelrovo.im.sdk.eim.util.IMRCDateUtils;

public class LeftFeedBackBinderIM extends IMItemViewBinder<IM_RoomMsg, LeftFeedBackBinderIM.LeftGoodsViewHolder> {

    public LeftFeedBackBinderIM() {

    }

    @Override
    protected LeftGoodsViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while still
        // applying the parent's layout params.
        View root = inflater.inflate(R.layout.im_chat_feedback_left_item, parent, false);
        return new LeftFeedBackBinderIM.LeftGoodsViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(final LeftGoodsViewHolder holder, final IM_RoomMsg item) {
        if (item.getFeekBack() != null) {
            IM_YijiaFeekBack content = item.getFeekBack();
            // Null or empty strings become "", so this field replaces whatever a recycled holder
            // showed before.
            holder.tv_left_chat_fd_rightName.setText(TextUtils.isEmpty(content.rightName) ? "" : content.rightName);
            holder.tv_left_chat_fd_content.setText(TextUtils.isEmpty(content.content) ? "" : content.content);

            holder.rl_left_fd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // The name shown is the receive-side display name. It is reset to "" when missing because
        // the holder may be reused.
        if (!TextUtils.isEmpty(item.getReceiveShowName())) {
            holder.tv_left_text_userid.setText(item.getReceiveShowName());
        } else {
            holder.tv_left_text_userid.setText("");
        }

        // Glide shows the default avatar while loading, when the URL is null (fallback) and when
        // loading fails (error). Starting a load into the same ImageView also replaces any request
        // a recycled row started earlier.
        Glide.with(holder.itemView.getContext()).load(item.getReceiveAvatarUrl()).error(R.mipmap.im_index_image_moren)
                .placeholder(R.mipmap.im_index_image_moren).fallback(R.mipmap.im_index_image_moren).into(holder.iv_left_text_head);

        showTime(item, holder.tv_left_text_time);


    }


    /**
     * The formatted message time is shown only when the message's isShowTime flag is set.
     * Otherwise the view is GONE, so it takes no space in the row.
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
     * Views are looked up once per inflated row and kept in final fields, so each bind reuses them
     * instead of searching the layout again.
     */
    class LeftGoodsViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_left_text_time;
        public final TextView tv_left_text_userid;
        public final ImageView iv_left_text_head;

        public final TextView tv_left_chat_fd_rightName;
        public final TextView tv_left_chat_fd_content;
        public final LinearLayout rl_left_fd;

        public LeftGoodsViewHolder(View root) {
            super(root);
            tv_left_text_time = root.findViewById(R.id.tv_left_text_time);
            tv_left_text_userid = root.findViewById(R.id.tv_left_text_userid);
            iv_left_text_head = root.findViewById(R.id.iv_left_text_head);

            tv_left_chat_fd_rightName = root.findViewById(R.id.tv_left_chat_fd_rightName);
            tv_left_chat_fd_content = root.findViewById(R.id.tv_left_chat_fd_content);
            rl_left_fd = root.findViewById(R.id.rl_left_fd);

        }
    }
}
