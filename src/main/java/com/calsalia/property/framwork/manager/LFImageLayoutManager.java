/*
 * Drives image views and photo screens: initLlImages fills a LinearLayout with square thumbnails
 * that each open ImagePreviewActivity at their own index, editPhoto routes a position to a preview
 * or the photo picker, and browsePhotos opens the preview through an explicit Intent. Each method
 * returns without action on a null context or activity.
 */
package com.calsalia.property.framwork.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calsalia.property.R;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.activity.GetPhotoActivity;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * 上传图片布局
 *
 */
public class LFImageLayoutManager {

    /**
     * 切换图片布局
     *
     * @param linearLayout
     * @param imgList
     */
    public static void initLlImages(Context context, LinearLayout linearLayout, ArrayList<String> imgList) {
        if (context == null || linearLayout == null) {
            return;
        }
        // An empty list hides the layout instead of leaving an empty row.
        if (CollectionUtils.isEmpty(imgList)) {
            linearLayout.setVisibility(View.GONE);
            return;
        }
        linearLayout.setVisibility(View.VISIBLE);
        // Old thumbnails are removed first, so repeated calls rebuild the row instead of appending
        // to it.
        linearLayout.removeAllViews();

        // Thumbnails are 70 dp squares scaled by screen density, with a 7 dp right margin; all
        // thumbnails share the same LayoutParams object.
        int computeW = (int) (70 * ScreenUtil.getDensity(context));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(computeW,
                computeW);
        lp.setMargins(0, 0, (int) (7 * ScreenUtil.getDensity(context)), 0);

        for (int i = 0; i < imgList.size(); i++) {
            final ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageManager.displayImageOnly(context.getApplicationContext(), imgList.get(i), iv);
            // The index is stored in the view tag so the click handler opens the preview at this
            // image.
            iv.setTag(R.id.image_tag, i);
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag(R.id.image_tag);
                    ImagePreviewActivity.startActivity(context, imgList, index, false);
                }
            });
            linearLayout.addView(iv, lp);
        }
    }

    public static void editPhoto(Activity activity, ArrayList<String> imgList, int position,
                                 int REQUEST_CODE) {
        if (activity == null || imgList == null || position < 0) {
            return;
        }
        // A position inside the list previews that image with the last flag set to true; any
        // position at or past the list size opens the picker with REQUEST_CODE.
        if (imgList.size() > position) {
            ImagePreviewActivity.startActivity(activity, imgList, position, true);
        } else {
            getPhotos(activity, REQUEST_CODE);
        }
    }

    /**
     * 选择图片
     */
    public static void getPhotos(Activity activity, int REQUEST_CODE) {
        if (activity == null) {
            return;
        }
        GetPhotoActivity.startActivity(activity, REQUEST_CODE);
    }

    public static void browsePhotos(Context context, ArrayList<String> imgList, int position) {
        if (context == null || imgList == null || imgList.isEmpty() || position < 0
                || position >= imgList.size()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The preview receives the list and the start index under the extra keys image_urls and
        // image_index.
        intent.putStringArrayListExtra("image_urls", imgList);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }
}
