/*
 * Configures the shared EasyHttp client from an environment name. It sets a gateway base URL and
 * debug flag, common device headers, a disk cache, a signing interceptor and a hostname verifier
 * bound to that base URL. initEasyHttp is the startup path. handleSelectEv switches environment
 * later: it rebuilds this manager and updates EasyHttp's base URL and verifier.
 */
package com.taldabex.entrycomponent.http;

import android.app.Application;

import com.taldabex.entrycomponent.interceptor.CustomSignInterceptor;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.cache.converter.GsonDiskConverter;
import com.selvevio.sdk.http.interceptor.ErrorCodeCallback;
import com.selvevio.sdk.http.model.HttpHeaders;
import com.selvevio.sdk.http.utils.HttpLog;
import com.selvevio.sdk.manager.BusinessConstant;
import com.selvevio.sdk.utils.PackageUtil;

import java.net.URI;
import java.net.URISyntaxException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class EasyHttpManager {
    private static EasyHttpManager instance;
    private String baseUrl;
    /**
     * Read once when the class loads; if ygf.server is unset, System.getProperty returns null and
     * the string becomes "null/gw". All three URLs are built the same way.
     */
    private static final String BASE_URL_QA = System.getProperty("ygf.server") + "/gw";
    private static final String BASE_URL_DEV = System.getProperty("ygf.server") + "/gw";
    private static final String BASE_URL_API = System.getProperty("ygf.server") + "/gw";

    private EasyHttpManager() {
    }

    private EasyHttpManager(String env) {
        selectEnvByCheck(env);
    }

    /**
     * Replaces the singleton with a new instance whose constructor selects env, so later
     * getInstance calls return that manager.
     */
    private static EasyHttpManager getInstanceManual(String env) {

        instance = null;
        instance = new EasyHttpManager(env);
        return instance;
    }

    /**
     * Drops the singleton; the next getInstance builds one whose baseUrl stays null until an env
     * is selected.
     */
    public void clearEasyHttpManager(){
        instance = null;
    }

    public static EasyHttpManager getInstance() {
        if (instance == null) {
            instance = new EasyHttpManager();
        }
        return instance;
    }

    /**
     * selectEnv must run first because baseUrl feeds both setBaseUrl and the hostname verifier
     * below.
     */
    public void initEasyHttp(Application application, String env, ErrorCodeCallback callBack) {
        selectEnv(env);
        EasyHttp.init(application);
        HttpHeaders headers = new HttpHeaders();
        headers.put("qdVersion", PackageUtil.getVersionName(application));
        headers.put("qdPlatform", "android");
        headers.put("OSVersion", PackageUtil.getOSVersion());
        headers.put("qdDevice", PackageUtil.getDeviceName());
        headers.put("qdAppName", PackageUtil.getApplicationName(application));
        headers.put("appBundle", PackageUtil.getPackageName(application));

        // The cache limit works out to 50 * 1024 * 1024 = 52,428,800 bytes.
        EasyHttp.getInstance().debug("RxEasyHttp", true)
                .setBaseUrl(baseUrl)
                .setCacheDiskConverter(new GsonDiskConverter())
                .setCacheMaxSize(50 * 1024 * 1024)
                .setCacheVersion(1)
                .setHostnameVerifier(new UnSafeHostnameVerifier(baseUrl))
                .setSecureTransport(true)
                .setCertificates()
                .addCommonHeaders(headers)
                .addInterceptor(new CustomSignInterceptor(application, callBack));

    }

    /**
     * An env other than qa, dev or api matches no case, leaving baseUrl and DEBUG unchanged; a
     * null env throws NullPointerException from the string switch.
     */
    public void selectEnv(String env) {
        switch (env) {
            case "qa":
                baseUrl = BASE_URL_QA;
                BusinessConstant.DEBUG = true;
                break;
            case "dev":
                baseUrl = BASE_URL_DEV;
                BusinessConstant.DEBUG = true;
                break;
            case "api":
                baseUrl = BASE_URL_API;
                BusinessConstant.DEBUG = false;
                break;
        }
    }

    public void handleSelectEv(String env) {
        getInstanceManual(env);

        // EasyHttp was given the old URL during init, so its base URL and verifier are replaced
        // here too; an unknown env changes neither.
        switch (env) {
            case "qa":
                EasyHttp.getInstance().setBaseUrl(BASE_URL_QA).
                        setHostnameVerifier(new UnSafeHostnameVerifier(BASE_URL_QA));
                break;
            case "dev":
                EasyHttp.getInstance().setBaseUrl(BASE_URL_DEV).
                        setHostnameVerifier(new UnSafeHostnameVerifier(BASE_URL_DEV));
                break;
            case "api":
                EasyHttp.getInstance().setBaseUrl(BASE_URL_API).
                        setHostnameVerifier(new UnSafeHostnameVerifier(BASE_URL_API));
                break;
        }

    }

    /**
     * Same mapping as selectEnv; the env-taking constructor uses this one.
     */
    public void selectEnvByCheck(String env) {
        switch (env) {
            case "qa":
                baseUrl = BASE_URL_QA;
                BusinessConstant.DEBUG = true;
                break;
            case "dev":
                baseUrl = BASE_URL_DEV;
                BusinessConstant.DEBUG = true;
                break;
            case "api":
                BusinessConstant.DEBUG = false;
                baseUrl = BASE_URL_API;
                break;
        }

    }


    /**
     * Accepts a TLS host only if it equals the host part of the configured base URL, ignoring
     * case, and the platform's default verifier also accepts it.
     */
    public class UnSafeHostnameVerifier implements HostnameVerifier {

        private String host;

        public UnSafeHostnameVerifier(String host) {
            this.host = host;
            HttpLog.i("###############　UnSafeHostnameVerifier " + host);
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            HttpLog.i("############### verify " + hostname + " " + host);
            String expectedHost = hostOf(host);
            if (expectedHost != null && expectedHost.equalsIgnoreCase(hostname)) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
            return false;
        }

        /**
         * Returns null for a null, empty or unparseable URL, or when URI finds no host, which
         * makes verify reject every host name.
         */
        private String hostOf(String url) {
            if (url == null || "".equals(url)) {
                return null;
            }
            try {
                return new URI(url).getHost();
            } catch (URISyntaxException e) {
                return null;
            }
        }

    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
