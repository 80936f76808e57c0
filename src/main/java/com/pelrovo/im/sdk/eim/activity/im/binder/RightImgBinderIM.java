/*
 * Binds an outgoing image message to a chat row: send status, timestamp, picture, avatar and
 * display name. rightResend first sets the resend controls and the progress bar from the message
 * status. The picture then loads through Glide, and a load failure shows a retry label only while
 * the status is 0. The three constructor listeners receive resend requests, picture taps, and
 * finished loads with their heights.
 */
package com.pelrovo.im.sdk.eim.activity.im.binder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelrovo.im.sdk.R;
import com.pelrovo.im.sdk.eim.model.IM_RoomMsg;
import com.pelrovo.im.sdk.eim.multitype.IMItemViewBinder;
import com.pelrovo.im.sdk.eim.util.IMRCDateUtils;
import com.pelrovo.im.sdk.eim.util.glide.IMImgSizeTransformation;
import com.pelrovo.im.sdk.eim.view.IMCircularImageIM;
import com.pelrovo.im.sdk.emoticon.widget.ExpressionTextView;
import com.rockerhieu.emojicon.ShowImojiUtils;

public class RightImgBinderIM extends IMItemViewBinder<IM_RoomMsg, RightImgBinderIM.ImgViewHolder> {
    private ReSendListener reSendListener;
    private ImageScaleListener scaleListener;
    private ImageFinishListener finishListener;

    /**
     * scaleListener and finishListener are called without null checks, so they must be non-null.
     * reSendListener is checked before use.
     */
    public RightImgBinderIM(ReSendListener listener, ImageScaleListener scaleListener, ImageFinishListener finishListener) {
        this.reSendListener = listener;
        this.scaleListener = scaleListener;
        this.finishListener = finishListener;
    }

    @Override
    protected ImgViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.im_chat_img_right_item, parent, false);
        return new ImgViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ImgViewHolder holder, final IM_RoomMsg item) {
        rightResend(holder, item);
        // Reset on every bind, because a recycled holder may still show the retry label from
        // another message's failed load.
        holder.picture_reget.setVisibility(View.GONE);
        showTime(item, holder.picture_time);
        
        //点击图片，切换动画效果
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scaleListener.scale(holder.itemView, holder.picture,item.getFileUrl());
            }
        });
        // The picture loads when either a file URL or a local path exists. With both empty, no
        // load is started and the picture view is left untouched.
        if (!TextUtils.isEmpty(item.getFileUrl()) || !TextUtils.isEmpty(item.getNativeImgUrl())) {
            loadPicture(holder, item);
        }
        // For appid "wy" with no avatar URL, the Glide request on the head view is cleared and a
        // fixed background drawable is shown. Every other case loads the avatar with the default
        // image as placeholder and error.
        if (item.appid.equals("wy")&&TextUtils.isEmpty(item.getAvatarUrl())){
            Glide.clear(holder.picture_head);
            holder.picture_head.setImageDrawable(null);
            holder.picture_head.setBackgroundResource(R.drawable.xiaoxi_guanjia);
        }else {
            Glide.with(holder.itemView.getContext()).load(item.getAvatarUrl()).error(R.mipmap.im_index_image_moren).placeholder(R.mipmap.im_index_image_moren).into(holder.picture_head);
        }
        // The name shown is getShowName if set, else getuName, else an empty string, and it goes
        // through parseServerFilter before display.
        if (!TextUtils.isEmpty(item.getShowName())) {
            holder.picture_userid.setText(ShowImojiUtils.parseServerFilter(item.getShowName()));
        } else {
            holder.picture_userid.setText(ShowImojiUtils.parseServerFilter(TextUtils.isEmpty(item.getuName()) ? "" : item.getuName()));
        }
    }

    public class ImgViewHolder extends RecyclerView.ViewHolder {
        TextView picture_time;
        ImageView picture;
        TextView picture_reget;
        IMCircularImageIM picture_head;
        ExpressionTextView picture_userid;
        TextView picture_resend;
        ImageView picture_resend_img;
        ProgressBar picture_pbar;
        ImageView picture_logo;

        public ImgViewHolder(View itemView) {
            super(itemView);
            picture_time = (TextView) itemView.findViewById(R.id.tv_right_picture_time);
            picture_userid = (ExpressionTextView) itemView.findViewById(R.id.tv_right_picture_userid);
            picture_head = (IMCircularImageIM) itemView.findViewById(R.id.sv_right_picture_head);
            picture = (ImageView) itemView.findViewById(R.id.sv_right_picture);
            picture_reget = (TextView) itemView.findViewById(R.id.iv_right_picture_reget);
            picture_resend = (TextView) itemView.findViewById(R.id.iv_right_picture_resend);
            picture_resend_img = (ImageView) itemView.findViewById(R.id.iv_right_picture_resend_img);
            picture_pbar = (ProgressBar) itemView.findViewById(R.id.pb_right_picture_pbar);
            picture_logo = (ImageView) itemView.findViewById(R.id.iv_right_picture_logo);
        }
    }

    private void loadPicture(final ImgViewHolder holder, final IM_RoomMsg item) {
        final IMImgSizeTransformation transformation = new IMImgSizeTransformation(holder.itemView.getContext());
        // A non-empty getNativeImgUrl is loaded in place of getFileUrl. For example, with both
        // set, the local path is used.
        Glide.with(holder.itemView.getContext()).load(TextUtils.isEmpty(item.getNativeImgUrl()) ? item.getFileUrl() : item.getNativeImgUrl()).bitmapTransform(transformation).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                // Retry is offered only for status 0. For status 1 or 4 the controls set by
                // rightResend stay as they are, and the error drawable still shows because false
                // is returned.
                if (item.getStatus() == 0) {
                    reget(holder, item);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                holder.picture_reget.setVisibility(View.GONE);
                // Reports the loaded drawable's height, keyed by the file URL even when the local
                // path was the source.
                finishListener.imageFinish(item.getFileUrl(), glideDrawable.getIntrinsicHeight());
                return false;
            }
        }).error(R.drawable.im_pic_send_fail).
                diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.picture);
    }

    /**
     * Shows the formatted time only when isShowTime is set; otherwise the timestamp is hidden with
     * GONE.
     */
    private void showTime(IM_RoomMsg IMRoomMsg, TextView timestamp) {
        boolean showTime = IMRoomMsg.isShowTime;
        if (showTime) {
            timestamp.setVisibility(View.VISIBLE);
            timestamp.setText(IMRCDateUtils.formatTime(IMRoomMsg.getTime()));
        } else {
            timestamp.setVisibility(View.GONE);
        }
    }

    // status 1: send failed, status 4: sending
    private void rightResend(final ImgViewHolder holder, final IM_RoomMsg item) {
        // Status 1 shows both resend views and hides the progress bar. Clicking the resend label
        // hides both views before calling reSend, so further taps do nothing until a rebind shows
        // them again.
        if (item.getStatus() == 1) {
            holder.picture_resend.setVisibility(View.VISIBLE);
            holder.picture_resend_img.setVisibility(View.VISIBLE);
            holder.picture_pbar.setVisibility(View.GONE);
            holder.picture_resend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reSendListener != null) {
                        holder.picture_resend.setVisibility(View.GONE);
                        holder.picture_resend_img.setVisibility(View.GONE);
                        reSendListener.reSend(item);
                    }
                }
            });
        } else if (item.getStatus() == 4) {
            holder.picture_resend.setVisibility(View.GONE);
            holder.picture_resend_img.setVisibility(View.GONE);
            holder.picture_pbar.setVisibility(View.VISIBLE);
        } else {
            holder.picture_resend.setVisibility(View.GONE);
            holder.picture_resend_img.setVisibility(View.GONE);
            holder.picture_pbar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the retry label and hides the resend controls. A click reloads the picture and hides
     * the label, while the progress bar is left as it was.
     */
    private void reget(final ImgViewHolder holder, final IM_RoomMsg item) {
        holder.picture_reget.setVisibility(View.VISIBLE);
        holder.picture_resend.setVisibility(View.GONE);
        holder.picture_resend_img.setVisibility(View.GONE);
        holder.picture_reget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPicture(holder, item);
                holder .picture_reget.setVisibility(View.GONE);
            }
        });
    }
}
