/*
 * Downloads a url with GET through the shared QDHttpClient and streams the body to a file,
 * reporting progress, success and errors. The network work runs on an OkHttp worker after enqueue,
 * and every callback is posted to the main Handler, so execute returns at once. The file name
 * comes from downloadDestFileName or, when that is empty, from the last url path segment.
 */
package com.selvevio.sdk.framework.http3.request;

import android.os.Handler;

import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 文件下载：GET 地址，写入 目录/文件名（没给文件名时取地址最后一段）
 */
public class DownLoadRequest extends BaseRequest<DownLoadRequest> {
    private String destFileDir;
    private String destFileName;

    public DownLoadRequest(String url) {
        super(url);
    }

    public DownLoadRequest downloadDestFileDir(String destFileDir) {
        this.destFileDir = destFileDir;
        return this;
    }

    public DownLoadRequest downloadDestFileName(String destFileName) {
        this.destFileName = destFileName;
        return this;
    }

    /**
     * destFileDir has to be set before this call; the directory is created if it is missing.
     */
    public void execute(final QDHttpDownLoadFileCallback callback) {
        final Handler handler = QDHttpClient.getInstance().getMainHandler();
        QDHttpClient.getInstance().getOkHttpClient()
                .newCall(newRequestBuilder().get().build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        postError(handler, callback, e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // A non-2xx status or missing body becomes an IOException, so it
                            // reaches onError through the same catch as write errors.
                            if (!response.isSuccessful() || response.body() == null) {
                                throw new IOException("HTTP " + response.code());
                            }
                            File dir = new File(destFileDir);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            String name = destFileName;
                            if (name == null || name.length() == 0) {
                                // Takes the last decoded path segment: a url ending in
                                // /files/app.apk gives app.apk, while a trailing slash leaves an
                                // empty segment.
                                name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
                                // getName keeps only the part after the last separator, and the
                                // check below rejects empty, . and .., so the name has no
                                // directory part.
                                name = new File(name).getName();
                                if (name.length() == 0 || name.equals(".") || name.equals("..")) {
                                    throw new IOException("Invalid file name");
                                }
                            }
                            final File file = new File(dir, name);
                            // contentLength is -1 when the server sends no length, and onProgress
                            // then receives -1 as total.
                            final long total = response.body().contentLength();
                            InputStream in = response.body().byteStream();
                            FileOutputStream out = new FileOutputStream(file);
                            try {
                                byte[] buffer = new byte[8192];
                                long current = 0;
                                int len;
                                while ((len = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, len);
                                    current += len;
                                    final long progress = current;
                                    // One post per buffer read, each carrying the running byte
                                    // count captured in a final local; posts run in order, so the
                                    // main thread sees rising values.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onProgress(progress, total);
                                        }
                                    });
                                }
                            } finally {
                                // Both streams are closed before success is posted, so the file is
                                // complete when onSuccess runs.
                                out.close();
                                in.close();
                            }
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Code 200 makes isSuccess true; msg and toast are empty.
                                    callback.onSuccess(new QDResponse<>(200, "", "", file));
                                }
                            });
                        } catch (IOException e) {
                            postError(handler, callback, e);
                        } finally {
                            response.close();
                        }
                    }
                });
    }

    private static void postError(Handler handler, final QDHttpDownLoadFileCallback callback, final IOException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Network and write failures alike report code -1 with the exception's message,
                // which may be null, plus a fixed retry prompt.
                callback.onError(new QDResponseError(-1, e.getMessage(), e), "下载失败请重试");
            }
        });
    }
}
