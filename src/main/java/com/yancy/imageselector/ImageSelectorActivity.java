/*
 * Has no layout of its own: onCreate hands the work to the app's PhotoManager and then only waits
 * for its callback. The config comes from the static field that ImageSelector.open sets just
 * before it starts this screen, so the two calls must happen in that order.
 */
package com.yancy.imageselector;

import android.app.Activity;
import android.os.Bundle;

import com.selvevio.plugin.common.library.manager.PhotoManager;

import java.util.List;

/**
 * Headless: takes a photo or picks from the album through the app's gallery (PhotoManager),
 * writes the paths into the config's pathList and finishes with RESULT_OK (RESULT_CANCELED when
 * nothing was chosen).
 */
public class ImageSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ImageConfig config = ImageSelector.sConfig;
        // Started before open() has set a config, the screen closes at once without setting a
        // result.
        if (config == null) {
            finish();
            return;
        }
        PhotoManager.IGalleryCallBack callBack = new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> paths, boolean isFinish) {
                if (paths == null || paths.isEmpty()) {
                    setResult(RESULT_CANCELED);
                } else {
                    // Clearing first replaces, rather than appends to, any paths left over from an
                    // earlier selection.
                    config.getPathList().clear();
                    config.getPathList().addAll(paths);
                    setResult(RESULT_OK);
                }
                finish();
            }

            @Override
            public void onGalleryError(int code, String msg) {
                setResult(RESULT_CANCELED);
                finish();
            }
        };
        if (config.getPhotoType() == ImageSelectorFragment.PhotoType.TakePhoto) {
            PhotoManager.getInstance().openCamera(this, callBack);
        } else {
            PhotoManager.getInstance().openGallery(this, config.isMutiSelect() ? config.getMaxSize() : 1, callBack);
        }
    }
}
