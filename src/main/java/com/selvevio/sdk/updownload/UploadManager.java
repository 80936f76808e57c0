package com.selvevio.sdk.updownload;

import android.text.TextUtils;

import com.selvevio.sdk.framework.http3.request.UpLoadRequest;
import com.selvevio.sdk.framework.http3.request.bean.HttpHeaders;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.manager.BusinessConstant;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 描述：上传管理器
 */
public class UploadManager {
	private static volatile UploadManager uploadManager;

	public static UploadManager getInstance() {
		if (uploadManager == null) {
			synchronized (UploadManager.class) {
				if (uploadManager == null) {
					uploadManager = new UploadManager();
				}
			}
		}
		return uploadManager;
	}

	/**
	 * 上传图片文件
	 *
	 * @param url
	 * @param file
	 * @param fileHttpDownload
	 * @return tag
	 */
	public String UploadImagesFileTask(String url, List<String> file, Map<String, String> map, final QDHttpUpLoadFileCallback<?> fileHttpDownload) {
		// Each path becomes a File in the same order. An empty list gives an empty array.
		File[] fs = new File[file.size()];
		for (int i = 0; i < file.size(); i++) {
			fs[i] = new File(file.get(i));
		}
		return UploadImagesFileTask(url, map, fs, fileHttpDownload);
	}


	/**
	 * 上传图片文件
	 *
	 * @param file
	 * @param map
	 * @param url
	 * @param fileHttpDownload
	 * @return tag
	 */
	public String UploadImagesFileTask(String url, Map<String, String> map, File[] file, final QDHttpUpLoadFileCallback<?> fileHttpDownload) {
		// Files are sent under the form field name "images".
		return UploadFileTask(url, map, "images", Arrays.asList(file), fileHttpDownload);
	}

	/**
	 * 上传录音文件
	 *
	 * @param url
	 * @param file
	 * @param fileHttpDownload
	 * @return tag
	 */
	@Deprecated
	public String UploadAudiosFileTask(String url, File[] file, final QDHttpUpLoadFileCallback<?> fileHttpDownload) {
		// Sends no extra form params, the same as the map overload called with null.
		return UploadFileTask(url, null, "audios", Arrays.asList(file), fileHttpDownload);
	}

	/**
	 * 上传录音文件
	 *
	 * @param file
	 * @param map
	 * @param url
	 * @param fileHttpDownload
	 * @return tag
	 */
	public String UploadAudiosFileTask(String url, Map<String, String> map, File[] file, final QDHttpUpLoadFileCallback<?> fileHttpDownload) {
		return UploadFileTask(url, map, "audios", Arrays.asList(file), fileHttpDownload);
	}

	/**
	 * 上传文件
	 *
	 * @param url              url
	 * @param map              map
	 * @param fileName         字段名字
	 * @param file             文件
	 * @param fileHttpDownload 请求url结果回调接口
	 * @return tag
	 */
	public String UploadFileTask(String url, Map<String, String> map, String fileName, List<File> file, final QDHttpUpLoadFileCallback<?> fileHttpDownload) {
		// A random tag is set on the request and returned so the caller can identify this upload.
		String tag = UUID.randomUUID().toString();
		//headers 需要传 如果是第三方入口
		HttpHeaders headers = new HttpHeaders();
		// The origin header is added only when a third-party origin id is set.
		if (!TextUtils.isEmpty(BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID)) {
			headers.put(BusinessConstant.THIRD_APP_TAIHE_HEADER_ORIGIN_KEY, BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID);
		}

		//saas联机模式。判断是否要传
		String saas_sessionId = UserInfoUtils.getInstance().getSaasIdOnline();
		// The online session header is sent only when a saas session id is present.
		if (!TextUtils.isEmpty(saas_sessionId)) {
			headers.put("saas_sessionId_online", saas_sessionId);
		}
		// headers() and params() return the UpLoadRequest itself, so addFileParams and tag can be
		// chained.
		UpLoadRequest request = new UpLoadRequest(url).headers(headers)
				.params(map)
				.addFileParams(fileName, file)
				.tag(tag);
		return UploadFileTask(request, fileHttpDownload);
	}

	/**
	 * 上传文件
	 *
	 * @param request          上传请求request
	 * @param fileHttpDownload 请求url结果回调接口
	 * @return tag
	 */
	public String UploadFileTask(UpLoadRequest request, final QDHttpUpLoadFileCallback<?> fileHttpDownload) {
		// Starts the upload with the given callback, then returns the tag already set on the
		// request.
		request.execute(fileHttpDownload);
		return request.getTag().toString();
	}
}
