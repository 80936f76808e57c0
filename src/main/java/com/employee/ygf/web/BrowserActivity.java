/*
 * Shows a web page in an X5WebView added at runtime to the bound container, using the URL and
 * title from the launch intent. initView reads the extras and calls initTBS, which configures the
 * settings, appends login details to the user agent and loads the URL, adding login and header
 * query parameters when allowed. Both client objects receive this activity: MyWebChromeClient
 * reads mTitle and progressBar and calls showMiddleBar, while MyWebViewClient routes navigation
 * URLs. useJSFunction events call a JavaScript function in the page, and back presses walk the
 * page history before closing.
 */
package com.employee.ygf.web;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.employee.ygf.R;
import com.employee.ygf.nModle.okhttp.Headers;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.router.EasyRouter;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.FirstActivity;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.bean.EventBean;
import com.employee.ygf.nView.bean.LoginSucessBean;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.utils.TbsLog;

import java.util.Map;

public class BrowserActivity extends BaseActivity {

    /**
     * Intent extra keys; neither start overload sets IsFromAds, so it reads false unless another
     * caller supplies it.
     */
    public static final String BrowserKey = "BrowserActivity_url";
    public static final String BrowserTitle = "BrowserActivity_title";
    public static final String IsFromAds = "isFromAds";
    private String mUrl;
    @BindView(R.id.title_right)
     TextView titleRight;
    /**
     * Also read by MyWebChromeClient as the fallback title when the page reports none.
     */
    public String mTitle = "";

    @BindView(R.id.back_title_ll)
     LinearLayout back_title_ll;
    @BindView(R.id.titleLayout)
     RelativeLayout titleLayout;

    @BindView(R.id.progressBar)
     ProgressBar progressBar;
    private boolean mIsFromAds;//是否从广告页跳转过来

    /**
     * Read with a default of true; together with a stored login it decides whether initTBS adds
     * query parameters to the URL.
     */
    private boolean appendUserInfo;

    /**
     * Passes url, title and the flag under the same keys initView reads.
     */
    public static void start(Context mContext, String url, String title, boolean appendUserInfo) {
        EasyRouter.of(mContext).target(BrowserActivity.class).with(BrowserKey, url).with(BrowserTitle, title).with("appendUserInfo", appendUserInfo).start();
    }

    public static void start(Context mContext, String url, String title) {
        start(mContext, url, title, true);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_browser;
    }


    /**
     * 初始化界面
     */
    @Override
    public void initView() {
        super.initView();
        mTitle = getIntent().getStringExtra(BrowserTitle);
        mUrl = getIntent().getStringExtra(BrowserKey);
        mIsFromAds = getIntent().getBooleanExtra(IsFromAds, false);
        appendUserInfo = getIntent().getBooleanExtra("appendUserInfo",true);
        // MyWebChromeClient sets progress values below 100 on this bar and hides it at 100.
        progressBar.setMax(100);
        back_title_ll.setOnClickListener(view -> onBackPressed());
        //设置webview
        initTBS();
    }

    /**
     * Runs a page function for useJSFunction events whose data is a "name;argument" string; the
     * argument is inserted as-is, so string arguments need their own quotes.
     */
    @Override
    public void onHandleEvent(EventBean bean) {
        if (StringUtils.isEquals("useJSFunction",bean.shijian)){
            String[] split = ((String) bean.data).split(";");
            // Events that arrive while mWebView is null are ignored.
            if (mWebView!=null)
            {
                // "refresh;1" becomes javascript:refresh(1); "refresh" and "refresh;" both split
                // to a single part and become javascript:refresh(); parts after the second are
                // dropped.
                if (split.length > 1 && StringUtils.isNotEmpty(split[1]))
                {
                    //有参数
                    mWebView.loadUrl("javascript:"+split[0]+"("+split[1]+")");
                }else
                {
                    //无参数
                    mWebView.loadUrl("javascript:"+split[0]+"()");
                }
            }
        }
    }

    /**
     * Page history comes first; only with none left does the activity close, relaunching
     * FirstActivity first when it was opened from an ad.
     */
    @Override
    public void onBackPressed() {
        X5WebView webView = mWebView;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (mIsFromAds) {
            //跳转到启动页
            EasyRouter.of(mActivity).target(FirstActivity.class).start();
            finish();
        } else {
            finish();
        }
    }

    /**
     * Empty container that initTBS fills with the web view.
     */
    @BindView(R.id.tbsWebView)
     ViewGroup mViewParent;
    X5WebView mWebView;


    /**
     * 设置webview属性
     *
     */
    private void initTBS() {
        mWebView = new X5WebView(this, null);

        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

        LoginSucessBean login = (LoginSucessBean) Share.getObject("GET_LOGIN");
        mWebView.setWebViewClient(new MyWebViewClient(this));
        mWebView.setWebChromeClient(new MyWebChromeClient(this));

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // compatibility mode: insecure scripts are blocked on secure pages
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Cache, database and geolocation data go to private app directories made by getDir with
        // mode 0, which is Context.MODE_PRIVATE.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Starts from the default user agent; with a stored login it appends an app tag and
        // name@value pairs, for example ...,token@T,uid@42.
        final String ua = webSetting.getUserAgentString();
        StringBuilder title = new StringBuilder();
        title.append(ua);
        LoginSucessBean userLogin = (LoginSucessBean) Share.getObject("GET_LOGIN");
        if (userLogin != null) {
            title.append(":jianyeStaff");
            title.append(",appversion@android1.5.6");
            title.append(",token@");
            title.append(userLogin.userInfo.accessToken);
            title.append(",uid@");
            title.append(userLogin.userInfo.id);
        }
        webSetting.setUserAgentString(title.toString());

        long time = System.currentTimeMillis();

        // An empty URL shows a toast and finishes without loading; the cookie sync below still
        // runs because finish does not return from this method.
        if (StringUtils.isEmpty(mUrl)) {
            Toast.makeText(mActivity, "链接地址出错，请稍后重试！", Toast.LENGTH_SHORT).show();
            finish();
        } else if (login!=null && appendUserInfo){
            mWebView.loadUrl(addHeaderParams(addRBAParams(mUrl,login)));
        } else {
            mWebView.loadUrl(mUrl);
        }

        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));
        // createInstance must precede getInstance; sync then flushes cookies to storage.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

    }

    /**
     * Starts with ? when the URL has no query and & otherwise, then adds three pairs from
     * login.userInfo, which must be non-null. For example page becomes
     * page?access_token=T&account=P&communityId=C, and page?x=1 becomes
     * page?x=1&access_token=T&account=P&communityId=C.
     */
    private String addRBAParams(String mUrl , LoginSucessBean login){
        StringBuilder builder = new StringBuilder();
        builder.append(mUrl);
        if (!mUrl.contains("?")){
            builder.append("?");
        }else
        {
            builder.append("&");
        }
        builder.append("access_token");
        builder.append("=");
        builder.append(login.userInfo.accessToken);
        builder.append("&");
        builder.append("account");
        builder.append("=");
        builder.append(login.userInfo.telephone);
        builder.append("&");
        builder.append("communityId");
        builder.append("=");
        builder.append(login.userInfo.communityId);
        return builder.toString();
    }

    /**
     * 在h5页面追加请求头参数
     * @param mUrl
     * @return
     */
    private String addHeaderParams(String mUrl){
        // Adds each Headers.getHeader() entry as &key=value in map iteration order; an empty map
        // leaves the URL unchanged.
        StringBuilder h5Url = new StringBuilder();
        h5Url.append(mUrl);
        Map<String, String> header = Headers.getHeader();
        for (String key : header.keySet()) {
            h5Url.append("&");
            h5Url.append(key);
            h5Url.append("=");
            h5Url.append(header.get(key));
        }
        return h5Url.toString();
    }

    /**
     * Show and hide act on the whole title bar, hideRight only on the right text; each does
     * nothing before binding or when the view is already in that state.
     */
    public void showNavBar() {

        if (titleLayout != null && titleLayout.getVisibility() != View.VISIBLE) {
            titleLayout.setVisibility(View.VISIBLE);
        }

    }

    public void hideNavBar() {

        if (titleLayout != null && titleLayout.getVisibility() != View.GONE) {
            titleLayout.setVisibility(View.GONE);
        }

    }

    public void hideRight() {

        if (titleRight != null && titleRight.getVisibility() != View.GONE) {
            titleRight.setVisibility(View.GONE);
        }

    }

    /**
     * Null before binding or after unbind.
     */
    public TextView getTitleRight() {

        if (titleRight != null) {
            return titleRight;
        }
        return null;
    }

}
