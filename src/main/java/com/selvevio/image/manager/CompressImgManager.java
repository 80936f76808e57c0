/*
 * Compresses a list of image paths through CompressEngine with fixed limits and reports the
 * outcome through an OnCompressImgListener. Paths become File objects and are compressed together
 * in one launch. The engine's multi-file callback is then turned into onSuccess with a File array,
 * or onFail with a message.
 */
package com.selvevio.image.manager;

import android.content.Context;

import com.selvevio.image.compress.CompressEngine;
import com.selvevio.image.compress.OnCompressImgListener;
import com.selvevio.image.compress.OnMultiCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 图片压缩管理类
 */
public class CompressImgManager {

    private static CompressImgManager instance;

    /**
     * Creates the instance on the first call that finds it null, and returns the stored one on
     * later calls.
     */
    public static CompressImgManager getInstance() {
        if (null == instance) {
            synchronized (CompressImgManager.class) {
                instance = new CompressImgManager();
            }
        }
        return instance;
    }

    /**
     * 压缩图片
     *
     * @param imgs              图片路径集合
     * @param compressImgListener 回调监听
     * @param context           上下文
     */
    public void compressImg(Context context, List<String> imgs, final OnCompressImgListener compressImgListener) {
        // onStart fires before the list is checked, so a null or empty list still produces onStart
        // followed by onFail.
        compressImgListener.onStart();
        final ArrayList<File> fileList = new ArrayList<>();
        if (imgs != null && imgs.size() > 0) {
            int count = imgs.size();
            for (int index = 0; index < count; index++) {
                String path = imgs.get(index);
                // Each File is built from its path exactly as given; this code does not check that
                // the file exists.
                File file = new File(path);
                fileList.add(file);
            }
            //多图压缩
            CompressEngine.get(context)
                    .putGear(4)
                    .setMaxSize(1024)
                    .setMaxHeight(1920)
                    .setMaxWidth(1080)
                    .load(fileList)
                    .launch(new OnMultiCompressListener() {
                        // Left empty because the caller's onStart was already sent before
                        // compression began.
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            // A null or empty result is reported as a failure rather than as a
                            // success with no files.
                            if (fileList != null && fileList.size() > 0) {
                                File[] files = new File[fileList.size()];
                                fileList.toArray(files);
                                compressImgListener.onSuccess(files);
                            } else {
                                compressImgListener.onFail("压缩图片失败");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            compressImgListener.onFail("压缩图片失败");
                        }
                    });
        } else {
            compressImgListener.onFail("至少选择一张图片");
        }
    }


}
