/*
 * Classifies the device ROM by reading system properties through reflection on
 * android.os.SystemProperties. checkOS returns "HUAIWEI" when ro.build.version.emui is non-empty.
 * Otherwise it returns "MI" when ro.miui.ui.version.name is non-empty, and "OTHER" in every
 * remaining case.
 */
package com.taldabex.entrycomponent.util;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class OSCheckUtil {

    /**
     * 通过反射来检测是用小米还是华为
     *
     * @param context
     * @return "HUAIWEI"、"MI" 或 "OTHER"
     */
    public static String checkOS(Context context) {
        String os = "OTHER";
        try {
            @SuppressWarnings("rawtypes")
            Class clz = context.getClassLoader().loadClass(
                    "android.os.SystemProperties");
            @SuppressWarnings("unchecked")
            Method method = clz.getMethod("get", new Class[]{String.class});
            String emui = (String) method.invoke(clz,
                    new Object[]{"ro.build.version.emui"});
            // The emui property is checked first, so it decides the result even when the miui
            // property is also set.
            if (!TextUtils.isEmpty(emui)) {
                os = "HUAIWEI";
            } else {
                String miui = (String) method.invoke(clz, new Object[]{"ro.miui.ui.version.name"});
                if (!TextUtils.isEmpty(miui)) {
                    os = "MI";
                }
            }
        } catch (Exception e) {
            // Any reflection failure, such as the class or method not being found, is logged and
            // the result stays "OTHER".
            e.printStackTrace();
        }


        return os;
    }
}
