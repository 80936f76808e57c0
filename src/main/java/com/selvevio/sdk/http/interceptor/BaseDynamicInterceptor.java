/*
 * Rewrites outgoing parameters and reports gateway response codes. Before the request proceeds,
 * GET query parameters or POST form fields are gathered into a name-sorted TreeMap and handed to
 * the subclass's dynamic method. The request is then rebuilt from whatever map comes back; other
 * methods and non-form POST bodies pass untouched. After the response arrives, if a callback was
 * given, the body is read, its code and message are posted to the main thread, and a replacement
 * body with the same text is returned. The sign, timeStamp and accessToken flags are only stored
 * here for subclasses to consult; all default to false.
 */
package com.selvevio.sdk.http.interceptor;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 动态参数拦截器：把请求的表单参数（POST）或查询参数（GET）交给 {@link #dynamic(TreeMap)}，
 * 发送它返回的参数；并把网关返回体的 code/message 交给 {@link ErrorCodeCallback}（主线程）
 */
public abstract class BaseDynamicInterceptor<R extends BaseDynamicInterceptor> implements Interceptor {
    private final ErrorCodeCallback errorCodeCallback;
    /**
     * Bound to the main looper, so ErrorCodeCallback runs on the UI thread rather than the OkHttp
     * worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean isSign = false;
    private boolean timeStamp = false;
    private boolean accessToken = false;

    public BaseDynamicInterceptor(ErrorCodeCallback errorCodeCallback) {
        this.errorCodeCallback = errorCodeCallback;
    }

    public boolean isSign() {
        return isSign;
    }

    public R sign(boolean sign) {
        isSign = sign;
        // Unchecked cast to the subclass type, so setters can be chained.
        return (R) this;
    }

    public boolean isTimeStamp() {
        return timeStamp;
    }

    public R timeStamp(boolean timeStamp) {
        this.timeStamp = timeStamp;
        return (R) this;
    }

    public boolean isAccessToken() {
        return accessToken;
    }

    public R accessToken(boolean accessToken) {
        this.accessToken = accessToken;
        return (R) this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if ("GET".equals(request.method())) {
            HttpUrl url = request.url();
            TreeMap<String, String> params = new TreeMap<>();
            // queryParameter returns the first value, so a repeated name such as a=1&a=2 collapses
            // to a=1.
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
            TreeMap<String, String> newParams = dynamic(params);
            // Clearing the query first means only the entries dynamic returns are sent, in sorted
            // key order.
            HttpUrl.Builder urlBuilder = url.newBuilder().query(null);
            for (String key : newParams.keySet()) {
                urlBuilder.addQueryParameter(key, newParams.get(key));
            }
            request = request.newBuilder().url(urlBuilder.build()).build();
        } else if ("POST".equals(request.method()) && (request.body() == null || request.body() instanceof FormBody)) {
            TreeMap<String, String> params = new TreeMap<>();
            FormBody oldBody = (FormBody) request.body();
            if (oldBody != null) {
                for (int i = 0; i < oldBody.size(); i++) {
                    params.put(oldBody.name(i), oldBody.value(i));
                }
            }
            TreeMap<String, String> newParams = dynamic(params);
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            for (String key : newParams.keySet()) {
                String value = newParams.get(key);
                // Null values from dynamic are dropped instead of being added as fields.
                if (value != null) {
                    bodyBuilder.add(key, value);
                }
            }
            // The rebuilt request is always a POST with a form body, even if the original had no
            // body.
            request = request.newBuilder().post(bodyBuilder.build()).build();
        }
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (errorCodeCallback != null && body != null) {
            MediaType contentType = body.contentType();
            // string() consumes the one-shot body, so the text is re-wrapped below; the whole body
            // is loaded into memory.
            String content = body.string();
            notifyCode(content);
            return response.newBuilder().body(ResponseBody.create(contentType, content)).build();
        }
        return response;
    }

    private void notifyCode(String content) {
        try {
            // Every reply that parses as a JSON object with an integer code is reported,
            // successful codes included. For {"code":401,"msg":"x"} the callback gets (401, "x"),
            // since message falls back to msg and then to "".
            JSONObject root = new JSONObject(content);
            if (!root.has("code")) {
                return;
            }
            final int code = root.getInt("code");
            final String message = root.optString("message", root.optString("msg", ""));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    errorCodeCallback.onFailure(code, message);
                }
            });
        } catch (Exception ignored) {
            // 不是网关的 json 返回体，没有返回码可报
        }
    }

    /**
     * 动态处理参数
     *
     * @param params 请求的参数
     * @return 实际发送的参数
     */
    public abstract TreeMap<String, String> dynamic(TreeMap<String, String> params);
}
