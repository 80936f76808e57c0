/*
 * Opens a share popup filled from the page's query parameters and, when the page names a callback,
 * reports the outcome back to it. handleUrl first collects the fields, keeping only non-empty
 * values. It then checks the required ones and stops with a toast at the first that is missing.
 * Finally it builds the popup, attaches the result listener, picks the content kind from 'type',
 * adds channels from 'channel' and shows it through XPopup.
 */
package com.employee.ygf.web.webnative.protocol;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.employee.ygf.common.Constant;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.lxj.xpopup.XPopup;
import com.tencent.smtt.sdk.WebView;
import com.garteza.baselibrary.share.MobPlatformActionListener;
import com.garteza.baselibrary.share.ShareBottomPopup;

import java.util.Locale;
import java.util.Set;

/**
 * @Description: h5分享
 */
public class ProtocolToShare extends NativeProtocol {
    @Override
    public void handleUrl(final FragmentActivity activity, final WebView webView, Uri uri) {
        Set<String> paramList = uri.getQueryParameterNames();
        String shareTitle = null;
        String shareContent = null;
        String shareUrl = null;
        String sharePicture = null;
        String channel = null;
        String userName = null;
        String path = null;
        // 'type' selects the content: 0 is a web page (also the default), 1 an image, 2 text and 3
        // a mini program. Any other number calls none of the share methods before the popup is
        // shown.
        int shareType = 0;
        String callbackName = null;
        // Keys match in any letter case. If one field appears twice under differently cased keys,
        // the later one in iteration order wins.
        for (String key : paramList) {
            String value = uri.getQueryParameter(key);
            if (key.equalsIgnoreCase("shareTitle")) {
                if (StringUtils.isNotEmpty(value)) {
                    shareTitle = value;
                }
            }
            if (key.equalsIgnoreCase("sharePicture")) {
                if (StringUtils.isNotEmpty(value)) {
                    sharePicture = value;
                }
            }
            if (key.equalsIgnoreCase("shareContent")) {
                if (StringUtils.isNotEmpty(value)) {
                    shareContent = value;
                }
            }
            if (key.equalsIgnoreCase("shareUrl")) {
                if (StringUtils.isNotEmpty(value)) {
                    shareUrl = value;
                }
            }
            if (key.equalsIgnoreCase("type")) {
                if (StringUtils.isNotEmpty(value)) {
                    try {
                        // For example, type=abc fails to parse and falls back to 0, a web-page
                        // share.
                        shareType = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        shareType = 0;
                        e.printStackTrace();
                    }
                }
            }
            if (key.equalsIgnoreCase("channel")) {
                if (StringUtils.isNotEmpty(value)) {
                    channel = value;
                }
            }
            if (key.equalsIgnoreCase("userName")) {
                if (StringUtils.isNotEmpty(value)) {
                    userName = value;
                }
            }
            if (key.equalsIgnoreCase("path")) {
                if (StringUtils.isNotEmpty(value)) {
                    path = value;
                }
            }
            // Stored right away in shared settings under Constant.MINIPTOGRAMTYPE instead of being
            // passed to the popup, so it is kept even if the checks below fail. A non-numeric
            // value stores 0.
            if (key.equalsIgnoreCase("shareMiniVersion")) {
                if (StringUtils.isNotEmpty(value)) {
                    int i = 0;
                    try {
                        i = Integer.parseInt(value);
                    } catch (NumberFormatException e) {
                        i = 0;
                        e.printStackTrace();
                    }
                    Share.putInt(Constant.MINIPTOGRAMTYPE, i);
                }
            }
            if (key.equalsIgnoreCase("callbackName")) {
                if (StringUtils.isNotEmpty(value)) {
                    callbackName = value;
                }
            }
        }
        // Title, content and link are required for every type. The checks run in this order and
        // only the first failure is shown.
        if (StringUtils.isEmpty(shareTitle)) {
            Toast.makeText(activity, "分享标题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(shareContent)) {
            Toast.makeText(activity, "分享内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(shareUrl)) {
            Toast.makeText(activity, "分享链接不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // A mini-program share (type 3) also needs userName and path.
        if (shareType == 3 && StringUtils.isEmpty(userName)) {
            Toast.makeText(activity, "小程序userName不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (shareType == 3 && StringUtils.isEmpty(path)) {
            Toast.makeText(activity, "小程序跳转路径不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Copied into a final local so the anonymous listener can capture it.
        final String finalCallbackName = callbackName;
        ShareBottomPopup shareBottomPopup = new ShareBottomPopup(activity)
                .setTitle(shareTitle)
                .setContent(shareContent)
                .setShareImageUrl(sharePicture)
                .setShareUrl(shareUrl)
                .setPath(path)
                .setUserName(userName);
        // Without callbackName no listener is set, and the page is not told how sharing ended.
        if (finalCallbackName != null) {
            shareBottomPopup.setMobPlatformActionListener(new MobPlatformActionListener() {
                @Override
                public void onComplete() {
                    Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    // Calls the page function with 0 for success; onError passes 1 and onCancel
                    // passes 2. For example, callbackName=onShare loads 'javascript:onShare(0)'.
                    webView.loadUrl(String.format(Locale.getDefault(), "javascript:%s(0)", finalCallbackName));
                }

                @Override
                public void onError() {
                    Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    webView.loadUrl(String.format(Locale.getDefault(), "javascript:%s(1)", finalCallbackName));

                }

                @Override
                public void onCancel() {
                    Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
                    webView.loadUrl(String.format(Locale.getDefault(), "javascript:%s(2)", finalCallbackName));

                }
            });
        }
        if (shareType == 0) {
            shareBottomPopup.shareWebPage();
        } else if (1 == shareType) {
            shareBottomPopup.shareImage();
        } else if (2 == shareType) {
            shareBottomPopup.shareText();
        } else if (3 == shareType) {
            // Passes 0 as the mini-program type directly to the popup; the shareMiniVersion value
            // stored above is not used here.
            shareBottomPopup.setWxMiniProgramType(0);
            shareBottomPopup.shareWxMiniProgram();
        }
        //分享渠道判断
        if (StringUtils.isNotEmpty(channel)) {
            // Only the name 'WeChatMoments', after trimming, turns on the moments option. For
            // example, channel=a, WeChatMoments enables it, and other names are ignored.
            if (channel.contains(",")) {
                String[] split = channel.split(",");
                for (String s : split) {
                    if ("WeChatMoments".equals(s.trim())) {
                        shareBottomPopup.isShowWechatMoments(true);
                    }
                }
            } else if ("WeChatMoments".equals(channel.trim())) {
                shareBottomPopup.isShowWechatMoments(true);
            }
        }
        //弹出分享popup
        new XPopup.Builder(activity).asCustom(shareBottomPopup).show();
    }

    @Override
    public String host() {
        return "toshare";
    }
}
