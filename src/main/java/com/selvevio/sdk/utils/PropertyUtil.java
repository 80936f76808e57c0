/*
 * Loads one properties file from the app's assets into a process-wide singleton and serves lookups
 * from it. Loading happens once, in the constructor. A missing file, a read error or a null
 * application context leaves the table empty, so getValue returns null for every key. Because the
 * instance is cached, later calls do not retry the load.
 */
package com.selvevio.sdk.utils;

import android.content.Context;

import com.selvevio.sdk.base.ApplicationUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 assets/aar.properties 中的打包配置（IS_PACKAGING_AAR、AAR_VERSION_NAME）；文件不存在时取不到值
 */
public class PropertyUtil {
    private static final String FILE_NAME = "aar.properties";
    private static PropertyUtil instance;
    private final Properties properties = new Properties();

    private PropertyUtil() {
        Context context = ApplicationUtil.getContext();
        if (context == null) {
            return;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(FILE_NAME);
            properties.load(in);
        } catch (IOException ignored) {
            // 没有配置文件：不是以 aar 方式打包
        } finally {
            // The stream is closed whether loading succeeded or failed, and any error on close is
            // ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static synchronized PropertyUtil getInstance() {
        if (instance == null) {
            instance = new PropertyUtil();
        }
        return instance;
    }

    public String getValue(String key) {
        return properties.getProperty(key);
    }
}
