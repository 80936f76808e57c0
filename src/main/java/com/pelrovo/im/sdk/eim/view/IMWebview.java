package com.pelrovo.im.sdk.eim.view;

import android.content.Context;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 聊天中打开链接的网页，加载进度显示在进度条上
 */
public class IMWebview extends WebView {
    private ContentLoadingProgressBar progressBar;

    public IMWebview(Context context) {
        this(context, null);
    }

    public IMWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes followed links load in this view instead of being handed to
        // another app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar == null) {
                    return;
                }
                progressBar.setProgress(newProgress);
                // The bar is shown below 100 and hidden at 100. It is updated on every change,
                // even while hidden.
                if (newProgress >= 100) {
                    progressBar.hide();
                } else {
                    progressBar.show();
                }
            }
        });
    }

    public void setProgressBar(ContentLoadingProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && url.toLowerCase().startsWith("www.")) {
            url = "http://" + url;
        }
        super.loadUrl(url);
    }
}
