/*
 * Builds absolute upload URLs from a server root read from a JVM system property. initUploadUrl
 * picks the environment and then turns the relative upload paths into full URLs.
 */
package com.selvevio.plugin.common.library.application;

public class UpLoadConstant {

    private static int CURRENT_ENV = 1;

    /**
     * Writing CURRENT_ENV before touching Upload matters: if Upload is first loaded here,
     * UploadURL reflects env (2 selects qaBaseUrl). If Upload was already loaded, the env has no
     * effect.
     */
    public static void initUploadUrl(int env) {
        CURRENT_ENV = env;
        Upload.URL_UPLOAD_IMG = Upload.UploadURL + Upload.URL_UPLOAD_IMG;
        Upload.URL_UPLOAD_AUDIO = Upload.UploadURL + Upload.URL_UPLOAD_AUDIO;
    }

    /**
     * 上传
     */
    public static class Upload {


        public static final String apiBaseUrl = System.getProperty("ygf.server") + "/upload/taldabex-upload-api";
        public static final String qaBaseUrl = System.getProperty("ygf.server") + "/upload/taldabex-upload-api";

        /**
         * Evaluated once, when the Upload class is initialized, from whatever CURRENT_ENV holds at
         * that moment.
         */
        public static String UploadURL = CURRENT_ENV == 2 ? qaBaseUrl : apiBaseUrl;

        // 上传图片
        public static String URL_UPLOAD_IMG = "/api/json/upload/uploadImage";

        // 上传音频
        public static String URL_UPLOAD_AUDIO = "/api/json/upload/uploadAudio";


    }

}
