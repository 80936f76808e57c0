/*
 * Implements the start and failure callbacks as no-ops, leaving only onLoadSuccess to subclasses.
 */
package com.selvevio.image.manager;

/**
 * Description: 简单回调接口类
 */
public abstract class SimpleLoadImageListener implements LoadImageListener {

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFail() {

    }


}
