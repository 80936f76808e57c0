/*
 * Callback interface for compressing several images, reporting the start, the list of resulting
 * files or the error that stopped it.
 */
package com.selvevio.image.compress;

import java.io.File;
import java.util.List;

/**
 * 多张图片压缩回调（主线程）
 */
public interface OnMultiCompressListener {
    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
