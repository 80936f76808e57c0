/*
 * Wraps one built Request and runs it asynchronously on the shared OkHttpClient, optionally with
 * per-call timeouts. buildCall creates the Call that cancel acts on, and execute calls buildCall
 * itself. Every outcome (network failure, cancellation, non-2xx status, or an exception while
 * reading) is posted to AppUtil's main-looper Handler as onError or onResponse. As a result, the
 * callback never runs on OkHttp's worker thread.
 */
package com.employee.ygf.nModle.okhttp.request;

import com.employee.ygf.nModle.okhttp.OkHttpUtils;
import com.employee.ygf.nModle.okhttp.callback.StringCallback;
import com.employee.ygf.nModle.projectUtils.AppUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一次请求：可单独设置超时，异步结果回到主线程
 */
public class RequestCall {
    private final Request request;
    /**
     * Timeouts are in milliseconds; 0 or a negative value keeps the shared client's setting.
     */
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public Call buildCall(StringCallback callback) {
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        // A derived client is built through newBuilder, sharing the base client's pool and
        // dispatcher, only when some override is set; for example readTimeOut 5000 alone changes
        // just the read timeout.
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (readTimeOut > 0) builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            if (connTimeOut > 0) builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        // The Call is kept in a field so cancel can reach it; each buildCall replaces the previous
        // one.
        call = client.newCall(request);
        return call;
    }

    public void execute(final StringCallback callback) {
        buildCall(callback);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> {
                    if (callback != null) callback.onError(call, e, 0);
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived is reported as an error, not as
                    // a response.
                    if (call.isCanceled()) {
                        final IOException e = new IOException("Canceled!");
                        post(() -> {
                            if (callback != null) callback.onError(call, e, 0);
                        });
                        return;
                    }
                    if (!response.isSuccessful()) {
                        final IOException e = new IOException("request failed , reponse's code is : " + response.code());
                        post(() -> {
                            if (callback != null) callback.onError(call, e, 0);
                        });
                        return;
                    }
                    // The body is read on the worker thread before posting, because the response
                    // is closed in finally; a null body becomes "".
                    final String body = response.body() == null ? "" : response.body().string();
                    post(() -> {
                        if (callback != null) callback.onResponse(body, 0);
                    });
                } catch (final Exception e) {
                    post(() -> {
                        if (callback != null) callback.onError(call, e, 0);
                    });
                } finally {
                    // Closing here releases the response on every path, including the early
                    // returns.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts to the main-looper Handler, which AppUtil creates on demand if init has not run.
     */
    private static void post(Runnable runnable) {
        AppUtil.getHandler().post(runnable);
    }

    /**
     * Does nothing until buildCall or execute has created a Call.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
