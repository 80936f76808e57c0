/*
 * Starts file downloads through DownLoadRequest and returns each request's tag to the caller. The
 * context overload picks a folder with getDefaultDownloadPath. The URL overload builds a request
 * with a fresh UUID tag. Both end in the request overload, which checks the URL before executing.
 * One shared instance comes from getInstance.
 */
package com.selvevio.sdk.updownload;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.selvevio.sdk.framework.http3.request.DownLoadRequest;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;

import java.io.File;
import java.util.UUID;

/**
 * 描述：下载管理器类
 */
public class DownloadManager {
	/**
	 * Volatile, so the double-checked locking in getInstance hands other threads a fully built
	 * instance.
	 */
	private static volatile DownloadManager downloadManager;
	private static final String MSG_ERROR = "下载失败请重试";

	public static DownloadManager getInstance() {
		if (downloadManager == null) {
			synchronized (DownloadManager.class) {
				if (downloadManager == null) {
					downloadManager = new DownloadManager();
				}
			}
		}
		return downloadManager;
	}

	public String getDefaultDownloadPath(Context context) {
		try {
			boolean mounted;
			// External storage is used only while it is mounted; otherwise the app cache directory
			// is returned.
			mounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			if (mounted) {
				File files = context.getExternalFilesDir("/download");
				// getExternalFilesDir can return null, for example when storage is unavailable, so
				// the cache directory is used instead.
				if (files == null) return context.getCacheDir().getPath();
				return files.getAbsolutePath();
			} else {
				return context.getCacheDir().getPath();
			}
		} catch (Exception e) {
			// Any failure above falls back to a fixed folder under the external storage root, for
			// example <root>/selvevio/download.
			return Environment.getExternalStorageDirectory().getPath() +
					File.separator + "selvevio" + File.separator + "download";
		}
	}

	/**
	 * 下载文件
	 *
	 * @param context    上下文
	 * @param url        下载文件连接
	 * @param destName   下载文件名称
	 * @param fileHttpDownload 请求url结果回调接口
	 */
	public String DownloadFileTask(Context context, String url, String destName, final QDHttpDownLoadFileCallback fileHttpDownload) {
		String downloadDestFileDir = getDefaultDownloadPath(context);
		return DownloadFileTask(url, downloadDestFileDir, destName, fileHttpDownload);
	}

	/**
	 * 下载文件
	 *
	 * @param url                 下载文件连接
	 * @param downloadDestFileDir 下载文件存储文件夹
	 * @param downloadDestFileName   下载文件名称
	 * @param fileHttpDownload    请求url结果回调接口
	 */
	public String DownloadFileTask(String url, String downloadDestFileDir, String downloadDestFileName,
								 final QDHttpDownLoadFileCallback fileHttpDownload) {
		// A random UUID gives each download a distinct tag, which the caller gets back to identify
		// this request.
		String tag = UUID.randomUUID().toString();
		DownLoadRequest request = new DownLoadRequest(url)
				.tag(tag)
				.downloadDestFileDir(downloadDestFileDir)
				.downloadDestFileName(downloadDestFileName);
		DownloadFileTask(request, fileHttpDownload);
		return tag;
	}

	/**
	 * 下载文件
	 *
	 * @param downLoadRequest request
	 * @param fileHttpDownload 请求url结果回调接口
	 * @return tag
	 */
	public String DownloadFileTask(DownLoadRequest downLoadRequest, final QDHttpDownLoadFileCallback fileHttpDownload) {
		// A null or empty URL reports an error to the callback and never executes the request, but
		// the request's tag is still returned.
		if (TextUtils.isEmpty(downLoadRequest.getUrl())) {
			fileHttpDownload.onError(null, "url 不能为空");
			return (String) downLoadRequest.getSettings().getTag();
		}
		downLoadRequest.execute(fileHttpDownload);
		return (String) downLoadRequest.getSettings().getTag();
	}
}
