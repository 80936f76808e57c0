/*
 * Static helpers for small thumbnail rows of image path strings. initLlImages fills a LinearLayout
 * with square thumbnails, each opening browsePhotos at its own index. editPhoto either previews an
 * existing image or, when the position is past the end of the list, starts picking a new photo
 * through getPhotos.
 */
package com.selvevio.plugin.common.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.application.ApplicationProxy;

import java.util.ArrayList;

/**
 * 图片操作模块
 */

public class LFImageLayoutManager {
    /**
     * The layout is hidden first and shown only when there is a context and a non-empty list; any
     * old thumbnails are removed before new ones are added.
     */
    public static void initLlImages(final Context context, final LinearLayout layout, final ArrayList<String> imgList) {
        int size;
        LinearLayout.LayoutParams layoutParams;


        layout.setVisibility(View.GONE);
        if (context == null || imgList == null || imgList.isEmpty()) {
            return;
        }
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();

        // 给图片容器添加图片
        size = (int) (ApplicationProxy.getSingleInstance().getDesity() * 70);
        layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.setMargins(0, 0, (int) (ApplicationProxy.getSingleInstance().getDesity() * 7), 0);

        for (int i = 0; i < imgList.size(); i++) {
            ImageView imageView = new ImageView(context);


            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//裁剪 保持图片原来的宽高 从图片中心往四周填充imageview

            ImageManager.displayImageOnly(context, imgList.get(i), imageView);
            // Each view keeps its own index as a tag, which the click listener reads back to open
            // the preview at that image.
            imageView.setTag(R.id.pc_image_tag, i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag(R.id.pc_image_tag);
                    browsePhotos(context, imgList, position);
                }
            });
            layout.addView(imageView, layoutParams);
        }
    }

    public static void editPhoto(Activity activity, ArrayList<String> imgList, int position, int reqCode) {
        if (activity == null || imgList == null || position < 0) {
            return;
        }

        // Example: with 3 images, positions 0 to 2 open the preview, while position 3 starts
        // picking a new photo.
        if (imgList.size() > position) {
            ImagePreviewActivity.startActivity(activity, imgList, position, true);
        } else {
            getPhotos(activity, reqCode);
        }

    }

    public static void getPhotos(Activity activity, int reqCode) {
        if (activity == null) {
            return;
        }
        GetPhotoActivity.startActivity(activity, reqCode);
    }

    public static void browsePhotos(Context context, ArrayList<String> imgList, int position) {
        // Null or empty lists and out-of-range positions are ignored instead of starting the
        // preview.
        if (context == null || imgList == null || imgList.isEmpty() || position < 0 || position >= imgList.size()) {
            return;
        }

        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra("image_urls", imgList);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }
}
