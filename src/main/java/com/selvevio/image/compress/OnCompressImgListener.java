/*
 * Callback interface for one image compression job, reporting its start, the resulting files or a
 * failure message.
 */
package com.selvevio.image.compress;

import java.io.File;

/**
 * 图片压缩回调
 */
public interface OnCompressImgListener {
    void onStart();

    void onSuccess(File[] files);

    void onFail(String msg);
}
