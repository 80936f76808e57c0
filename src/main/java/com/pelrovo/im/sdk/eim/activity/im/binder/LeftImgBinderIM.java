/*
 * Binds an incoming image message to a chat row: its timestamp, the sender's avatar and the
 * picture. Glide loads the picture through IMImgSizeTransformation. On success the progress bar is
 * hidden and ImageFinishListener gets the URL and the drawable height. On failure a retry label
 * appears, and clicking it runs the same load again. Tapping the picture passes the row, the image
 * view and the file URL to ImageScaleListener.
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

public class LeftImgBinderIM extends IMItemViewBinder<IM_RoomMsg, LeftImgBinderIM.ImgViewHolder> {
    private ImageScaleListener scaleListener;
    private ImageFinishListener finishListener;

    /**
     * Both listeners are called without null checks, so neither may be null.
     */
    public LeftImgBinderIM(ImageScaleListener scaleListener,ImageFinishListener finishListener) {
        this.scaleListener = scaleListener;
        this.finishListener = finishListener;
    }

    @Override
    protected ImgViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.im_chat_img_left_item, parent, false);
        return new ImgViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ImgViewHolder holder, final IM_RoomMsg item) {
        showTime(item, holder.picture_time);

        //点击图片，切换动画效果
        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scaleListener.scale(holder.itemView, holder.picture, item.getFileUrl());
            }
        });
        // Without a file URL, any pending Glide load on the recycled view is cleared and the image
        // and retry label are reset, so the previous message's picture does not stay visible.
        if (!TextUtils.isEmpty(item.getFileUrl())) {
            loadPicture(holder, item);
        } else {
            Glide.clear(holder.picture);
            holder.picture.setImageDrawable(null);
            holder.picture_reget.setVisibility(View.GONE);
            holder.picture_reget.setOnClickListener(null);
        }
        // The avatar comes from getReceiveAvatarUrl, with the default image shown while loading
        // and on error.
        Glide.with(holder.itemView.getContext()).load(item.getReceiveAvatarUrl()).error(R.mipmap.im_index_image_moren).placeholder(R.mipmap.im_index_image_moren).into(holder.picture_head);
    }

    /**
     * Holds the row's views, looked up once per inflated layout so later binds skip findViewById.
     */
    public class ImgViewHolder extends RecyclerView.ViewHolder {
        TextView picture_time;
        ImageView picture;
        ProgressBar picture_pbar;
        TextView picture_reget;
        IMCircularImageIM picture_head;
        ExpressionTextView picture_userid;

        public ImgViewHolder(View itemView) {
            super(itemView);
            picture_time = (TextView) itemView.findViewById(R.id.tv_left_picture_time);
            picture_userid = (ExpressionTextView) itemView.findViewById(R.id.tv_left_picture_userid);
            picture_head = (IMCircularImageIM) itemView.findViewById(R.id.sv_left_picture_head);
            picture = (ImageView) itemView.findViewById(R.id.sv_left_picture);
            picture_pbar = (ProgressBar) itemView.findViewById(R.id.pb_left_picture);
            picture_reget = (TextView) itemView.findViewById(R.id.iv_left_picture_reget);
        }
    }

    private void loadPicture(final ImgViewHolder holder, final IM_RoomMsg item) {
        final IMImgSizeTransformation transformation = new IMImgSizeTransformation(holder.itemView.getContext());
        // A non-empty getNativeImgUrl is loaded in place of getFileUrl. For example, with both
        // set, the local path is used.
        Glide.with(holder.itemView.getContext()).load(TextUtils.isEmpty(item.getNativeImgUrl()) ? item.getFileUrl() : item.getNativeImgUrl()).bitmapTransform(transformation).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                // Returning false lets Glide still show the error drawable set below.
                reget(holder, item);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                holder.picture_reget.setVisibility(View.GONE);
                holder.picture_pbar.setVisibility(View.GONE);
                // This reports the file URL even when the local path was loaded, together with the
                // intrinsic height of the loaded drawable.
                finishListener.imageFinish(item.getFileUrl(), glideDrawable.getIntrinsicHeight());
                return false;
            }
        }).error(R.drawable.im_pic_send_fail).
                diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.picture);
    }

    /**
     * Hides the progress bar and shows the retry label. A click restarts loadPicture and shows the
     * bar again until the next callback hides it.
     */
    private void reget(final ImgViewHolder holder, final IM_RoomMsg item) {
        holder.picture_pbar.setVisibility(View.GONE);
        holder.picture_reget.setVisibility(View.VISIBLE);
        holder.picture_reget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPicture(holder, item);
                holder.picture_pbar.setVisibility(View.VISIBLE);
                holder.picture_reget.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The timestamp is shown, formatted by IMRCDateUtils, only when the message's isShowTime flag
     * is set. Otherwise it is set to GONE so it takes no space.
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
}
