/*
 * Renders a feedback message sent by the local user as a right-aligned chat row, together with its
 * delivery state. The constructor stores a ReSendListener, and onBindViewHolder hands it to the
 * failure icon so that a tap passes the same IM_RoomMsg back for resending. Each bind fills the
 * feedback card, the user's own avatar and display name, and the optional timestamp. It then uses
 * the message status to show the failure icon, the progress bar, or neither.
 */
package com.pelrovo.im.sdk.eim.activity.im.binder.feedback;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrovo.im.sdk.R;
import com.pelrovo.im.sdk.eim.activity.im.binder.ReSendListener;
import com.pelrovo.im.sdk.eim.model.IM_RoomMsg;
import com.pelrovo.im.sdk.eim.model.IM_YijiaFeekBack;
import com.pelrovo.im.sdk.eim.multitype.IMItemViewBinder;
import com.pelrovo.im.sdk.eim.util.IMRCDateUtils;

public class RightFeedBackBinderIM extends IMItemViewBinder<IM_RoomMsg, RightFeedBackBinderIM.RightGoodsViewHolder> {

    /**
     * May be null. The click handler checks it on each tap, so with no listener a tap on the
     * failure icon does nothing.
     */
    private ReSendListener reSendListener;

    public RightFeedBackBinderIM(ReSendListener reSendListener) {
        this.reSendListener = reSendListener;
    }

    @Override
    protected RightGoodsViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.im_chat_feedback_right_item, parent, false);
        return new RightFeedBackBinderIM.RightGoodsViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(final RightGoodsViewHolder holder, final IM_RoomMsg item) {
        if (item.getFeekBack() != null) {
            IM_YijiaFeekBack content = item.getFeekBack();
            holder.tv_right_chat_fd_rightName.setText(TextUtils.isEmpty(content.rightName) ? "" : content.rightName);
            holder.tv_right_chat_fd_content.setText(TextUtils.isEmpty(content.content) ? "" : content.content);

            holder.rl_right_fd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // Unlike the left row, the avatar comes from the message's own getAvatarUrl. The default
        // image covers loading, a null URL and a failed load.
        Glide.with(holder.itemView.getContext()).load(item.getAvatarUrl()).error(R.mipmap.im_index_image_moren)
                .placeholder(R.mipmap.im_index_image_moren).fallback(R.mipmap.im_index_image_moren).into(holder.iv_right_text_head);

        showTime(item, holder.tv_right_text_time);

        // findViewById returns null when the layout lacks an id, and in that case the whole status
        // display is skipped.
        if (holder.iv_right_fd_fail != null && holder.pb_right_fd_send != null) {
            // status 1, 2, 3 show the resend icon, 4 shows the progress bar
            if (item.getStatus() == 1 || item.getStatus() == 2 || item.getStatus() == 3) {
                holder.iv_right_fd_fail.setVisibility(View.VISIBLE);
                holder.pb_right_fd_send.setVisibility(View.GONE);
                // The listener captures this bind's item, and each rebind in this branch replaces
                // it. A tap therefore resends the message currently shown, not one from an earlier
                // use of the holder.
                holder.iv_right_fd_fail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (reSendListener != null) {
                            reSendListener.reSend(item);
                        }
                    }
                });
            } else if (item.getStatus() == 4) {
                holder.iv_right_fd_fail.setVisibility(View.GONE);
                holder.pb_right_fd_send.setVisibility(View.VISIBLE);
            } else {
                holder.iv_right_fd_fail.setVisibility(View.GONE);
                holder.pb_right_fd_send.setVisibility(View.GONE);
            }
        }

        // This is the user's own show name, reset to "" when empty so a recycled row does not keep
        // an old name.
        if (!TextUtils.isEmpty(item.getShowName())) {
            holder.tv_right_text_userid.setText(item.getShowName());
        } else {
            holder.tv_right_text_userid.setText("");
        }


    }


    /**
     * Works as in the left binder: isShowTime chooses between a visible formatted time and GONE.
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
     * Holds the right feedback layout's views, looked up once per inflated row, including the
     * progress bar and failure icon that show the send state.
     */
    class RightGoodsViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_right_text_time;
        public final TextView tv_right_text_userid;
        public final ImageView iv_right_text_head;
        public final ProgressBar pb_right_fd_send;
        public final ImageView iv_right_fd_fail;

        public final TextView tv_right_chat_fd_rightName;
        public final TextView tv_right_chat_fd_content;
        public final LinearLayout rl_right_fd;

        public RightGoodsViewHolder(View root) {
            super(root);
            tv_right_text_time = root.findViewById(R.id.tv_right_text_time);
            tv_right_text_userid = root.findViewById(R.id.tv_right_text_userid);
            iv_right_text_head = root.findViewById(R.id.iv_right_text_head);

            tv_right_chat_fd_rightName = root.findViewById(R.id.tv_right_chat_fd_rightName);
            tv_right_chat_fd_content = root.findViewById(R.id.tv_right_chat_fd_content);
            pb_right_fd_send = root.findViewById(R.id.pb_right_fd_send);
            iv_right_fd_fail = root.findViewById(R.id.iv_right_fd_fail);
            rl_right_fd = root.findViewById(R.id.rl_right_fd);

        }
    }
}
