/*
 * Immutable WeChat share request, built through the nested Builder and sent with ShareSDK.
 * Builder.share first checks that the WeChat package is installed, then constructs a WechatShare
 * and calls the one method matching its shareType. Each method fetches the platform named by
 * channel, fills ShareParams, attaches the wrapped listener and shares. A shareType matching none
 * of the four constants shares nothing. The share type itself stays in the Builder and is not
 * copied into the instance.
 */
package com.garteza.baselibrary.share;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.mob.MobSDK;

public class WechatShare {

    private final PlatformActionListener platformActionListener;
    private final String text;
    private final String title;
    private final String url;
    private final String imageUrl;
    private final String channel;
    private final String mUserName;
    private final String mPath;
    private final Bitmap imageBitmap;
    private final int programType;

    private WechatShare(Builder builder) {
        this.title = builder.title;
        this.text = builder.text;
        this.url = builder.url;
        this.imageUrl = builder.imageUrl;
        this.imageBitmap = builder.imageBitmap;
        this.channel = builder.channel;
        this.mUserName=builder.mUserName;
        this.mPath=builder.mPath;
        this.programType=builder.programType;
        // The caller's listener is always wrapped, even when null, because the wrapper checks for
        // null before forwarding each result.
        this.platformActionListener=new BasePlatformActionListener(builder.mPlatformActionListener);
    }

    /**
     * 分享文本
     */
    public void shareText() {
        // channel is a platform name such as Wechat.NAME or WechatMoments.NAME, as passed from
        // ShareBottomPopup.
        Platform platform = ShareSDK.getPlatform(channel);
        final Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setShareType(Platform.SHARE_TEXT);
        platform.setPlatformActionListener(platformActionListener);
        // Results come back asynchronously through the listener attached on the line above; this
        // call itself reports nothing.
        platform.share(params); // 执行文本分享
    }

    /**
     * 分享图片
     */
    public void shareImage() {

        Platform platform = ShareSDK.getPlatform(channel);
        final Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        // A non-empty image URL wins, and the bitmap is used only when the URL is null or empty.
        // With neither, no image is set.
        if (!TextUtils.isEmpty(imageUrl)) {
            params.setImageUrl(imageUrl);

        } else if (null != imageBitmap) {
            params.setImageData(imageBitmap);
        }
        params.setShareType(Platform.SHARE_IMAGE);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(params); // 执行图片分享


    }

    /**
     * 分享网页
     */
    public void shareWebPager() {
        Platform platform = ShareSDK.getPlatform(channel);
        final Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        if (!TextUtils.isEmpty(imageUrl)) {
            params.setImageUrl(imageUrl);

        } else if (null != imageBitmap) {
            params.setImageData(imageBitmap);
        }
        // The web page share carries url, with an optional thumbnail chosen by the same image rule
        // as shareImage.
        params.setShareType(Platform.SHARE_WEBPAGE);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(params); // 执行网页分享
    }


    /**
     * 分享微信小程序
     */
    public void shareMiniProgram() {
        Platform platform = ShareSDK.getPlatform(channel);
        final Platform.ShareParams params = new Platform.ShareParams();
        params.setText(text);
        params.setTitle(title);
        // The same path fills both the URL and the WeChat mini-program path.
        params.setUrl(mPath);
        params.setWxPath(mPath);
        params.setWxUserName(mUserName);
        // No share ticket is requested for the mini program.
        params.setWxWithShareTicket(false);
        params.setWxMiniProgramType(programType);  // 小程序类型
        if (!TextUtils.isEmpty(imageUrl)) {
            params.setImageUrl(imageUrl);

        } else if (null != imageBitmap) {
            params.setImageData(imageBitmap);
        }
        params.setShareType(Platform.SHARE_WXMINIPROGRAM);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(params); // 执行分享
    }

    /**
     * Mutable collector for share fields; every setter returns the builder for chaining, and
     * fields not set stay null or 0.
     */
    public static class Builder {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private String channel;
        private String mUserName;
        private String mPath;
        /**
         * Used only by share to choose which WechatShare method runs.
         */
        private int shareType;
        private int programType;
        private MobPlatformActionListener mPlatformActionListener;

        public Bitmap imageBitmap;


        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setPath(String path) {
            this.mPath = path;
            return this;
        }


        public Builder setUserName(String userName) {
            this.mUserName = userName;
            return this;
        }

        public Builder setImageBitmap(Bitmap bitmap) {
            this.imageBitmap = bitmap;
            return this;
        }

        public Builder setShareType(int shareType) {
            this.shareType = shareType;
            return this;
        }

        public Builder setMiniProgramType(int programType) {
            this.programType = programType;
            return this;
        }

        public Builder setMobPlatformActionListener(MobPlatformActionListener listener) {
            this.mPlatformActionListener = listener;
            return this;
        }

        /**
         * 判断手机微信是否存在（安装)
         *
         * @param packageName
         * @return
         */
        public boolean isValidClient(String packageName) {
            // getPackageInfo throws when the package is not installed. Any Throwable is treated as
            // absent, shows a toast and returns false.
            try {
                PackageManager pm = MobSDK.getContext().getPackageManager();
                pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (Throwable t) {
                Toast.makeText(MobSDK.getContext(), "您未安装微信客户端", Toast.LENGTH_SHORT).show();
                return false;
            }

        }

        public void share() {
            // If WeChat is missing, the share stops here and the listener receives no callback.
            if (!isValidClient("com.tencent.mm")) {
                return;
            }
            // The instance is created only after the install check and is used for this one share.
            WechatShare share=new WechatShare(this);
            // Example: shareType SHARE_IMAGE skips the text branch and calls shareImage, which
            // sends imageUrl if it is non-empty and otherwise the bitmap.
            if (Platform.SHARE_TEXT == shareType) {
                share.shareText();
            }else if (Platform.SHARE_IMAGE == shareType) {
                share.shareImage();
            }else if (Platform.SHARE_WEBPAGE == shareType) {
                share.shareWebPager();
            } else if (Platform.SHARE_WXMINIPROGRAM == shareType) {
                share.shareMiniProgram();
            }

        }

    }


}
