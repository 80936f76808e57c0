/*
 * Hosts a script-bridged web page that loads an address from the launching intent and answers the
 * page's requests for native features through the GJBridgeManager listener. Native results go back
 * to the page as action objects sent through the webview. These cover scans, signatures,
 * app-install checks, share results, picked photos, snapshots and chosen files. A stack of
 * received titles mirrors web history so that going back can restore the previous title. For
 * http(s) addresses, every stored cookie is cleared first, and a logged-in user gets a cookie
 * built from user and device data before the page loads. getData uses the views found by initView
 * and creates the title stack before loading starts.
 */
package com.taldabex.guanjia.global.business.webview.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.entrycomponent.R;
import com.taldabex.entrycomponent.activity.GJBaseActivity;
import com.taldabex.entrycomponent.pagectrl.PageManager;
import com.taldabex.entrycomponent.pagectrl.SkipToComponentOrPluginUtil;
import com.taldabex.guanjia.global.business.webview.GJBridgeManager;
import com.taldabex.guanjia.global.business.webview.GJUploadManager;
import com.taldabex.guanjia.global.business.webview.adapter.WebMenuAdpter;
import com.taldabex.guanjia.global.business.webview.bean.ImageCallbackBean;
import com.taldabex.guanjia.global.business.webview.bean.WebMenuBean;
import com.taldabex.guanjia.global.business.webview.jsbridge.AbstractBridgeWebViewListener;
import com.taldabex.guanjia.global.business.webview.jsbridge.BridgeWebView;
import com.taldabex.guanjia.global.business.webview.jsbridge.DefaultHandler;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.ImageResultAction;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.IsInstallAppResultAction;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.MenuClickAction;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.ResultAction;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.ScanResultAction;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.ShareResultAction;
import com.taldabex.guanjia.global.business.webview.module.apptoh5.SignResultAction;
import com.taldabex.guanjia.global.business.webview.utils.HmacUtil;
import com.taldabex.route.CommonIntentUtil;
import com.frame.photo.helper.BitmapUtil;
import com.selvevio.image.compress.OnCompressImgListener;
import com.selvevio.image.manager.CompressImgManager;
import com.selvevio.image.utils.ImageUtil;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.utils.AppUtils;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

public class WebActivity extends GJBaseActivity implements OnClickListener {
	/**
	 * Intent extra key whose value getData reads as the page address.
	 */
	public static final String URL = "url";
	/**
	 * Request codes that onActivityResult switches on to decide which page action receives an
	 * activity's result.
	 */
	public static final int SCAN_REQUEST = 102;
	public static final int SIGN_REQUEST = 103;
	/**
	 * Used only when the WebView asks for a file chooser, so the code is kept private.
	 */
	private static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 104;
	private BridgeWebView webview;
	private ImageView backBtn;
	private TextView closeBtn;
	private TextView titletxt;
	private TextView menuBtn;
	private String url;
	private Activity mContext;
	private LinearLayout rootBg;
	/**
	 * Stack of page titles, with the shown title as the last element; back navigation pops one
	 * only while more than one remains, so the first title is never removed.
	 */
	private ArrayList<String> titleArray;
	/**
	 * Created by initMenu only when the page supplies two or more menu entries, and null before
	 * that, which is why clearDialogs checks it.
	 */
	private PopupWindow menuView;
	/**
	 * Kept in a field so the asynchronous compress callback uses the image type of the latest
	 * album request.
	 */
	private String qdImageType;
	private ProgressBar webProgress;
	/**
	 * Pending file-chooser callback from the WebView, held from onShowFileChooser until
	 * onActivityResult answers it and clears it.
	 */
	private ValueCallback<Uri[]> mFilePathCallback;

	@Override
	protected void onQdCreate(Bundle savedInstanceState) {
		setContentView(R.layout.web_view);
		// Kept so the anonymous listeners below can reach this activity as a context.
		mContext = this;
	}

	@SuppressLint("NewApi")
	@Override
	protected void initView() {
		rootBg = (LinearLayout) findViewById(R.id.root_bg);
		backBtn = (ImageView) findViewById(R.id.back_btn);
		closeBtn = (TextView) findViewById(R.id.close_btn);
		titletxt = (TextView) findViewById(R.id.titletxt);
		menuBtn = (TextView) findViewById(R.id.menu_btn);
		webProgress = (ProgressBar) findViewById(R.id.web_progress);
		webview = (BridgeWebView) findViewById(R.id.webview);
	}

	@Override
	protected void setListener() {
		closeBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Close leaves the activity at once, whatever web history remains.
		if (v.getId() == R.id.close_btn) {
			WebActivity.this.finish();
		} else if (v.getId() == R.id.back_btn) {
			// 虽然点的是返回按钮，但也是回到前一个页面，前一个页面可能是WebView的上一页，也可能是Activity
			try {
				// With web history, the page goes back and the close button appears so the user
				// can still leave in one tap; titles ["A","B"] become ["A"] and "A" is shown;
				// without history, the activity finishes.
				if (webview.canGoBack()) {
					if (closeBtn.getVisibility() == View.GONE) {
						closeBtn.setVisibility(View.VISIBLE);
					}
					webview.goBack();
					setTitleBtn();
					if (titleArray.size() > 1) {
						titleArray.remove(titleArray.size() - 1);
						titletxt.setText(titleArray.get(titleArray.size() - 1));
					}
				} else {
					WebActivity.this.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// The hardware back key follows the same history path as the back button, but leaves
			// the close button alone; returning true consumes the key, otherwise the default
			// handling runs.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (webview.canGoBack()) {
					webview.goBack();
					setTitleBtn();
					if (titleArray.size() > 1) {
						titleArray.remove(titleArray.size() - 1);
						titletxt.setText(titleArray.get(titleArray.size() - 1));
					}
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 隐藏菜单按钮
	private void hideMenuBtn() {
		// INVISIBLE keeps the button's space in the layout, so the title does not shift.
		menuBtn.setVisibility(View.INVISIBLE);
	}

	// 展示菜单按钮
	private void showMenuBtn(final List<WebMenuBean> webMenuList) {
		// A null or empty list hides the button.
		if (webMenuList == null || webMenuList.size() == 0) {
			hideMenuBtn();
		} else {
			// A single entry becomes a plain text button, with any icon cleared, that sends that
			// entry's click to the page directly.
			if (webMenuList.size() == 1) {
				menuBtn.setVisibility(View.VISIBLE);
				menuBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				menuBtn.setText(webMenuList.get(0).getName());
				menuBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						new MenuClickAction(webview, webMenuList.get(0)).sendAction();
					}
				});
			} else {
				// Two or more entries show the "more" icon with no text, and the popup list is
				// rebuilt from this list on each call.
				menuBtn.setVisibility(View.VISIBLE);
				menuBtn.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.common_icon_title_more), null, null, null);
				menuBtn.setText("");
				initMenu(webMenuList);
				menuBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						menuView.showAsDropDown(menuBtn);
					}
				});
			}
		}
	}

	private void initMenu(final List<WebMenuBean> webMenuList) {
		// Inflated with no parent, since the view becomes the PopupWindow's content.
		View menuView_tmp = LayoutInflater.from(mContext).inflate(R.layout.web_menu, null);
		ListView listview = (ListView) menuView_tmp.findViewById(R.id.menu_list);
		listview.setAdapter(new WebMenuAdpter(mContext, webMenuList));
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reports the chosen entry to the page, then closes the popup.
				new MenuClickAction(WebActivity.this.webview, webMenuList.get(position)).sendAction();
				menuView.dismiss();
			}
		});
		// Taps on the popup's background or list container also close it.
		RelativeLayout root_bg = (RelativeLayout) menuView_tmp.findViewById(R.id.root_bg);
		root_bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				menuView.dismiss();
			}
		});
		RelativeLayout list_bg = (RelativeLayout) menuView_tmp.findViewById(R.id.list_bg);
		list_bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				menuView.dismiss();
			}
		});
		// A full-screen popup lets the background catch taps; focusable and outside-touchable let
		// the back key and outside touches dismiss it.
		menuView = new PopupWindow(menuView_tmp,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		menuView.setOutsideTouchable(true);
		menuView.setFocusable(true);
	}

	private void setTitleBtn() {
		// Every navigation or new title hides the menu, so the page must send its menu again for
		// the new page.
		hideMenuBtn();
	}

	@SuppressLint("NewApi")
	@Override
	protected void getData() {
		url = getIntent().getStringExtra(URL);
		// The default handler is set before the bridge manager wraps this webview with the
		// listener that maps page requests to native work.
		webview.setDefaultHandler(new DefaultHandler());
		new GJBridgeManager(webview, this, new GJBridgeManager.WebActionListener() {

			@Override
			public void onShowMenu(List<WebMenuBean> webMenuList) {
				showMenuBtn(webMenuList);
			}

			@Override
			public void onCleanCache() {
				cleanCache();
			}

			@Override
			public void onSelectAlum(Integer maxCount, String qdImageType) {
				// Saved for the compress callback below.
				WebActivity.this.qdImageType = qdImageType;
				PhotoManager.getInstance().openGalleryDialog(WebActivity.this, maxCount, new PhotoManager.IGalleryCallBack() {
					@Override
					public void onGalleryPhotos(List<String> paths, boolean isChoosed) {
						// Picked photos are compressed, and the absolute paths of the results go
						// to dealWith; a null or empty result, a compress failure or a gallery
						// error sends nothing back to the page.
						CompressImgManager.getInstance().compressImg(mContext, paths, new OnCompressImgListener() {

							@Override
							public void onSuccess(File[] files) {
								if (files != null && files.length > 0) {
									ArrayList<String> list = new ArrayList<String>();
									for (int i = 0; i < files.length; i++) {
										list.add(files[i].getAbsolutePath());
									}
									dealWith(list, WebActivity.this.qdImageType);
								}
							}

							@Override
							public void onStart() {

							}

							@Override
							public void onFail(String msg) {

							}
						});
					}

					@Override
					public void onGalleryError(int errorType, String msg) {

					}
				});
			}

			@Override
			public void onSnapshot(String qdImageType) {
				// Captures the whole root layout, title bar included, and not only the web
				// content.
				Bitmap bitmap = ImageUtil.getBitmapByView(rootBg);
				dealByBitmap(bitmap, qdImageType);
			}

			@Override
			public void onClose() {
				finish();
			}

			@Override
			public void onSkipModel(String url) {
				// Hands the address to the app's page router.
				SkipToComponentOrPluginUtil.skipToPage(mContext, url);
			}

			@Override
			public void onScan(Boolean scanOnly) {
				// The scan result comes back in onActivityResult under SCAN_REQUEST.
				PageManager.getInstance().start2ScanActivity(WebActivity.this, scanOnly, SCAN_REQUEST);
			}

			@Override
			public void onIsInstallApp(Integer appType) {
				// App types 0, 1 and 2 each map to one fixed package name; any other value sends
				// no reply to the page.
				switch (appType) {
				case 0:
					sendIsInstallApp(appType, AppUtils.isAppAvilible(mContext, "com.eg.android.AlipayGphone"));
					break;
				case 1:
					sendIsInstallApp(appType, AppUtils.isAppAvilible(mContext, "com.tencent.mm"));
					break;
				case 2:
					sendIsInstallApp(appType, AppUtils.isAppAvilible(mContext, "com.tencent.mobileqq"));
					break;
				}

			}

			@Override
			public void onSign() {
				// The signature comes back in onActivityResult under SIGN_REQUEST.
				PageManager.getInstance().start2SignActivity(WebActivity.this, SIGN_REQUEST);
			}

			@Override
			public void onShareResult(String platformType, String errorMsg) {
				sendShareResult(platformType, errorMsg);
			}
		});
		// Created before setContentByUrl starts loading, so onReceivedTitle always has a list to
		// push onto.
		titleArray = new ArrayList<String>();

		setContentByUrl();

	}

	private void sendIsInstallApp(Integer appType, Boolean isInstall) {
		new IsInstallAppResultAction(webview, appType, isInstall).sendAction();
	}

	private void sendShareResult(String platformType, String errorMsg) {
		new ShareResultAction(webview, platformType, errorMsg).sendAction();
	}

	private void cleanCache() {
		// Passing true also removes the WebView's cached files on disk.
		webview.clearCache(true);
	}

	@SuppressLint("NewApi")
	private void setContentByUrl() {
		WebSettings webSettings = webview.getSettings();
		// JavaScript is required for the bridge; with LOAD_NO_CACHE, every load goes to the
		// network instead of the cache.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setAllowFileAccess(true);

		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setWebViewListener(new AbstractBridgeWebViewListener() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Hides both the thin progress bar and the base class's loading indicator that
				// onPageStarted showed.
				webProgress.setVisibility(View.GONE);
				hideLoading();

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				webProgress.setVisibility(View.VISIBLE);
				showLoading();
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// WebView progress runs from 0 to 100, which the bar shows directly.
				webProgress.setProgress(newProgress);
			}

			// 回退时会触发此方法，此时要改标题
			@Override
			public void onReceivedTitle(WebView view, String title) {
				setTitleBtn();
				if (!title.startsWith("http")) {
					titleArray.add(title);
					titletxt.setText(title);
				}
			}

			@Override
			public void onTelCall(WebView view, String url) {
				// tel: links are handed to the app's call page.
				PageManager.getInstance().start2CallbyUrl(mContext, url);
			}

			@Override
			public void onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback,
					WebChromeClient.FileChooserParams fileChooserParams) {
				// Holds the callback until onActivityResult gets the chosen file under
				// FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
				mFilePathCallback = filePathCallback;
				CommonIntentUtil.onenSystemFileChoose(mContext, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
				
			}
		});

		// These headers go only with the first load call below, not with later navigations.
		Map<String, String> extraHeaders = new HashMap<String, String>();
		extraHeaders.put("X-Requested-With", mContext.getPackageName());
		extraHeaders.put("qdPlatform", "android");

		// Appends an app marker to the default agent, for example "<default>/qd-app-2.3.1-android"
		// for version name "2.3.1".
		webSettings.setUserAgentString(webSettings.getUserAgentString() + "/qd-app-" + PackageUtil.getVersionName(mContext) + "-android");

		// http and https get the login cookie before loading; file: loads without it; any other
		// scheme is opened through the system, and this activity finishes whether or not that
		// succeeds.
		if (url.startsWith("http:") || url.startsWith("https:")) {
			setCookie();
			webview.loadUrl(url, extraHeaders);
		} else if (url.startsWith("file:")) {
			webview.loadUrl(url, extraHeaders);
		} else {
			// 其他协议交给系统处理
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				mContext.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				if(url.startsWith("alipays://")){
					ToastUtil.show(mContext, Util.getString(R.string.no_alipay));
				}
			}
			finish();
		}

	}

	public static String getDomain(String strURL) {
		if (TextUtils.isEmpty(strURL) || !strURL.startsWith("http")) {
			return "";
		}
		String strDomain = "";
		try {
			Uri uriUrl = Uri.parse(strURL);
			strDomain = uriUrl.getHost();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return strDomain;
	}

	// 界面恢复调用onResume
	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		// WebView.onResume and onPause are public only from API 11, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Log.e("webview", "on resume");
			webview.onResume();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onPause() {
		super.onPause();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Log.e("webview", "on pause");
			webview.onPause();
		}
	}

	// 返回时销毁网页
	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		Log.e("webview", "on destroy");
		// The WebView is destroyed and the field cleared before the base class tears down.
		webview.destroy();
		webview = null;
		super.onDestroy();
	}

	private void sendError(String errorMsg) {
		// Reports a failed request to the page; callers here pass null or the server's message.
		new ResultAction(webview, errorMsg).sendAction();

	}

	private void uploadPics(List<String> list, QDHttpUpLoadFileCallback<List<String>> qdHttpUpLoadFileCallback) {
		// Files keep the order of the given paths.
		File files[] = new File[list.size()];
		for (int i = 0; i < list.size(); i++) {
			File file = new File(list.get(i));
			files[i] = file;
		}
		GJUploadManager.getInstance().UploadImagesFileTask(files, qdHttpUpLoadFileCallback);
	}

	private void dealByBitmap(Bitmap bitmap, String qdImageType) {
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		bitmaps.add(bitmap);
		dealByBitmap(bitmaps, qdImageType);
	}

	/**
	 * Each bitmap is both encoded to base64 and saved as a quality-100 JPEG in the cache folder,
	 * named like snapshot_<millis>_0.jpg, so any image type has data and paths to send.
	 */
	private void dealByBitmap(List<Bitmap> bitmaps, String qdImageType) {
		List<String> base64List = new ArrayList<String>();
		List<String> paths = new ArrayList<String>();
		for (Bitmap bitmap : bitmaps) {
			base64List.add(ImageUtil.bitmapToBase64(bitmap));
			paths.add(BitmapUtil.saveBitmap(bitmap, new File(getCacheDir(), "snapshot_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg"), 100).getPath());
		}
		sendImg(paths, base64List, qdImageType);
	}

	private void dealWith(List<String> paths, String qdImageType) {
		List<String> base64s = new ArrayList<String>();
		for (String path : paths) {
			// Encoded in path order, so base64s lines up index by index with paths.
			String base64 = ImageUtil.imgToBase64(path, 10);
			base64s.add(base64);
		}
		sendImg(paths, base64s, qdImageType);
	}

	private void sendImg(final List<String> paths, final List<String> base64s, final String qdImageType) {
		final ImageCallbackBean entity = new ImageCallbackBean();
		// "base64Image" replies at once; "urlImage" uploads and replies with URLs only; "both"
		// uploads and replies with base64 and URLs; any other type sends nothing.
		switch (qdImageType) {
		case "base64Image":
			entity.setBase64ImageList(base64s);
			new ImageResultAction(webview, entity).sendAction();
			break;
		case "urlImage":
			uploadPics(paths, new QDHttpUpLoadFileCallback<List<String>>() {

				@Override
				public void onError(QDResponseError error, String msg) {
					// Upload failure is reported with no message.
					sendError(null);
				}

				@Override
				public void onSuccess(QDResponse<List<String>> response) {
					try {
						if (response.isSuccess()) {
							List<String> urlImageList = response.getData();
							entity.setUrlImageList(urlImageList);
							new ImageResultAction(webview, entity).sendAction();
						} else {
							sendError(null);
						}
					} catch (Exception e) {
						sendError(null);
					}
				}
			});
			break;
		case "both":
			uploadPics(paths, new QDHttpUpLoadFileCallback<List<String>>() {
				@Override
				public void onError(QDResponseError error, String msg) {
					sendError(null);
				}

				@Override
				public void onSuccess(QDResponse<List<String>> response) {
					try {
						if (response.isSuccess()) {
							List<String> urlImageList = response.getData();
							entity.setBase64ImageList(base64s);
							entity.setUrlImageList(urlImageList);
							new ImageResultAction(webview, entity).sendAction();
						} else {
							// Unlike the "urlImage" branch, an unsuccessful response passes the
							// server's message on to the page.
							sendError(response.getMsg());
						}
					} catch (Exception e) {
						sendError(null);
					}
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results that match no known request code are ignored.
		switch (requestCode) {
		case SCAN_REQUEST:
			if (resultCode == RESULT_OK) {
				String scanResult = intent.getStringExtra("scanResult");
				new ScanResultAction(webview, scanResult).sendAction();
			}
			break;
		case SIGN_REQUEST:
			if (resultCode == RESULT_OK) {
				String signResult = intent.getStringExtra("signResult");
				new SignResultAction(webview, signResult).sendAction();
			}
			break;
		case FILECHOOSER_RESULTCODE_FOR_ANDROID_5: {
			// Nothing is pending, so there is nothing to answer.
			if (null == mFilePathCallback) {
				return;
			}
			// 取消选择时回传null
			if (resultCode == RESULT_CANCELED) {
				// Cancelling answers null and clears the callback.
				mFilePathCallback.onReceiveValue(null);
				mFilePathCallback = null;
			}
			// A result exists only when the code is RESULT_OK and the intent carries data;
			// parseResult then turns the intent into the URI array.
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			if (result != null) {
				Uri[] results = 	WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
				mFilePathCallback.onReceiveValue(results);
			}
			// Cleared so a later chooser result is never delivered to an old callback.
			mFilePathCallback = null;

			break;
			}
		}

	}
	@Override
	public void clearDialogs() {
		super.clearDialogs();
		// Also dismisses the menu popup if it is showing.
		if (menuView != null && menuView.isShowing()) {
			menuView.dismiss();
		}
	}
	
	//根据用户信息生成cookie的value信息
	private String getHmacStr(String userInfoStr){
		try {
			// Turns the HMAC-SHA1 base64 into a URL-safe form: "/" becomes "_", "+" becomes "-"
			// and "=" padding is dropped, so "ab+/cd==" becomes "ab-_cd"; any crypto exception
			// returns null.
			String Hmac = HmacUtil.cookieHmacSha1ToBase64(userInfoStr);
			String cookieKey = Hmac.replaceAll("/", "_").replaceAll("\\+", "-").replaceAll("=", "");
			return cookieKey;
		} catch (SignatureException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		return null;
		
	}
	
	private String getUserInfoStr(){
		try {
			// Builds JSON with the user id under both aId and mId, plus device model, serial,
			// platform, app name, version and OS release. The session id is added only when it is
			// non-empty; any exception returns "".
			JSONObject statusJson = new JSONObject();
			UserInfoUtils userUtils = UserInfoUtils.getInstance();
			statusJson.put("aId", userUtils.getId());
			statusJson.put("mId", userUtils.getId());
			String model = Build.MODEL;
			String release = Build.VERSION.RELEASE;
			String buildSerial = Build.SERIAL;
			String versionName= PackageUtil.getVersionName(mContext);
			
			statusJson.put("qdDevice", model);
			statusJson.put("deviceId", buildSerial);
			statusJson.put("qdPlatform", "android");
			statusJson.put("qdAppName", "guanjia");
			statusJson.put("qdVersion", versionName);
			statusJson.put("OSVersion", release);
			
			String saasSessionId = UserInfoUtils.getInstance().getUserInfo().getSaas_sessionId_online();
			if (!TextUtils.isEmpty(saasSessionId)){
				statusJson.put("saas_sessionId_online", saasSessionId);
			}
			return statusJson.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
		
	}
	
	private void setCookie(){
		// Cookies are set for the host of the page address only.
		String domain = getDomain(url);
		// The sync manager must exist before getInstance and sync are called below.
		CookieSyncManager.createInstance(mContext);
		CookieManager cookieManager =CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		//第一次清掉cookie
		cookieManager.removeAllCookie();
		//设置第一个cookie
		if (UserInfoUtils.getInstance().isLogin()) {
			// Base64.DEFAULT wraps its output with newlines, which must be stripped for a
			// single-line cookie value "X=<base64 JSON>;".
			String encodedStr = Base64.encodeToString(getUserInfoStr().getBytes(), Base64.DEFAULT).replaceAll("\n", "");
			String userCookie = "X="+encodedStr+";";
			cookieManager.setCookie(domain, userCookie);
		}
		CookieSyncManager.getInstance().sync();
	}
	
	//生成cookie 字符串
	private  String createCookie(String key, String value) {
        // Builds "key=value; domain=...; path=/; expires=<date>" with an expiry one week ahead in
        // GMT, in the English day and month form used by cookie dates.
        final SimpleDateFormat sdf = new SimpleDateFormat(
                "EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        // 1000*60*60*24 is 86,400,000 ms, a day; multiplying by 7L gives 604,800,000 ms as a long.
        long lasting = 1000 * 60 * 60 * 24 * 7L;
        Date dt = new Date(System.currentTimeMillis() + lasting);
        System.out.println("Current DateTime in GMT : " + sdf.format(dt));
        String strOK = key + "=" + value + "; domain=cookiehost.example; path=/; expires=" + sdf.format(dt);
        return strOK;
    }
	
	
	
}
