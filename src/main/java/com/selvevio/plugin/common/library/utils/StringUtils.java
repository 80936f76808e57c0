/*
 * String helpers that look up app resources, treat the literal text "null" as empty, check whether
 * a file exists, and detect web URLs.
 */
package com.selvevio.plugin.common.library.utils;

import android.text.TextUtils;

import com.selvevio.plugin.common.library.application.ApplicationProxy;

import java.io.File;

public class StringUtils {

    /**
     * Returns "" instead of failing when the application proxy has no context yet.
     */
    public static String getString(int id){
        if(ApplicationProxy.getSingleInstance().getContext()==null){
            return "";
        }
        return ApplicationProxy.getSingleInstance().getContext().getResources().getString(id);
    }

    public static boolean isNull(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    /**
     * True only when the path is not empty or "null" and the file or directory exists on disk.
     */
    public static boolean isPath(String path){
        if(isNull(path)){
            return false;
        }
        return new File(path).exists();
    }

    public static boolean NotPath(String path){
        return !isPath(path);
    }

    public static boolean isUrl(String str) {
        if (isNull(str)) {
            return false;
        }

        str = str.toLowerCase();
        if (str.startsWith("http") || str.startsWith("https")) {
            return true;
        }

        return false;
    }

}
