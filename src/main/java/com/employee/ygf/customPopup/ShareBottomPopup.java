/*
 * Bottom popup that gathers share data through chained setters and, when a WeChat entry is tapped,
 * hands it all to WechatShare.Builder for the chosen channel. The setters only store values and
 * return this. Most of them are read at tap time, but the moments flag is read once in onCreate.
 * The share kind starts as SHARE_WEBPAGE and is overwritten by whichever of the four kind methods
 * runs last. On creation the popup also asks MobSDK for its privacy policy and submits a granted
 * result once a non-null policy arrives. Tapping a share entry or cancel dismisses the popup.
 */
package com.employee.ygf.customPopup;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.employee.ygf.R;
import com.employee.ygf.share.WechatShare;
import com.lxj.xpopup.core.BottomPopupView;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.PrivacyPolicy;

/*
选择何种分享类型
 */
public class ShareBottomPopup extends BottomPopupView {
    private Context mContext;
    /**
     * Optional; it reaches the builder only when it was set, so a popup without one shares with no
     * result callback from here.
     */
    private PlatformActionListener mPlatformActionListener;

    //微信好友，或者朋友圈分享的标题
    private String mTitle;

    //分享文字
    private String mContent;

    //分享链接
    private String mShareUrl;

    //分享图片网络链接
    private String mImageUrl;

    //分享图片bitmap
    private Bitmap mImageBitmap;

    //微信小程序跳转的路径
    private String mPath;

    //微信小程序的用户名
    private String mUserName;

    //是否显示朋友圈分享入口
    private boolean isShowWechatMoments;

    //分享的类型（文字，图文，链接，小程序等）
    private int shareType = Platform.SHARE_WEBPAGE;

    public ShareBottomPopup(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public ShareBottomPopup setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    /**
     * Only onCreate reads this flag, to decide whether the moments entry is shown and clickable,
     * so it has to be set before the popup is created.
     */
    public ShareBottomPopup isShowWechatMoments(boolean isShowWechatMoments) {
        this.isShowWechatMoments = isShowWechatMoments;
        return this;
    }

    public ShareBottomPopup setContent(String content) {
        this.mContent = content;
        return this;
    }

    public ShareBottomPopup setShareUrl(String shareUrl) {
        this.mShareUrl = shareUrl;
        return this;
    }

    public ShareBottomPopup setShareImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
        return this;
    }

    public ShareBottomPopup setShareImageBitmap(Bitmap imageBitmap) {
        this.mImageBitmap = imageBitmap;
        return this;
    }

    public ShareBottomPopup setPath(String path) {
        this.mPath = path;
        return this;
    }

    public ShareBottomPopup setUserName(String userName) {
        this.mUserName = userName;
        return this;
    }

    /**
     * shareImage, shareWebPage, shareText and shareWxMiniProgram all overwrite the same shareType,
     * so the last call decides the kind; with none called, the web-page default stays.
     */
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

    public ShareBottomPopup setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.mPlatformActionListener = platformActionListener;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Each lambda passes its own channel name, so the same onKeyShare path serves both WeChat
        // friends and moments.
        findViewById(R.id.ll_wechat_share).setOnClickListener(v -> onKeyShare(Wechat.NAME));
        LinearLayout llWeChatMoment = findViewById(R.id.ll_wechatMoments_share);
        if (isShowWechatMoments) {
            llWeChatMoment.setVisibility(VISIBLE);
            llWeChatMoment.setOnClickListener(v -> onKeyShare(WechatMoments.NAME));
        } else {
            llWeChatMoment.setVisibility(GONE);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Setting a null listener leaves the container clickable with no action, so taps on the
        // popup body are consumed instead of reaching the views behind it.
        bottomPopupContainer.setOnClickListener(null);
        // Runs on every creation of the popup, so the privacy query and grant submission repeat
        // each time it is built.
        queryMobagreement();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom_share_bottom;
    }


    /**
     * 查询SDK的隐私政策，取到后提交授权结果
     */
    private void queryMobagreement() {
        // The lookup is asynchronous. Only a non-null policy leads to a grant submission; a null
        // result or a failure submits nothing.
        MobSDK.getPrivacyPolicyAsync(2, new PrivacyPolicy.OnPolicyListener() {
            @Override
            public void onComplete(PrivacyPolicy data) {
                if (data != null) {
                    String text = data.getContent();
                    Log.e("MobTAG", text);
                    submitPrivacyGrantResult(true);
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }


    /**
     * 提交协议结果
     */
    private void submitPrivacyGrantResult(boolean granted) {
        // The outcome is only logged, and sharing does not wait for it or depend on it.
        MobSDK.submitPolicyGrantResult(granted, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                Log.d("MobTAG", "隐私协议授权结果提交：成功");
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.d("MobTAG", "隐私协议授权结果提交：失败");
            }
        });
    }

    /**
     * 分享
     *
     * @param channel 分享平台（微信好友或朋友圈）
     */
    private void onKeyShare(String channel) {
        // The builder reads the fields at tap time, so setters called after creation but before
        // the tap still take effect.
        WechatShare.Builder builder = new WechatShare.Builder()
                .setTitle(mTitle)
                .setText(mContent)
                .setImageUrl(mImageUrl)
                .setImageBitmap(mImageBitmap)
                .setUrl(mShareUrl)
                .setShareType(shareType)
                .setPath(mPath)
                .setUserName(mUserName)
                .setShareType(shareType)
                .setChannel(channel);
        if (null != mPlatformActionListener) {
            builder.setPlatformActionListener(mPlatformActionListener);
        }
        builder.share();
        // Dismisses right after handing off to the builder; any share result arrives only through
        // the optional listener.
        dismiss();
    }
}
