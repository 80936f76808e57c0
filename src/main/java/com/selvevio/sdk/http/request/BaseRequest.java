/*
 * Builds, sends and caches one gateway call. Fluent setters fill parameters, headers and cache
 * settings. execute then resolves the full URL through EasyHttp, finds the callback's type
 * argument by reflection, optionally serves a cached copy, and enqueues the OkHttp call. It checks
 * the {code, message, data} envelope, writes the cache and posts the outcome to the main thread.
 * Subclasses supply only createRequest, which turns the parameter map into a GET query or a POST
 * form. Cache files live under the versioned EasyHttp directory, named by the MD5 of a key, and
 * the whole directory is trimmed to the size limit after each write.
 */
package com.selvevio.sdk.http.request;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.cache.model.CacheMode;
import com.selvevio.sdk.http.cache.model.CacheResult;
import com.selvevio.sdk.http.callback.CallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.http.model.HttpHeaders;
import com.selvevio.sdk.http.utils.HttpLog;
import com.selvevio.sdk.http.utils.RxHttpLogFilter;
import com.selvevio.sdk.utils.Md5Util;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网关请求：参数、缓存设置与执行。返回体 {code, message, data}，code 为 200 或 0 算成功
 */
public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    /**
     * Insertion-ordered, so the form or query order and the default cache key stay stable across
     * identical calls.
     */
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected final HttpHeaders headers = new HttpHeaders();
    /**
     * When null, the cache key is the full URL followed by the parameter map's toString.
     */
    protected String cacheKey;
    protected String cacheDirectoryPath;
    /**
     * NO_CACHE by default, so no cache file is read or written unless a mode is set.
     */
    protected CacheMode cacheMode = CacheMode.NO_CACHE;

    public BaseRequest(String url) {
        this.url = url;
    }

    /**
     * Repeating a key overwrites the earlier value but keeps its original position.
     */
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheDirectoryPath(String cacheDirectoryPath) {
        this.cacheDirectoryPath = cacheDirectoryPath;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    protected abstract Request.Builder createRequest(String fullUrl);

    /**
     * onStart, any cache-first delivery and the disk read it needs all run synchronously on the
     * calling thread. Only network outcomes are posted to the main handler, and each of them ends
     * with one onCompleted call.
     */
    public <T> void execute(final CallBack<T> callBack) {
        final EasyHttp easyHttp = EasyHttp.getInstance();
        final Handler handler = easyHttp.getMainHandler();
        final String fullUrl = easyHttp.getFullUrl(url);
        final Type type = findResultType(callBack);
        // For SimpleCallBack<CacheResult<User>> this is true and dataType becomes User; a plain
        // SimpleCallBack<User> gives false and User directly.
        final boolean wantCacheResult = type instanceof ParameterizedType
                && ((ParameterizedType) type).getRawType() == CacheResult.class;
        final Type dataType = wantCacheResult ? ((ParameterizedType) type).getActualTypeArguments()[0] : type;
        // Resolved once up front, so the read, the write and the failure fallback all use the same
        // file.
        final File cacheFile = cacheMode == CacheMode.NO_CACHE ? null : getCacheFile(fullUrl);

        callBack.onStart();

        String cached = null;
        if (cacheMode == CacheMode.FIRSTCACHE || cacheMode == CacheMode.CACHEANDREMOTEDISTINCT) {
            cached = readCache(cacheFile);
            if (cached != null) {
                deliverSuccess(callBack, cached, dataType, wantCacheResult, true);
                // FIRSTCACHE stops here on a hit, so no request is sent; a miss falls through to
                // the network.
                if (cacheMode == CacheMode.FIRSTCACHE) {
                    callBack.onCompleted();
                    return;
                }
            }
        }
        // Copied into a final local, so the OkHttp callback can compare against what was already
        // delivered.
        final String cachedBefore = cached;

        Request.Builder builder = createRequest(fullUrl);
        // Common headers are set first and request headers second. header() replaces by name, so a
        // request header wins over a common one with the same name.
        for (Map.Entry<String, String> entry : easyHttp.getCommonHeaders().headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        // The callback methods run on an OkHttp worker thread, which is why delivery goes through
        // the handler.
        easyHttp.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpLog.e(fullUrl + " " + e);
                onRemoteError(new ApiException(ApiException.ERROR_NETWORK, "网络连接失败,请检查网络", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String content;
                try {
                    // The close in finally releases the connection on every path, including the
                    // read error.
                    content = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onRemoteError(new ApiException(ApiException.ERROR_NETWORK, "网络连接失败,请检查网络", e));
                    return;
                } finally {
                    response.close();
                }
                RxHttpLogFilter.getInstance().printLog(fullUrl, params, content);
                // The status code stays readable after close; any non-2xx status becomes an
                // ApiException carrying that HTTP status.
                if (!response.isSuccessful()) {
                    onRemoteError(new ApiException(response.code(), "网络请求失败(" + response.code() + ")"));
                    return;
                }
                final String result;
                try {
                    JSONObject root = new JSONObject(content);
                    // A missing code throws and ends up as ERROR_PARSE; only 200 and 0 count as
                    // success.
                    int code = root.getInt("code");
                    if (code != 200 && code != 0) {
                        String message = root.optString("message", root.optString("msg", "网络请求失败"));
                        onRemoteError(new ApiException(code, message));
                        return;
                    }
                    result = resultText(root, content, dataType);
                } catch (Exception e) {
                    onRemoteError(new ApiException(ApiException.ERROR_PARSE, "数据解析失败", e));
                    return;
                }
                // The extracted text is stored, not the raw body (unless the type is an envelope),
                // so cached and fresh replies convert the same way.
                if (cacheFile != null) {
                    writeCache(cacheFile, result);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // In CACHEANDREMOTEDISTINCT, a network result equal to the text already
                        // delivered from cache is not delivered again; every other mode delivers
                        // it.
                        if (cacheMode != CacheMode.CACHEANDREMOTEDISTINCT || cachedBefore == null || !cachedBefore.equals(result)) {
                            deliverSuccess(callBack, result, dataType, wantCacheResult, false);
                        }
                        callBack.onCompleted();
                    }
                });
            }

            private void onRemoteError(final ApiException e) {
                // Only FIRSTREMOTE falls back to disk; this read runs on the worker thread before
                // posting.
                final String fallback = cacheMode == CacheMode.FIRSTREMOTE ? readCache(cacheFile) : null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fallback != null) {
                            deliverSuccess(callBack, fallback, dataType, wantCacheResult, true);
                        } else if (cachedBefore == null) {
                            callBack.onError(e);
                        }
                        callBack.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * 交给回调的文本：返回体包装类（有 code 或 data 字段）取整个返回体，其余取 data
     */
    private static String resultText(JSONObject root, String content, Type dataType) {
        // A callback type with a code or data field receives the whole body; a plain User bean
        // receives only the data member.
        Class<?> raw = rawClass(dataType);
        if (raw != null && raw != String.class && isEnvelopeType(raw)) {
            return content;
        }
        // Missing or JSON-null data yields null text, which converts to a null result and is never
        // cached.
        if (!root.has("data") || root.isNull("data")) {
            return null;
        }
        Object data = root.opt("data");
        // String data for a String callback is turned into a quoted JSON literal, so convert's
        // JSON.parse gives back the bare string.
        if (data instanceof String && raw == String.class) {
            return JSON.toJSONString(data);
        }
        return data.toString();
    }

    /**
     * Conversion errors become an ERROR_PARSE onError instead of a success, on whichever thread
     * calls this.
     */
    private <T> void deliverSuccess(CallBack<T> callBack, String text, Type dataType, boolean wantCacheResult, boolean fromCache) {
        Object data;
        try {
            data = convert(text, dataType);
        } catch (RuntimeException e) {
            callBack.onError(new ApiException(ApiException.ERROR_PARSE, "数据解析失败", e));
            return;
        }
        if (wantCacheResult) {
            callBack.onSuccess((T) new CacheResult<>(fromCache, data));
        } else {
            callBack.onSuccess((T) data);
        }
    }

    private static Object convert(String text, Type dataType) {
        if (text == null) {
            return null;
        }
        // If the text is an object or array rather than a quoted literal, the raw text is
        // delivered as the string.
        if (dataType == String.class) {
            Object value = JSON.parse(text);
            return value instanceof String ? value : text;
        }
        // Without a usable type, fastjson returns its generic JSON structures.
        if (dataType == null || dataType == Object.class) {
            return JSON.parse(text);
        }
        return JSON.parseObject(text, dataType);
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return null;
    }

    private static boolean isEnvelopeType(Class<?> clazz) {
        // Platform classes such as String or List are never treated as envelopes.
        if (clazz.getName().startsWith("java.")) {
            return false;
        }
        // Declared fields of any visibility are checked up the superclass chain; public getters
        // are checked afterwards.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                if ("code".equals(field.getName()) || "data".equals(field.getName())) {
                    return true;
                }
            }
        }
        return hasMethod(clazz, "getCode") || hasMethod(clazz, "getData");
    }

    private static boolean hasMethod(Class<?> clazz, String name) {
        try {
            clazz.getMethod(name);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /**
     * 从回调类的泛型父类找出 T
     */
    private static Type findResultType(Object callBack) {
        // For an anonymous new SimpleCallBack<User>(){}, the first generic superclass is
        // SimpleCallBack<User>, whose raw type is a CallBack, so User is returned.
        Class<?> clazz = callBack.getClass();
        while (clazz != null && clazz != Object.class) {
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && CallBack.class.isAssignableFrom((Class<?>) ((ParameterizedType) superType).getRawType())) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                // A bare type variable, such as T from a generic subclass, is skipped and the
                // search moves up.
                if (argument instanceof Class || argument instanceof ParameterizedType) {
                    return argument;
                }
            }
            clazz = clazz.getSuperclass();
        }
        // When no concrete argument is found, the result is delivered as a String.
        return String.class;
    }

    private File getCacheFile(String fullUrl) {
        File dir = EasyHttp.getInstance().getCacheDirectory();
        if (cacheDirectoryPath != null) {
            dir = new File(dir, cacheDirectoryPath);
        }
        // For example, url "a/b" with params {x=1} hashes "a/b{x=1}", so different parameter
        // values map to different files.
        String key = cacheKey != null ? cacheKey : fullUrl + params.toString();
        return new File(dir, Md5Util.md5(key));
    }

    private static String readCache(File file) {
        // A missing file, a read error, or text that is not valid JSON all count as no cache.
        if (file == null || !file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return EasyHttp.getInstance().getDiskConverter().load(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void writeCache(File file, String text) {
        // Null text leaves any existing cache file as it was.
        if (text == null) {
            return;
        }
        File dir = file.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            EasyHttp.getInstance().getDiskConverter().writer(out, text);
        } catch (IOException e) {
            HttpLog.e(e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Trimming covers the whole versioned root, including other requests' subfolders.
        trimCache(EasyHttp.getInstance().getCacheDirectory(), EasyHttp.getInstance().getCacheMaxSize());
    }

    /**
     * 缓存超过上限时先删最旧的文件
     */
    private static synchronized void trimCache(File root, long maxSize) {
        // Synchronizing on the class keeps two concurrent writes from trimming the same files at
        // once.
        java.util.List<File> files = new java.util.ArrayList<>();
        collect(root, files);
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        // For example, with a 50 MB limit and files of 30, 20 and 10 MB, the 60 MB total triggers
        // deletion.
        if (total <= maxSize) {
            return;
        }
        File[] sorted = files.toArray(new File[0]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return Long.compare(o1.lastModified(), o2.lastModified());
            }
        });
        // The oldest-modified files go first; in that example, deleting a 30 MB oldest file leaves
        // 30 MB, and the loop stops.
        for (File f : sorted) {
            if (total <= maxSize) {
                break;
            }
            total -= f.length();
            f.delete();
        }
    }

    private static void collect(File dir, java.util.List<File> out) {
        File[] children = dir.listFiles();
        // listFiles returns null for a missing or unreadable directory, so a cache root that
        // doesn't exist yet contributes nothing.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                out.add(child);
            }
        }
    }
}
