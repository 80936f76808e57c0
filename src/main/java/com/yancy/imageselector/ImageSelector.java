package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * 打开图片选择: starts the selector for the config's request code; on RESULT_OK the chosen paths
 * are in the config's pathList.
 */
public class ImageSelector {

    static ImageConfig sConfig;

    private ImageSelector() {
    }

    public static void open(Fragment fragment, ImageConfig config) {
        sConfig = config;
        fragment.startActivityForResult(new Intent(fragment.getActivity(), ImageSelectorActivity.class), config.getRequestCode());
    }

    public static void open(Activity activity, ImageConfig config) {
        sConfig = config;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), config.getRequestCode());
    }
}
