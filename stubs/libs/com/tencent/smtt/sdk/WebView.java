/* Stand-in for the X5 web core (com.tencent.tbs:tbssdk, not served): a web view that holds an android.webkit.WebView and hands the page events on to the X5-style clients. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a platform WebView filling this frame and routes its page and script events through two
 * bridge clients to the X5-style clients set here, and a null client falls back to a default that
 * does nothing.
 */
public class WebView extends FrameLayout {

    private final android.webkit.WebView webView;
    private final WebSettings settings;
    private WebViewClient client = new WebViewClient();
    private WebChromeClient chromeClient = new WebChromeClient();
    private String url;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(webView.getSettings());
        webView.setWebViewClient(new ClientBridge());
        webView.setWebChromeClient(new ChromeBridge());
    }

    public void loadUrl(String url) {
        // The match ignores case over the first eleven characters, so "JavaScript:go()" also
        // leaves the kept URL unchanged.
        if (!url.regionMatches(true, 0, "javascript:", 0, 11)) {
            this.url = url;
        }
        webView.loadUrl(url);
    }

    /** The page shown: a "javascript:" URL runs in it, a link the client lets through replaces it. */
    public String getUrl() {
        return url;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * Going back does not touch the kept URL, so getUrl still names the page that was left, unlike
     * the X5 view, which reports the page shown.
     */
    public void goBack() {
        webView.goBack();
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        this.client = client != null ? client : new WebViewClient();
    }

    public void setWebChromeClient(WebChromeClient chromeClient) {
        this.chromeClient = chromeClient != null ? chromeClient : new WebChromeClient();
    }

    private class ClientBridge extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            boolean handled = client.shouldOverrideUrlLoading(WebView.this, () -> Uri.parse(url));
            if (!handled) {
                WebView.this.url = url;
            }
            return handled;
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            client.onPageFinished(WebView.this, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            client.onReceivedError(WebView.this, errorCode, description, failingUrl);
        }
    }

    private static com.tencent.smtt.export.external.interfaces.JsResult result(android.webkit.JsResult result) {
        return new com.tencent.smtt.export.external.interfaces.JsResult() {
            @Override
            public void confirm() {
                result.confirm();
            }

            @Override
            public void cancel() {
                result.cancel();
            }
        };
    }

    private class ChromeBridge extends android.webkit.WebChromeClient {
        @Override
        public boolean onJsAlert(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
            return chromeClient.onJsAlert(WebView.this, url, message, result(result));
        }

        @Override
        public boolean onJsConfirm(android.webkit.WebView view, String url, String message, android.webkit.JsResult result) {
            return chromeClient.onJsConfirm(WebView.this, url, message, result(result));
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            chromeClient.onReceivedTitle(WebView.this, title);
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            chromeClient.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<Uri[]> callback,
                                         final android.webkit.WebChromeClient.FileChooserParams params) {
            return chromeClient.onShowFileChooser(WebView.this, callback::onReceiveValue,
                    new WebChromeClient.FileChooserParams() {
                        @Override
                        public String[] getAcceptTypes() {
                            return params.getAcceptTypes();
                        }
                    });
        }

        /** Called by web views older than Android 5. */
        public void openFileChooser(android.webkit.ValueCallback<Uri> callback, String acceptType, String capture) {
            chromeClient.openFileChooser(callback::onReceiveValue, acceptType, capture);
        }
    }
}
