/*
 * Builds form POST requests through OkHttpUtils and reports each request's progress and result to
 * an IMNetWorkCallback, passing the caller's tag back with every event. A postRequest overload
 * calls buildParams to turn the parameter map into form fields and file parts, adds fixed headers
 * and the access-token URL, sets the timeouts, then executes with a new MyOkRequestCallBack. That
 * callback reads the helper's isShow and isCancel flags when the request starts, to decide whether
 * to show a progress dialog and whether it can be cancelled. dismissDialog sets isShow back to
 * true, so isShowProgressDialog(false) must be called again before each request that should run
 * without a dialog.
 */
package com.pelrovo.im.sdk.eim.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelrovo.im.sdk.eim.view.IMCustomProgressDialog;
import com.pelrovo.im.sdk.eim.view.IMNetWorkCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class IMNetRequestHelper {

	/**
	 * Base timeout in milliseconds; the deprecated overload passes it to the four-argument
	 * postRequest, which multiplies it by 8, giving 160000 for each of connect, write and read.
	 */
	private static final int DEFAULT_OUTTIME = 20*1000;
	private  Context con;
	private IMNetWorkCallback  IMNetWorkCallback;
	/**
	 * Read in onBefore to decide whether to create a dialog; isShowProgressDialog sets it and
	 * dismissDialog sets it back to true.
	 */
	private  boolean isShow=true;
	/**
	 * Passed to the dialog's setCancel; it starts true, and isCancel() can only set it to false on
	 * this instance.
	 */
	private boolean isCancel=true;

	public IMNetRequestHelper(Context con, IMNetWorkCallback IMNetWorkCallback) {
		this.con = con;
		this.IMNetWorkCallback = IMNetWorkCallback;
	}

	/**
	 * 请求
	 * 
	 * @param _url
	 * @param params
	 * @param tag
	 */
	@Deprecated
	public void postRequest(final String _url, final HashMap<String, Object> params, final String tag) {
		postRequest(_url,params,tag,DEFAULT_OUTTIME);
	}

	/**
	 * 请求，各项超时均为 timeOut 的 8 倍
	 *
	 * @param _url
	 * @param params
	 * @param tag
	 * @param timeOut
     */
	public void postRequest(final String _url, final HashMap<String, Object> params, final String tag,int timeOut) {
		// The product is int arithmetic: timeOut 5000 gives 40000 for each of the three timeouts.
		buildParams(_url, params, tag)
				.connTimeOut(timeOut*8)
				.writeTimeOut(timeOut*8)
				.readTimeOut(timeOut*8)
				.execute(new MyOkRequestCallBack(tag));
	}

	/**
	 *
	 * @param _url
	 * @param params
	 * @param tag
	 * @param connTimeOut 连接超时
	 * @param wrTimeOut   写入超时
	 * @param readTimeOut 读取超时
     */
	public void postRequest(final String _url, final HashMap<String, Object> params, final String tag, int connTimeOut, int wrTimeOut, int readTimeOut) {
		// These values go to OkHttpUtils unscaled, unlike the four-argument overload.
		buildParams(_url, params, tag)
				.connTimeOut(connTimeOut)
				.writeTimeOut(wrTimeOut)
				.readTimeOut(readTimeOut)
				.execute(new MyOkRequestCallBack(tag));
	}

	/**
	 * 请求参数封装
	 *
	 * @param _url
	 * @param params
	 * @param tag
     * @return
     */
	private RequestCall buildParams(final String _url, final HashMap<String, Object> params, final String tag) {
		OkHttpUtils.getInstance();
		PostFormBuilder post = OkHttpUtils.post();
		// With a null map the request carries only the headers, URL and tag.
		if (params != null) {
			for (String key : params.keySet()) {
				Object oj = params.get(key);
				// A null value is logged and its key is left out of the request.
				if (oj == null) {
					Log.e("log", "你请求参数传入了null");
				} else if (oj instanceof String) {
					post = post.addParams(key, (String) oj);
				} else if (oj instanceof File) {
					File file = (File) oj;
					// The part's file name comes from transforImageType, so an image suffix can be
					// rewritten to match the file's detected type.
					post.addFile(key, transforImageType(file, file.getName() + ""), file);
				} else if (oj instanceof List) {
					// Each list element is taken as a file path and added as a separate part under
					// the same key; transforImageType gets the whole path s1 for its suffix check.
					List<String> strings = (List) oj;
					for (String s1 : strings) {
						File file = new File(s1);
						post.addFile(key, transforImageType(s1, file, file.getName() + ""), file);
					}

				} else {
					// Any other type is sent as its toString(), e.g. Integer 3 becomes "3".
					post = post.addParams(key, oj.toString());
				}
			}
		}
		// Every request built here carries the same three headers.
		HashMap<String, String> headMap = new HashMap<String, String>();
		headMap.put("jyo2o", "true");
		headMap.put("ajax", "true");
		headMap.put("srcApp", "2");
		post.headers(headMap);
		// The URL is passed through IMCommonUtils.appendAssesToken before it is used; the log line
		// below prints _url as passed in.
		String last_url = IMCommonUtils.appendAssesToken(_url);
		Log.e("JJJ", "last_url====" + _url);
		// Setting the tag lets cancelRequest(tag) cancel this call.
		return post.url(last_url).tag(tag).build();

	}

	/**
	 * 重写回调类
	 */
	private class MyOkRequestCallBack extends Callback<String> {
		/**
		 * Sent with every IMNetWorkCallback event, so one callback object can tell concurrent
		 * requests apart.
		 */
		private String requestTag;
		/**
		 * Created in onBefore only when isShow is true; otherwise it stays null, and dismissDialog
		 * checks for that.
		 */
		private IMCustomProgressDialog IMCustomProgressDialog;
		private boolean isUploading=true;
		public MyOkRequestCallBack(String tag) {
			requestTag=tag;
		}
		@Override
		public void onAfter(int id) {
			super.onAfter(id);
			// dismissDialog runs here and also in onResponse and onError.
			dismissDialog();
		}

		@Override
		public void onBefore(Request request, int id) {
			super.onBefore(request, id);
			Log.e("mylogonBefore----","isShow"+isShow);
			if(isShow){
				// Any exception while building or showing the dialog is only printed; the request
				// goes on and onStart still fires.
				try {
					IMCustomProgressDialog = new IMCustomProgressDialog(con);
					IMCustomProgressDialog.setCancel(isCancel);
					IMCustomProgressDialog.show();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			if(IMNetWorkCallback!=null){
				IMNetWorkCallback.onStart(requestTag);
			}
		}

		@Override
		public void inProgress(float progress, long total, int id) {
			super.inProgress(progress, total, id);
				if(IMNetWorkCallback!=null){
					IMNetWorkCallback.onLoading(progress,requestTag);
			}
		}

		@Override
		public String parseNetworkResponse(Response response, int id) throws IOException {
			// The whole body is read into one String, which becomes the response argument of
			// onResponse.
			return response.body().string();
		}

		@Override
		public void onError(Call call, Exception e, int id) {
			Log.e("mylog", e.toString());
			dismissDialog();
			if(IMNetWorkCallback!=null){
				// The listener gets only e.toString() as its message, not the exception itself.
				IMNetWorkCallback.onFailure(e.toString(),requestTag);
			}
		}

		@Override
		public void onResponse(String response, int id) {
			dismissDialog();
				if(IMNetWorkCallback!=null){
					IMNetWorkCallback.onSuccess(response,requestTag);
			}
		}


		private void dismissDialog() {
			// Because isShow is reset here, a false value set by isShowProgressDialog lasts only
			// until some request finishes or fails.
			isShow=true;
			if(IMCustomProgressDialog!=null){
				try {
					IMCustomProgressDialog.dismiss();
				}catch (Exception e){}
			}
		}
	}

	/**
	 * @description: 根据图片实际类型替换文件名中的图片后缀
	 * @param file
	 * @param name
	 * @return
	 */
	private String transforImageType(File file, String name) {
		// The file's own name is used for the suffix check.
		return transforImageType(file.getName(), file, name);
	}

	/**
	 * @description: 根据图片实际类型替换文件名中的图片后缀
	 * @param file
	 * @param name
	 * @return
	 */
	private String transforImageType(String origName, File file, String name) {
		// contains rather than endsWith, so "a.png.txt" also matches and has its ".png" replaced.
		if (origName.contains(".jpg") || origName.contains(".jpeg") || origName.contains(".png")) {
			String imageType = IMImageUtils.getImageType(file);
			// When the type can't be detected, the name is returned unchanged.
			if (!TextUtils.isEmpty(imageType)) {
				// Strips the prefix so that a dot and the subtype replace each .jpg, .jpeg and
				// .png in name.
				String replace = "." + imageType.replace("image/", "").replace("application/", "");
				// E.g. detected type "image/png" and name "photo.jpg" give ".png", so the part is
				// named "photo.png".
				return name.replace(".jpg", replace).replace(".jpeg", replace).replace(".png", replace);
			} else {
				return name;
			}
		} else {
			return name;
		}
	}

	public IMNetRequestHelper isShowProgressDialog(boolean isshow){
		isShow=isshow;
		Log.e("mylog","isShow"+isShow);
		// Returns this so the flag can be chained before postRequest.
		return this;
	}

	public IMNetRequestHelper isCancel(){
		isCancel=false;
		return  this;
	}

	/**
	 * 结束某个请求
	 * @param tag    tag为设置该请求的标示
	 */
	public static void cancelRequest(Object tag){
		// Static, so any caller can cancel through the OkHttpUtils singleton using the tag given
		// to postRequest.
		OkHttpUtils.getInstance().cancelTag(tag);
	}

}
