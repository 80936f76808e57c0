/*
 * Uploads text params and files as one multipart form POST through the shared QDHttpClient. It
 * then parses the JSON reply into a QDResponse whose data type T is read from the callback's
 * generic superclass. The body and the data type are prepared on the calling thread, enqueue moves
 * the network work to an OkHttp worker, and every callback is posted to the main Handler.
 */
package com.selvevio.sdk.framework.http3.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传：multipart 表单，文本参数 + 同名文件字段
 */
public class UpLoadRequest extends BaseRequest<UpLoadRequest> {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();

    public UpLoadRequest(String url) {
        super(url);
    }

    public UpLoadRequest addFileParams(String key, List<File> files) {
        // Creates the list for a key on first use, so the key is registered even when files is
        // null; later calls append.
        List<File> list = fileParams.get(key);
        if (list == null) {
            list = new ArrayList<>();
            fileParams.put(key, list);
        }
        if (files != null) {
            list.addAll(files);
        }
        return this;
    }

    public <T> void execute(final QDHttpUpLoadFileCallback<T> callback) {
        final Handler handler = QDHttpClient.getInstance().getMainHandler();
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        boolean hasPart = !params.isEmpty();
        for (Map.Entry<String, List<File>> entry : fileParams.entrySet()) {
            for (File file : entry.getValue()) {
                // Files under one key become repeated parts with that field name, each with its
                // own file name and the octet-stream type; OkHttp reads the file when the body is
                // written.
                body.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(OCTET_STREAM, file));
                hasPart = true;
            }
        }
        // A multipart body needs at least one part, so an empty placeholder named body is sent
        // when there are no params and no files.
        if (!hasPart) {
            body.addFormDataPart("body", "");
        }
        final Type dataType = findDataType(callback);
        QDHttpClient.getInstance().getOkHttpClient()
                .newCall(newRequestBuilder().post(body.build()).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(new QDResponseError(-1, e.getMessage(), e), "网络连接失败,请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        final QDResponse<T> result;
                        try {
                            // The body is read before the status check so that the finally block
                            // closes the response on every path.
                            String content = response.body() == null ? "" : response.body().string();
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code());
                            }
                            JSONObject root = new JSONObject(content);
                            // A reply without an integer code throws here and is reported as an
                            // upload failure, as are a non-2xx status and invalid JSON.
                            int code = root.getInt("code");
                            String msg = root.optString("message", root.optString("msg", ""));
                            String toast = root.optString("toast", "");
                            T data = null;
                            Object rawData = root.opt("data");
                            // Missing or JSON-null data leaves data null; otherwise its text is
                            // parsed by fastjson into dataType.
                            if (rawData != null && rawData != JSONObject.NULL) {
                                data = JSON.parseObject(rawData.toString(), dataType);
                            }
                            result = new QDResponse<>(code, msg, toast, data);
                        } catch (final Exception e) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(new QDResponseError(-1, e.getMessage(), e), "上传失败");
                                }
                            });
                            return;
                        } finally {
                            response.close();
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result);
                            }
                        });
                    }
                });
    }

    /**
     * 从回调的泛型父类找出 data 的类型
     */
    private static Type findDataType(Object callback) {
        // Walks up from the callback's runtime class to a generic superclass
        // QDHttpUpLoadFileCallback<X>. An anonymous QDHttpUpLoadFileCallback<List<User>> yields
        // List<User>. A type-variable argument, or no generic argument at all, ends at
        // Object.class.
        Class<?> clazz = callback.getClass();
        while (clazz != null && clazz != Object.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == QDHttpUpLoadFileCallback.class) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (argument instanceof Class || argument instanceof ParameterizedType) {
                    return argument;
                }
            }
            clazz = clazz.getSuperclass();
        }
        return Object.class;
    }
}
