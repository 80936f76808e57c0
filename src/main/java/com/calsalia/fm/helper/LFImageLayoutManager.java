/*
 * Static helpers that show image URLs as a row of thumbnails, open the preview screen, or open the
 * photo picker. initLlImages builds one tappable ImageView per URL inside a given LinearLayout,
 * editPhoto picks between preview and picker from the tapped position, and browsePhotos starts the
 * preview with the URL list and index as intent extras.
 */
package com.calsalia.fm.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calsalia.fm.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.activity.GetPhotoActivity;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;

/**
 * 该类提供图片的显示方式，包含如何将图片显示到布局，查看大图，选择图片等
 */

public class LFImageLayoutManager {
    /**
     * 解析图片列表，展示图片至界面
     *
     * @param context
     * @param llImages
     * @param imgList
     */
    public static void initLlImages(final Context context, LinearLayout llImages, ArrayList<String> imgList) {
        if (context == null || llImages == null) {
            return;
        }
        // A null or empty list hides the container instead of leaving old thumbnails visible.
        if (CollectionUtils.isEmpty(imgList)) {
            llImages.setVisibility(View.GONE);
            return;
        }
        llImages.setVisibility(View.VISIBLE);
        // Clearing first stops repeated calls from adding duplicate thumbnails.
        llImages.removeAllViews();

        // Sizes scale with screen density; at density 2 each thumbnail is 140 px square with a 14
        // px right margin, and all views share one params object.
        int size = (int) (70 * ApplicationProxy.getSingleInstance().getDesity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(0, 0, (int) (7 * ApplicationProxy.getSingleInstance().getDesity()), 0);
        for (int i = 0; i < imgList.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageManager.displayImage(context, imgList.get(i), imageView);
            // The index is kept in the view tag so the listener reads the position from the tapped
            // view.
            imageView.setTag(R.id.image_tag, i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag(R.id.image_tag);
                    ImagePreviewActivity.startActivity(context, imgList, position, false);
                }
            });

            llImages.addView(imageView, params);
        }
    }

    /**
     * 点击图片以后处理的图片展示与图片选择
     *
     * @param activity
     * @param list        已经加入的图片
     * @param position    点击的位置
     * @param requestCode 打开界面的需求
     */
    public static void editPhoto(Activity activity, ArrayList<String> list, int position, int requestCode) {
        if (activity == null || list == null || position < 0) {
            return;
        }

        // A position inside the list opens the preview with its last argument true; a position at
        // or past the end opens the picker, e.g. position 3 in a list of 3.
        if (list.size() > position) {
            ImagePreviewActivity.startActivity(activity, list, position, true);
        } else {
            getPhotos(activity, requestCode);
        }
    }

    /**
     * 打开获取图片界面
     *
     * @param activity
     * @param requestCode 打开界面的请求码
     */
    public static void getPhotos(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        GetPhotoActivity.startActivity(activity, requestCode);
    }

    /**
     * 图片查看界面
     *
     * @param context
     * @param imgList
     * @param position
     */
    public static void browsePhotos(Context context, ArrayList<String> imgList, int position) {
        // Any null, empty or out-of-range input returns without opening anything.
        if (context == null || imgList == null || imgList.isEmpty() || position < 0 || position >= imgList.size()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra("image_urls", imgList);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }

}
