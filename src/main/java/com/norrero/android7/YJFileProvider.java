/*
 * Empty FileProvider subclass that FileProvider7 addresses by the authority ending in
 * ".yjfileprovider".
 */
package com.norrero.android7;

import android.support.v4.content.FileProvider;

/**
 * 提供兼容android7的Uri转换
 */
public class YJFileProvider extends FileProvider {
    public YJFileProvider() {
        super();
    }
}
