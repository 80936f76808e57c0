/*
 * A serializable holder with one string field and its accessors. The nested CustomConfig declares
 * no fields of its own.
 */
package com.selvevio.bean.guanjia;

import java.io.Serializable;

/**
 * 用户的应用配置；customConfig 为嵌套的 json 字符串，解析为 {@link CustomConfig}
 */
public class AppConfigBean implements Serializable {
    private String customConfig;

    public String getCustomConfig() {
        return customConfig;
    }

    public void setCustomConfig(String customConfig) {
        this.customConfig = customConfig;
    }

    public static class CustomConfig implements Serializable {
    }
}
