/*
 * Shares text, images, web pages or mini programs to the client app with package com.tencent.mm
 * through ShareSDK. Callers configure a Builder and call its share method. That method first
 * checks that the client is available, then copies the builder's content fields into an immutable
 * WechatShare and calls the one share method matching shareType. Each share method fetches the
 * platform named by channel, fills a ShareParams and attaches a listener that reports the result
 * as a toast, unless a custom listener was given for an image share.
 */
package com.employee.ygf.share;

import android.graphics.Bitmap;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.utils.CommonUtils;

import java.util.HashMap;

public class WechatShare {
    private final String title;
    private final String text;
    private final String url;
    private final String imageUrl;
    private final Bitmap imageBitmap;
    private final String channel;
    private final String mUserName;
    private final String mPath;

    /**
     * Copies only the content fields; shareType and the builder's listener are not kept, because
     * the type only chooses which method Builder.share calls.
     */
    private WechatShare(Builder builder) {
        title = builder.title;
        text = builder.text;
        url = builder.url;
        imageUrl = builder.imageUrl;
        imageBitmap = builder.imageBitmap;
        channel = builder.channel;
        mUserName = builder.mUserName;
        mPath = builder.mPath;
    }

    /**
     * 分享文本
     */
    public void shareText(){
        // channel names the ShareSDK platform to share to and is used as given, with no check that
        // it is set.
        Platform wechat = ShareSDK.getPlatform(channel);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setShareType(Platform.SHARE_TEXT);
        wechat.setPlatformActionListener(platformActionListener);
        wechat.share(params);
    }

    /**
     * 分享图片
     */
    public void shareImage(){
        Platform wechat = ShareSDK.getPlatform(channel);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        // A non-empty imageUrl wins over imageBitmap; the bitmap is used only when the URL is
        // empty, and with neither set no image is attached.
        if(StringUtils.isNotEmpty(imageUrl)) {
            params.setImageUrl(imageUrl);
        }else {
            if(imageBitmap != null) {
                params.setImageData(imageBitmap);
            }
        }
        params.setShareType(Platform.SHARE_IMAGE);
        wechat.setPlatformActionListener(platformActionListener);
        wechat.share(params);
    }
    /**
     * 分享图片
     */
    public void shareImage(PlatformActionListener platformActionListener){
        // Same parameters as shareImage(), but results go to the caller's listener, so the default
        // toasts are not shown.
        Platform wechat = ShareSDK.getPlatform(channel);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        if(StringUtils.isNotEmpty(imageUrl)) {
            params.setImageUrl(imageUrl);
        }else {
            if(imageBitmap != null) {
                params.setImageData(imageBitmap);
            }
        }
        params.setShareType(Platform.SHARE_IMAGE);
        wechat.setPlatformActionListener(platformActionListener);
        wechat.share(params);
    }
    /**
     * 分享网页
     */
    public void shareWebPager(){
        Platform wechat = ShareSDK.getPlatform(channel);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        // Besides title and text, url is set; the image follows the same URL-over-bitmap choice as
        // shareImage.
        params.setUrl(url);
        if(StringUtils.isNotEmpty(imageUrl)) {
            params.setImageUrl(imageUrl);
        }else {
            if(imageBitmap != null) {
                params.setImageData(imageBitmap);
            }
        }
        params.setShareType(Platform.SHARE_WEBPAGE);
        wechat.setPlatformActionListener(platformActionListener);
        wechat.share(params);
    }

    /**
     * 分享小程序
     */
    public void shareMiniProgram(){
        Platform wechat = ShareSDK.getPlatform(channel);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(text);
        params.setTitle(title);
        // mPath fills both the url and the mini program path, so one value drives both.
        params.setUrl(mPath);
        params.setWxPath(mPath);
        params.setWxUserName(mUserName);
        params.setWxMiniProgramType(0);
        if(StringUtils.isNotEmpty(imageUrl)) {
            params.setImageUrl(imageUrl);
        }else {
            if(imageBitmap != null) {
                params.setImageData(imageBitmap);
            }
        }
        params.setShareType(Platform.SHARE_WXMINIPROGRAM);
        wechat.setPlatformActionListener(platformActionListener);
        wechat.share(params);
    }

    /**
     * Default result handler used by every share method except shareImage with a listener; each
     * outcome only shows a short toast on the application context, so the caller learns nothing
     * else about the result.
     */
    private final PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Toast.makeText(AppUtil.getApplication(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Toast.makeText(AppUtil.getApplication(), "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Toast.makeText(AppUtil.getApplication(), "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    public static class Builder{
        private String channel;
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private String mPath;
        /**
         * Public, unlike the other builder fields, so it can also be assigned directly instead of
         * through setImageBitmap.
         */
        public Bitmap imageBitmap;
        /**
         * Left at its default unless setShareType is called; it decides which share method runs
         * and is not passed to WechatShare.
         */
        private int shareType;
        private String mUserName;
        /**
         * Honoured only for SHARE_IMAGE; text, web page and mini program shares always use the
         * default toast listener.
         */
        private PlatformActionListener mPlatformActionListener;

        public Builder() {
        }

        public Builder setChannel(String channel){
            this.channel = channel;
            return this;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder setText(String text){
            this.text = text;
            return this;
        }

        public Builder setUrl(String url){
            this.url = url;
            return this;
        }

        public Builder setImageUrl(String imageUrl){
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setPath(String path){
            this.mPath = path;
            return this;
        }

        public Builder setUserName(String userName){
            this.mUserName = userName;
            return this;
        }

        public Builder setImageBitmap(Bitmap imageBitmap){
            this.imageBitmap = imageBitmap;
            return this;
        }

        public Builder setShareType(int shareType){
            this.shareType = shareType;
            return this;
        }

        public Builder setPlatformActionListener(PlatformActionListener platformActionListener){
            this.mPlatformActionListener = platformActionListener;
            return this;
        }

        public void share(){
            // Nothing happens, not even a toast, when CommonUtils.isValidClient reports the
            // com.tencent.mm client as not available.
            if(!CommonUtils.isValidClient("com.tencent.mm")){
                return;
            }
            WechatShare wechatShare = new WechatShare(this);
            // A shareType matching none of the four constants falls through every branch and
            // shares nothing.
            if(Platform.SHARE_TEXT == shareType){
                wechatShare.shareText();
            }else if(Platform.SHARE_IMAGE == shareType){
                if(mPlatformActionListener == null) {
                    wechatShare.shareImage();
                }else {
                    wechatShare.shareImage(mPlatformActionListener);
                }
            }else if(Platform.SHARE_WEBPAGE == shareType){
                wechatShare.shareWebPager();
            }else if(Platform.SHARE_WXMINIPROGRAM == shareType){
                wechatShare.shareMiniProgram();
            }
        }
    }
}
