/*
 * Bottom popup offering WeChat share targets; callers chain the setters to fill in title, content,
 * URLs, image, mini-program data and share type, then show it. onCreate wires the rows and
 * requests the Mob privacy policy, and a successful fetch submits a granted result. Tapping a row
 * calls onKeyShare with the platform name. It shows a short loading popup when hosted by an
 * activity, hands every stored field to WechatShare.Builder, starts the share and dismisses this
 * popup. Share fields are read at tap time, while the moments flag is read only in onCreate.
 */
package com.garteza.baselibrary.share;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.SupportActivity;
import android.util.Log;
import android.widget.LinearLayout;

import cn.finalteam.toolsfinal.CountDownTimer;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.PrivacyPolicy;
import com.garteza.baselibrary.R;

public class ShareBottomPopup extends BottomPopupView {

    /**
     * Defaults to a web-page share until one of the shareX methods picks another type.
     */
    private int shareType = Platform.SHARE_WEBPAGE;
    private String mTitle,mContent,mShareUrl,mPath,mUserName,mImageUrl;
    private Bitmap mImageBitmap;
    private Context mContext;
    private int mProgramType;
    private boolean isShowWechatMoments;
    private MobPlatformActionListener mPlatformActionListener;

    public ShareBottomPopup(@NonNull Context context) {
        super(context);
        this.mContext=context;
    }

    public ShareBottomPopup setTitle(String title){
        this.mTitle=title;
        return this;
    }

    /**
     * Read only in onCreate, so it must be set before the popup is first created to affect the
     * moments row.
     */
    public ShareBottomPopup isShowWechatMoments(boolean isShow){
        this.isShowWechatMoments=isShow;
        return this;
    }

    public ShareBottomPopup setContent(String content){
        this.mContent=content;
        return this;
    }

    public ShareBottomPopup setShareUrl(String url){
        this.mShareUrl=url;
        return this;
    }

    public ShareBottomPopup setShareImageUrl(String url){
        this.mImageUrl=url;
        return this;
    }

    public ShareBottomPopup setShareImageBitmap(Bitmap bitmap){
        this.mImageBitmap=bitmap;
        return this;
    }

    public ShareBottomPopup setPath(String path){
        this.mPath=path;
        return this;
    }

    public ShareBottomPopup setUserName(String name){
        this.mUserName=name;
        return this;
    }

    public ShareBottomPopup setWxMiniProgramType(int miniProgramType){
        this.mProgramType=miniProgramType;
        return this;
    }

    public ShareBottomPopup shareImage() {
        shareType = Platform.SHARE_IMAGE;
        return this;
    }

    public ShareBottomPopup shareWebPage() {
        shareType = Platform.SHARE_WEBPAGE;
        return this;
    }

    public ShareBottomPopup shareText() {
        shareType = Platform.SHARE_TEXT;
        return this;
    }

    public ShareBottomPopup shareWxMiniProgram() {
        shareType = Platform.SHARE_WXMINIPROGRAM;
        return this;
    }

    public ShareBottomPopup setMobPlatformActionListener(MobPlatformActionListener listener){
        this.mPlatformActionListener=listener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_share_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Wechat.NAME is the channel later passed to ShareSDK.getPlatform.
        findViewById(R.id.ll_wechat_share).setOnClickListener(view -> {
            onKeyShare(Wechat.NAME);
        });

        LinearLayout ll_wechatMoments_share=findViewById(R.id.ll_wechatMoments_share);
        // When hidden, the moments row gets no click listener, so that channel cannot be chosen.
        if(isShowWechatMoments){
            ll_wechatMoments_share.setVisibility(VISIBLE);
            ll_wechatMoments_share.setOnClickListener(view -> {
                onKeyShare(WechatMoments.NAME);
            });
        }else {
            ll_wechatMoments_share.setVisibility(GONE);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(view -> dismiss());
        // Android's setOnClickListener marks the view clickable even with a null listener, so taps
        // inside the container are consumed there and do nothing.
        bottomPopupContainer.setOnClickListener(null);
        queryMobagreement();
    }


    /**
     * 查询mob隐私协议，获取成功后提交授权结果
     */
    private void queryMobagreement(){
        // The policy result arrives asynchronously; failures are ignored, and in that case no
        // grant result is submitted.
        MobSDK.getPrivacyPolicyAsync(2, new PrivacyPolicy.OnPolicyListener() {
            @Override
            public void onComplete(PrivacyPolicy privacyPolicy) {
                // A null policy submits nothing; a non-null one is logged when it has text, then
                // reported as granted.
                if(null!=privacyPolicy){
                    String content = privacyPolicy.getContent();
                    if (content != null && !content.isEmpty()) {
                        Log.e("MobTAG", content);
                    }
                    //提交隐私协议授权结果
                    submitPrivacyGrantResult(true);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }
    private void submitPrivacyGrantResult(boolean granted) {
        // The submission outcome is only logged; nothing else waits on it.
        MobSDK.submitPolicyGrantResult(granted, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void aVoid) {
                Log.d("MobTAG", "隐私协议授权结果提交：成功");
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.d("MobTAG", "隐私协议授权结果提交：失败");
            }
        });
    }

    private void onKeyShare(String channel) {

        // The loading overlay is shown only for activity contexts, because it ties itself to the
        // activity lifecycle; other contexts share without it.
        if(mContext instanceof SupportActivity){
            LoadingPopupView loadingPopup;
            loadingPopup = new XPopup.Builder(mContext)
                    .asLoading();
            loadingPopup.show();
            // The observer dismisses the loading popup if the host activity pauses before the
            // timer ends.
            LoadingLife loadingLife = new LoadingLife(loadingPopup);
            ((FragmentActivity)mContext).getLifecycle().addObserver(loadingLife);

            //4秒后关闭loading
            new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                    ((FragmentActivity)mContext).getLifecycle().removeObserver(loadingLife);
                    // Either the pause observer or this timer may dismiss the popup first, so it
                    // is dismissed only while still showing. The observer is removed first so the
                    // activity stops referencing it.
                    if(null!=loadingPopup&&loadingPopup.isShow()){
                        loadingPopup.dismiss();
                    }
                }
            }.start();
        }


        WechatShare.Builder builder=new WechatShare.Builder()
                .setTitle(mTitle)
                .setText(mContent)
                .setImageUrl(mImageUrl)
                .setImageBitmap(mImageBitmap)
                .setUrl(mShareUrl)
                .setShareType(shareType)
                .setPath(mPath)
                .setUserName(mUserName)
                .setShareType(shareType)
                .setMiniProgramType(mProgramType)
                .setChannel(channel);
        // Without a listener the builder keeps a null one, which BasePlatformActionListener
        // tolerates.
        if(null!=mPlatformActionListener){
            builder.setMobPlatformActionListener(mPlatformActionListener);
        }
        builder.share();
        // The popup closes right after the share starts, without waiting for the platform
        // callback.
        dismiss();
    }

    /**
     * Lifecycle observer holding one loading popup and closing it on ON_PAUSE of the observed
     * owner.
     */
    private static class LoadingLife implements LifecycleObserver {
        private final LoadingPopupView loadingPopupView;
        public LoadingLife(LoadingPopupView loadingPopupView){
            this.loadingPopupView=loadingPopupView;
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
            if(null!=loadingPopupView&&loadingPopupView.isShow()){
                loadingPopupView.dismiss();
            }
        }
    }
}
