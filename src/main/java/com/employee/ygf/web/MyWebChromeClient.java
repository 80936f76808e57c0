/*
 * Connects the page's title, load progress and file inputs to BrowserActivity, holding it only
 * weakly and checking that it is alive and not finishing before use. A file request from
 * onShowFileChooser or the older openFileChooser is stored, then a video or image picker opens
 * once runtime permissions are granted. Gallery, camera or recorder results end in
 * selectPicSuccess or selectPicFailed, which answer the stored callbacks and clear them.
 */
package com.employee.ygf.web;

import android.app.Activity;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.jaltatia.permission.PermissionApply;
import com.jaltatia.permission.PermissionCallBack;
import com.dmcbig.picker.EngineCallBack;
import com.dmcbig.picker.MediaSelector;
import com.dmcbig.picker.entity.Media;
import com.employee.ygf.R;
import com.employee.ygf.customPopup.IosBottomPopup;
import com.employee.ygf.nModle.projectUtils.ListUtils;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.frame.photo.DialogBottomSelect;
import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.helper.OnTakePhotoCallBack;
import com.frame.photo.helper.TakePhoto;
import com.lxj.xpopup.XPopup;
import com.galdavo.smallvideorecord2.DeviceUtils;
import com.galdavo.smallvideorecord2.EngineVideoCallBack;
import com.galdavo.smallvideorecord2.JianXiCamera;
import com.galdavo.smallvideorecord2.MediaRecorderActivity;
import com.galdavo.smallvideorecord2.ScreenUtil;
import com.galdavo.smallvideorecord2.model.MediaRecorderConfig;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 实现读取Webview网页的信息
 */
public class MyWebChromeClient extends WebChromeClient {
	/**
	 * Pending callback for the older single-URI file chooser; null when no request is open.
	 */
	private ValueCallback<Uri> mUploadMessage;
	private final long videoMaxSize = 10*1024*1024;
	/**
	 * A weak reference, so the client does not keep a finished activity in memory.
	 */
	private WeakReference<BrowserActivity> mActivity;
	public MyWebChromeClient(BrowserActivity activity) {
		mActivity = new WeakReference<>(activity);
	}

	/**
	 * True only when the reference is set, still holds the activity and that activity is not
	 * finishing.
	 */
	private boolean checkActivity() {

		if (mActivity != null && mActivity.get() != null && isNotFinish(mActivity.get()))
			return true;
		return false;

	}

	private boolean isNotFinish(Activity mBaseActivity) {
        return mBaseActivity != null && (!mBaseActivity.isFinishing());
        
    }

    @Override
    public boolean onJsConfirm(WebView arg0, String arg1, String arg2,
                               JsResult arg3) {
        return super.onJsConfirm(arg0, arg1, arg2, arg3);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(null, url, message, result);
    }

    /**
     * Title choice: the page's title if non-empty, else the activity's mTitle, else the fixed
     * fallback text.
     */
    @Override
	public void onReceivedTitle(WebView view, final String title) {
		super.onReceivedTitle(view, title);
		if (checkActivity()) {
			BrowserActivity mBaseActivity = mActivity.get();
			String mTitle;
			if (StringUtils.isEmpty(title)) {
				if (StringUtils.isEmpty(mActivity.get().mTitle))
					mTitle = "网页";
				else
					mTitle = mActivity.get().mTitle;
			} else {
				mTitle = title;
			}
			mBaseActivity.showMiddleBar(mTitle);
		}
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (!checkActivity())
			return;
		if (mActivity.get().progressBar == null)
			return;
		// Below 100 the bar shows the value; 100 means loading ended, so the bar is hidden.
		if (newProgress < 100) {
			mActivity.get().progressBar.setVisibility(View.VISIBLE);
			mActivity.get().progressBar.setProgress(newProgress);
		} else {
			mActivity.get().progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Pending callback for the newer multi-URI file chooser; null when none is open.
	 */
	private ValueCallback<Uri[]> mFilePathCallback;

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		// An earlier request that is still open is answered with null before the new one replaces
		// it.
		if (mFilePathCallback != null) {
			mFilePathCallback.onReceiveValue(null);
		}
		mFilePathCallback = filePathCallback;
		String[] acceptTypes = fileChooserParams.getAcceptTypes();
		if (acceptTypes.length>0 && acceptTypes[0].equals("video/*")){
			checkVideoPermission();
		}else {
			checkImagePermission();
		}
		// Returning true tells the web view that this client will deliver the result through the
		// callback.
		return true;
	}

	/**
	 * Older entry point with the same flow as onShowFileChooser but a single-URI callback.
	 */
	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(null);
		}
		mUploadMessage = uploadMsg;
		if (acceptType.equals("video/*")){
			checkVideoPermission();
		}else {
			checkImagePermission();
		}

	}


	/**
	 * Before Android 6.0 permissions are granted at install, so the picker opens directly; from
	 * 6.0 it waits for camera and storage, and a refusal answers the request with null.
	 */
	private void checkImagePermission() {
		if (checkActivity()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				PermissionApply.newInstance().camera().storage().check(mActivity.get(), new PermissionCallBack() {
					@Override
					public void pass() {
						showUploadDialog();
					}

					@Override
					public void refuse() {
						selectPicFailed();
					}
				});
			} else {
				showUploadDialog();
			}
		}
	}

	/**
	 * Same as the image check, with the microphone also required for recording.
	 */
	private void checkVideoPermission() {
		if (checkActivity()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				PermissionApply.newInstance().microphone().camera().storage().check(mActivity.get(), new PermissionCallBack() {
					@Override
					public void pass() {
						showVideoDialog();
					}

					@Override
					public void refuse() {
						selectPicFailed();
					}
				});
			} else {
				showVideoDialog();
			}
		}
	}





	/**
	 * 相册选择
	 */
	private void showUploadDialog() {
		// Picker limited to one photo; cancel, failure, an empty result and the cancel menu item
		// all answer with null, while success passes the first photo's path.
		TakePhoto.of(mActivity.get()).setSize(1).setCancelClickCallBack(new DialogBottomSelect.OnMenuItemClickCallBack() {
			@Override
			public void onMenuItemClick(DialogBottomSelect.MenuItem item) {
				selectPicFailed();
			}
		}).setCallBack(new OnTakePhotoCallBack() {
			@Override
			public void takeSuccess(List<PhotoInfo> photos) {
				if (photos != null && photos.size() > 0) {
                    selectPicSuccess(photos.get(0).getPhotoPath());
                } else {
                    selectPicFailed();
                }
			}

			@Override
			public void takeFaile(String message) {
                selectPicFailed();
			}

			@Override
			public void takeCancel() {
                selectPicFailed();

			}
		}).showDialog(mActivity.get().getSupportFragmentManager());
	}


	/**
	 * 视频选择
	 */
	private void showVideoDialog() {
		// Popup with gallery (tv1), record (tv2) and cancel items; any other item answers with
		// null.
		IosBottomPopup iosBottomPopup = new IosBottomPopup(mActivity.get()).setText1("从手机相册选取").setText2("拍摄").setText3("取消");
		new XPopup.Builder(mActivity.get())
				.asCustom(iosBottomPopup).show();
		iosBottomPopup
				.setOnItemClick((view, position) -> {
					int id = view.getId();
					if (id == R.id.tv1) {
						MediaSelector.newInstance().of(mActivity.get()).selectVideo()
								.setSelecctCount(1)
								.go(new EngineCallBack() {
									@Override
									public void callback(ArrayList<Media> photos) {
										if (!ListUtils.isEmpty(photos)) {
											selectPicSuccess(photos.get(0).path);
										}else {
											selectPicFailed();
										}
									}
								});
					} else if (id == R.id.tv2) {

						// Recordings go to a folder under the public DCIM directory; when
						// DeviceUtils.isZte() is true and DCIM is missing, /sdcard/ in its path is
						// replaced with /sdcard-ext/.
						File videoCacheFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

						if (DeviceUtils.isZte()) {
							if (videoCacheFile.exists()) {
								JianXiCamera.setVideoCachePath(videoCacheFile + "/YiJia/");
							} else {
								JianXiCamera.setVideoCachePath(videoCacheFile.getPath().replace("/sdcard/", "/sdcard-ext/") + "/YiJia/");
							}
						} else {
							JianXiCamera.setVideoCachePath(videoCacheFile + "/YiJia/");
						}

						// 初始化参数
                        JianXiCamera.initialize(true,null);

						Point point = ScreenUtil.getRealScreenSize(mActivity.get());

						// Full-screen recording at the real screen size, between 1500 and 15000 ms
						// long, 20 to 30 fps, with a bitrate of 600000.
						MediaRecorderConfig config = new MediaRecorderConfig.Buidler()
								.fullScreen(true)
								.smallVideoWidth(point.x)
								.smallVideoHeight(point.y)
								.recordTimeMax(1000 * 15)
								.maxFrameRate(30)
								.minFrameRate(20)
								.videoBitrate(6 * 100 * 1000)
								.captureThumbnailsTime(1)
								.recordTimeMin((int) (1.5 * 1000))
								.goHome(false)
								.build();

						// The recorder's returned path is passed to selectPicSuccess.
						MediaRecorderActivity.goSmallVideoRecorder(mActivity.get(), config,new EngineVideoCallBack() {
							@Override
							public void callback(String url) {
								selectPicSuccess(url);
							}
						});
					} else {
						selectPicFailed();
					}
				});
	}

	final void selectPicSuccess(String path) {
		Uri mUri = Uri.parse("file://" + path);
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(mUri);
			mUploadMessage = null;
		}

		if (mFilePathCallback != null) {
			mFilePathCallback.onReceiveValue(new Uri[]{mUri});
			mFilePathCallback = null;
		}
	}

	/**
	 * Answers any pending callback with null, which the web view treats as a cancelled choice, and
	 * clears it.
	 */
	final void selectPicFailed() {
		if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;
		}

		if (mFilePathCallback != null) {
			mFilePathCallback.onReceiveValue(null);
			mFilePathCallback = null;
		}
	}


}
