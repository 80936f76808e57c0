/* Stand-in for ShareSDK (cn.sharesdk, not served): a share target app; share() hands the title, text, link and image to the app through an ACTION_SEND intent
   and reports to the listener whether the app took it. */
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.mob.MobSDK;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 12;
    public static final int ACTION_SHARE = 9;

    public static class ShareParams {
        String title;
        String text;
        String url;
        String imageUrl;
        Bitmap imageData;
        int shareType;
        String wxPath;
        String wxUserName;
        boolean wxWithShareTicket;
        int wxMiniProgramType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public void setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
        }

        public void setWxWithShareTicket(boolean wxWithShareTicket) {
            this.wxWithShareTicket = wxWithShareTicket;
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            this.wxMiniProgramType = wxMiniProgramType;
        }
    }

    private PlatformActionListener listener;

    public abstract String getName();

    /** The package of the app that receives the share. */
    protected abstract String getTargetPackage();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike ShareSDK, which shares through the WeChat SDK and reports what WeChat returns, this
     * calls onComplete as soon as the activity starts. It also ignores shareType and every wx
     * mini-program field.
     */
    public void share(ShareParams params) {
        Context context = MobSDK.getContext();
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(getTargetPackage());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            StringBuilder text = new StringBuilder();
            for (String part : new String[]{params.title, params.text, params.url, params.imageUrl}) {
                if (!TextUtils.isEmpty(part) && text.indexOf(part) < 0) {
                    if (text.length() > 0) text.append('\n');
                    text.append(part);
                }
            }
            if (!TextUtils.isEmpty(params.title)) intent.putExtra(Intent.EXTRA_SUBJECT, params.title);
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            String image = params.imageData == null ? null : MediaStore.Images.Media.insertImage(
                    context.getContentResolver(), params.imageData, params.title, params.text);
            if (image != null) {
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
            } else {
                intent.setType("text/plain");
            }
            context.startActivity(intent);
            if (listener != null) listener.onComplete(this, ACTION_SHARE, new HashMap<>());
        } catch (ActivityNotFoundException | SecurityException e) {
            if (listener != null) listener.onError(this, ACTION_SHARE, e);
        }
    }
}
