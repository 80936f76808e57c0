/*
 * Shows a web page in a BridgeWebView with a title bar, a progress bar, back and close buttons and
 * a page-defined menu button. initView sets up the view and registers the single "jsCallApp"
 * bridge handler. getData relies on mWebview being set by then: it reads the url and user extras
 * from the Intent, writes a cookie built from them and loads the page. Page titles are stacked in
 * titleArray as they arrive, and back navigation, by button or key, pops that stack to restore the
 * previous title. Menu items sent by the page become either one text button or a popup list, and
 * clicks are reported back through the "webviewCallback" handler.
 */
package com.selvevio.plugin.common.library.webview.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.global.business.webview.jsbridge.AbstractBridgeWebViewListener;
import com.taldabex.guanjia.global.business.webview.jsbridge.BridgeHandler;
import com.taldabex.guanjia.global.business.webview.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.jsbridge.DefaultHandler;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.manager.LFImageLayoutManager;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.webview.adapter.WebMenuAdpter;
import com.selvevio.plugin.common.library.webview.bean.WebMenuListBean;
import com.selvevio.plugin.encrypt.utils.H5EncryptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends QdBaseActivity implements View.OnClickListener {

    public static final int PAY_REQUEST = 100;
    public static final int SELECT_IMAGE_REQUEST = 101;
    public static final int SCAN_REQUEST = 102;

    private static final String TAG = WebActivity.class.getSimpleName();

    private Context mContext;
    private BridgeWebView mWebview;
    private ProgressBar pb_web_progress;

    private ImageView iv_back_btn;
    private TextView tv_title;
    private TextView tv_close_btn;
    private TextView tv_menu_btn;

    private String qdImageType;

    /**
     * A stack of page titles in arrival order, with the last one on screen. getData creates it
     * before loadUrl, so it exists before any onReceivedTitle callback.
     */
    private ArrayList<String> titleArray;
    private String mUrl;
    /**
     * mAid, mMid and mPhoneNum come from the qdUserId, qdMemberId and qdPhone extras and are only
     * used to build the cookie.
     */
    private String mAid;
    private String mMid;
    private String mPhoneNum;
    private static final String USER_AGENT = "Taldabex Android Pulgin";

    public static final int REQUEST_CODE_PICTURE = 1;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pc_activity_web_view);
        mContext = this;
    }

    @Override
    protected void initView() {
        iv_back_btn = (ImageView) findViewById(R.id.iv_back_btn);
        tv_close_btn = (TextView) findViewById(R.id.tv_close_btn);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_menu_btn = (TextView) findViewById(R.id.tv_menu_btn);
        pb_web_progress = (ProgressBar) findViewById(R.id.pb_web_progress);
        mWebview = (BridgeWebView) findViewById(R.id.webview);
        // Clears disk cache, drawn content, history and child views so the page starts with
        // nothing left from earlier loads.
        mWebview.clearCache(true);
        mWebview.clearView();
        mWebview.clearHistory();
        mWebview.removeAllViews();
        WebSettings webSettings = mWebview.getSettings();
        String ua = webSettings.getUserAgentString();
        // The prefix goes directly in front of the default agent. If the default is empty, the
        // agent is USER_AGENT alone.
        webSettings.setUserAgentString(USER_AGENT + (TextUtils.isEmpty(ua) ? "" : ua));

        // 以下都为了支持webview中的javascript
        webSettings.setJavaScriptEnabled(true);// 允许使用 JS
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB application cache kept in the app's cache
        // directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        mWebview.setDefaultHandler(new DefaultHandler());
        registerHandler();
    }

    /**
     * The listener is installed before loadUrl so that the start, progress and finish of this very
     * load drive the progress bar.
     */
    private void loadUrl() {
        Map<String, String> extraHeaders = new HashMap<>();
        // Each request of this load carries the app's package name as X-Requested-With.
        extraHeaders.put("X-Requested-With", getPackageName());
        mWebview.setWebViewListener(new AbstractBridgeWebViewListener() {
            @Override
            public void onTelCall(WebView webView, String tel) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // tel is parsed unchanged, so it must already be a dial URI. ACTION_DIAL only
                // opens the dialer with the number filled in and places no call.
                intent.setData(Uri.parse(tel));
                startActivity(intent);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                Log.e(TAG, "onPageFinished");
                pb_web_progress.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                Log.e(TAG, "onPageStarted");
                pb_web_progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                pb_web_progress.setProgress(i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                // Every new title hides the menu button, so a page has to send jsShowMenuList
                // again to show its menu.
                setTitleBtn();
                // Titles starting with "http", such as a bare address, are neither stored nor
                // shown.
                if (!s.startsWith("http")) {
                    titleArray.add(s);
                    tv_title.setText(s);
                }
            }
        });
        mWebview.loadUrl(mUrl, extraHeaders);
    }

    private void registerHandler() {
        // Every page message arrives on this one name as JSON of the form {action, entity}, and
        // the action picks the branch.
        mWebview.registerHandler("jsCallApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("jsCallApp", "data------->" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString and getJSONObject throw JSONException when the key is missing. The
                    // catch below then drops the whole message, even for actions that never read
                    // entity.
                    String action = jsonObject.getString("action");
                    JSONObject entity = jsonObject.getJSONObject("entity");
                    if ("jsShowScannerQRCode".equals(action)) {
                        // 扫码不做处理
                    } else if ("jsShowCamera".equals(action)) {
                        // Asks the image picker for one photo.
                        LFImageLayoutManager.getPhotos(WebActivity.this, 1);
                    } else if ("showToast".equals(action) || "openMingxi".equals(action)
                            || "file_write".equals(action) || "delfile".equals(action)
                            || "delImgByLocalUrl".equals(action) || "onPageLoaded".equals(action)
                            || "setCacheData".equals(action) || "sendToServerQD".equals(action)) {
                        // All of these actions share one path: entity.data is shown as a toast. An
                        // empty value returns without a toast, and a missing key ends in the
                        // catch.
                        String toastData = entity.getString("data");
                        if (TextUtils.isEmpty(toastData)) return;
                        ToastUtil.show(WebActivity.this, toastData);
                    } else if ("jsShowMenuList".equals(action)) {
                        // The menu is parsed with fastjson from the whole raw message, not from
                        // the entity object read above.
                        WebMenuListBean webMenuEnum = JSON.parseObject(data, WebMenuListBean.class);
                        showMenuBtn(webMenuEnum.getEntity().getMenuList());
                    } else if ("jsShowTitle".equals(action)) {
                        String title = entity.getString("title");
                        // A title from the page replaces the text only when it is non-empty. It is
                        // not pushed onto titleArray, so going back still restores the stacked
                        // title.
                        if (tv_title != null && !TextUtils.isEmpty(title)) {
                            tv_title.setText(title);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });



    }

    @Override
    protected void setListener() {
        // The menu button gets its listener later, in showMenuBtn, once the page sends a menu.
        tv_close_btn.setOnClickListener(this);
        iv_back_btn.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_close_btn) {
            // Close finishes the activity whatever history the page has.
            finish();
        } else if (id == R.id.iv_back_btn) {
            try {
                if (mWebview.canGoBack()) {
                    // Going back inside the page also shows the close button, so the user can
                    // leave without stepping through all history.
                    if (tv_close_btn.getVisibility() == View.GONE) {
                        tv_close_btn.setVisibility(View.VISIBLE);
                    }
                    mWebview.goBack();
                    setTitleBtn();
                    // Example: with titles [A, B, C], C is removed and B is shown. With a single
                    // title it is kept and the text stays as it is.
                    if (titleArray.size() > 1) {
                        titleArray.remove(titleArray.size() - 1);
                        tv_title.setText(titleArray.get(titleArray.size() - 1));
                    }
                } else {
                    // With no page history left, back closes the activity.
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used by the single-item menu. It sends only the item's name and content under entity to
     * "webviewCallback" and ignores the page's reply.
     */
    private void jsMenuClickCallBack(WebMenuListBean.EntityEntity.MenuListEntity menuEntity) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "menuClick");
            JSONObject entity =new JSONObject();
            entity.put("name",menuEntity.getName());
            entity.put("content",menuEntity.getContent());
            jsonObject.put("entity",entity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("appCallJs", "data------->" + jsonObject.toString());
        mWebview.callHandler("webviewCallback", jsonObject.toString(), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * Wraps message as entity.data under the given action and sends it on the "appCallJs" handler,
     * ignoring the reply.
     */
    private void callHandler(String action, String message) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
            JSONObject entity =new JSONObject();
            entity.put("data",message);
            jsonObject.put("entity",entity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("appCallJs", "data------->" + jsonObject.toString());
        mWebview.callHandler("appCallJs", jsonObject.toString(), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        try {
            // The hardware back key does the same history and title pop as the back button, but it
            // leaves the close button alone. With no history it falls through to the default key
            // handling.
            if ((i == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
                mWebview.goBack();
                setTitleBtn();
                if (titleArray.size() > 1) {
                    titleArray.remove(titleArray.size() - 1);
                    tv_title.setText(titleArray.get(titleArray.size() - 1));
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onKeyDown(i, keyEvent);
    }


    /**
     * Built by initMenuList only for menus with two or more items. The click listener of the
     * multi-item branch reads it.
     */
    private PopupWindow menuView;

    private void hideMenuBtn() {
        tv_menu_btn.setVisibility(View.INVISIBLE);
    }

    /**
     * Three cases: an empty or null list hides the button, one item makes a text button named
     * after it, and more items make an icon button that opens a popup list.
     */
    private void showMenuBtn(final List<WebMenuListBean.EntityEntity.MenuListEntity> webMenuList) {
        if (CollectionUtils.isEmpty(webMenuList)) {
            hideMenuBtn();
        } else if (webMenuList.size() == 1) {
            final WebMenuListBean.EntityEntity.MenuListEntity menuListEntity = webMenuList.get(0);
            // INVISIBLE keeps the button's space in the title bar while hiding it.
            if (menuListEntity == null || TextUtils.isEmpty(menuListEntity.getName())) {
                tv_menu_btn.setVisibility(View.INVISIBLE);
                return;
            }
            tv_menu_btn.setVisibility(View.VISIBLE);
            // Removes any icon left over from an earlier multi-item menu.
            tv_menu_btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_menu_btn.setText(menuListEntity.getName());
            tv_menu_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jsMenuClickCallBack(webMenuList.get(0));
                }
            });
        } else {
            tv_menu_btn.setVisibility(View.VISIBLE);
            tv_menu_btn.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.pc_common_icon_title_more), null, null, null);
            // Removes any text left over from an earlier single-item menu.
            tv_menu_btn.setText("");
            // The popup is built before the listener is set, so menuView is non-null when the
            // button is tapped. Each call replaces the previous popup.
            initMenuList(webMenuList);

            tv_menu_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuView.showAsDropDown(tv_menu_btn);
                }
            });
        }
    }

    private void initMenuList(final List<WebMenuListBean.EntityEntity.MenuListEntity> webMenuList) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.pc_web_menu, null);
        ListView mListView = (ListView) view.findViewById(R.id.menu_list);
        WebMenuAdpter adpter = new WebMenuAdpter(mContext, webMenuList);
        mListView.setAdapter(adpter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the single-item path, fastjson serializes the whole MenuListEntity here,
                // not just its name and content.
                Map<String, Object> params = new HashMap<>();
                params.put("action", "menuClick");
                params.put("entity", webMenuList.get(position));
                mWebview.callHandler("webviewCallback", JSON.toJSONString(params), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
                menuView.dismiss();
            }
        });

        // Tapping the root or the list background closes the popup without sending anything to the
        // page.
        RelativeLayout rl_web_view_root = (RelativeLayout) view.findViewById(R.id.rl_web_view_root);
        rl_web_view_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuView.dismiss();
            }
        });

        RelativeLayout rl_list_bg = (RelativeLayout) view.findViewById(R.id.rl_list_bg);
        rl_list_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuView.dismiss();
            }
        });

        // The popup covers the whole screen. Being focusable lets it take touches and the back key
        // first.
        menuView = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        menuView.setOutsideTouchable(true);
        menuView.setFocusable(true);
    }

    /**
     * Called on each new title and each back step, so a menu from the previous page does not stay
     * on screen.
     */
    private void setTitleBtn() {
        hideMenuBtn();
    }

    @Override
    protected void getData() {
        // Missing extras come back as null. mUrl is used both for the cookie and for the load.
        mUrl = getIntent().getStringExtra("url");
        mAid = getIntent().getStringExtra("qdUserId");
        mMid = getIntent().getStringExtra("qdMemberId");
        mPhoneNum = getIntent().getStringExtra("qdPhone");
        mWebview.setDefaultHandler(new DefaultHandler());
        // The title stack starts empty for this page session.
        titleArray = new ArrayList<>();
        titleArray = new ArrayList<>();
        // The cookie is written before loadUrl so that the very first request already carries it.
        setCookie();
        loadUrl();
    }


    private void sendError(String erroMsg) {
        // Sends {action: "result", entity: {errorCode: 500, msg}} to "webviewCallback". A null
        // message becomes "error".
        Map<String, Object> params = new HashMap<>();
        params.put("action", "result");
        Map<String, Object> entity = new HashMap<>();
        entity.put("errorCode", 500);
        entity.put("msg", erroMsg == null ? "error" : erroMsg);
        params.put("entity", entity);
        mWebview.callHandler("webviewCallback", JSON.toJSONString(params), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearWebView();
    }

    private void clearWebView() {
        // mWebview stays null if initView never ran, so the null check avoids a crash on destroy.
        if (null != mWebview) {
            mWebview.clearAnimation();
            mWebview.clearChildFocus(mWebview);
            mWebview.clearDisappearingChildren();
            mWebview.clearFocus();
            mWebview.clearFormData();
            mWebview.clearHistory();
            mWebview.clearMatches();
            mWebview.clearSslPreferences();
            mWebview.clearView();
            // Pauses and then destroys the view. mWebview must not be used after this.
            mWebview.onPause();
            mWebview.destroy();
        }
    }

    //添加cookie
    private void setCookie() {
        // createInstance has to run before the CookieSyncManager.getInstance call below, which
        // otherwise throws IllegalStateException.
        CookieSyncManager.createInstance(mContext);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Removes cookies for every site, so the X cookie set next is the only one this session
        // starts with.
        cookieManager.removeAllCookie();//移除本地所有的cookie值

        // H5EncryptUtils builds the value from user id, member id and phone, and it is stored as
        // cookie X for mUrl.
        String cookieStr = H5EncryptUtils.createCookie(mAid, mMid, mPhoneNum);
        cookieManager.setCookie(mUrl, "X=" + cookieStr);
        // Flushes the cookie change to storage before the page load that follows.
        CookieSyncManager.getInstance().sync();
    }

}
