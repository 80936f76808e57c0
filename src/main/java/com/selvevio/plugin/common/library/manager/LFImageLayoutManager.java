/*
 * Builds rows of square thumbnails inside a LinearLayout and sends taps and edit requests either
 * to a full-screen preview or to photo pickers. Each row builder hides the container and then,
 * only for a non-empty list, shows it, clears old children and adds one center-cropped ImageView
 * per entry, with the entry's position stored as a view tag. Click handlers read that tag back and
 * pass it to browsePhotos, which starts the preview with the list and index as extras. The edit
 * path shows the preview for an existing index, and for an index past the end it opens the picker
 * or a gallery/camera action sheet.
 */
package com.selvevio.plugin.common.library.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.activity.GetPhotoActivity;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class LFImageLayoutManager {

    /**
     *初始化展示图片
     */
    public static void initLlImages(final Context context, LinearLayout llImages, final ArrayList<String> images) {
        // The container starts hidden, so a null or empty list leaves no row on screen; it is
        // shown again only once the checks pass.
        llImages.setVisibility(View.GONE);
        if (context != null && llImages != null && images != null && !images.isEmpty()) {
            llImages.setVisibility(View.VISIBLE);
            // Clearing first lets the same layout be refilled on every bind without thumbnails
            // from an earlier call piling up.
            llImages.removeAllViews();

            // Thumbnails are 70 density units square with a 7-unit right gap; at a density of 2.0
            // that gives a 140 by 140 pixel view and a 14 pixel gap, and the int cast drops any
            // fraction.
            final int width = (int) (ApplicationProxy.getSingleInstance().getDesity() * 70f);
            final int height = (int) (ApplicationProxy.getSingleInstance().getDesity() * 70f);

            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(width, height);
            imageLayoutParams.setMargins(0, 0, (int) (ApplicationProxy.getSingleInstance().getDesity() * 7f), 0);
            for(int i = 0; i < images.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageManager.displayImageOnly(context, images.get(i), imageView);
                // The position is kept on the view itself so the listener can recover which image
                // was tapped.
                imageView.setTag(R.id.pc_image_tag, i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag(R.id.pc_image_tag);
                        browsePhotos(context, images , index);
                    }
                });
                llImages.addView(imageView, imageLayoutParams);
            }

        }
    }

    /**
     * Same row layout as the density-based version, but each address comes from
     * AttachBean.getUrl(), size and margin are pixel values from the caller, and no click listener
     * is attached.
     */
    public static void initLlImages(Context context, LinearLayout llImages, List<AttachBean> imgList, int size, int margin) {
        llImages.setVisibility(View.GONE);
        if (context != null && llImages != null && imgList != null && !imgList.isEmpty()) {

            llImages.setVisibility(View.VISIBLE);
            llImages.removeAllViews();

            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(size, size);
            imageLayoutParams.setMargins(0, 0, margin, 0);
            for(int i = 0; i < imgList.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageManager.displayImageOnly(context, imgList.get(i).getUrl(), imageView);
                imageView.setTag(R.id.pc_image_tag, i);
                llImages.addView(imageView, imageLayoutParams);
            }
        }
    }

    /**
     * Like the density-based initLlImages for a list of paths, except that the caller supplies the
     * square size and the right margin in pixels.
     */
    public static void initLlImagesWithPath(final Context context, LinearLayout llImages, final ArrayList<String> imgUrls, int size, int margin) {
        llImages.setVisibility(View.GONE);
        if (context != null && llImages != null && imgUrls != null && !imgUrls.isEmpty()) {
            llImages.setVisibility(View.VISIBLE);
            llImages.removeAllViews();

            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(size, size);
            imageLayoutParams.setMargins(0, 0, margin, 0);
            for(int i = 0; i < imgUrls.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageManager.displayImageOnly(context, imgUrls.get(i), imageView);
                imageView.setTag(R.id.pc_image_tag, i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag(R.id.pc_image_tag);
                        browsePhotos(context, imgUrls, index);
                    }
                });
                llImages.addView(imageView, imageLayoutParams);
            }

        }
    }

    /**
     * 用于点击时选择编辑相应的图片
     * @param activity
     * @param imgUrls 图片资源列表
     * @param index   选中图片的下标
     * @param requestCode
     */
    public static void editPhoto(Activity activity, ArrayList<String> imgUrls, int index, int requestCode) {
        // Nothing happens for a null activity or list or a negative index. An index inside the
        // list previews that image; an index at or past the end, such as 3 for a three-image list,
        // is treated as an add slot and opens the picker with the same request code.
        if (activity != null && imgUrls != null && index >= 0) {
            if (imgUrls.size() > index) {
                //展示已有的图片
                ImagePreviewActivity.startActivity(activity, imgUrls, index, requestCode);
            } else {
                //获取图片进行选择
                getPhotos(activity, requestCode);
            }
        }
    }

    /**
     * Same choice as the four-argument editPhoto, but for an index past the end the useCamera flag
     * picks between the action sheet and the plain picker.
     */
    public static void editPhoto(Activity activity, ArrayList<String> imgUrls, int index, int requestCode, boolean useCamera) {
        if (activity != null && imgUrls != null && index >= 0) {
            if (imgUrls.size() > index) {
                //展示已有的图片
                ImagePreviewActivity.startActivity(activity, imgUrls, index, requestCode);
            } else {
                //获取图片进行选择
                getPhotos(activity, requestCode, imgUrls, useCamera);
            }
        }
    }

    public static void getPhotos(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        GetPhotoActivity.startActivity(activity, requestCode);
    }

    public static void getPhotos(Activity activity, int requestCode, ArrayList<String> imgUrls, boolean useCamera) {
        if (useCamera) {
            createCameraAndGalleryDialog(activity, imgUrls, requestCode);
        } else {
            if (activity == null) {
                return;
            }
            GetPhotoActivity.startActivity(activity, requestCode);
        }
    }

    private static void createCameraAndGalleryDialog(final Activity context, final ArrayList<String> imgUrls, final int requestCode) {
        // The sheet reports the chosen row by its position in the item array, so tag 0 is the
        // gallery entry and tag 1 the camera entry.
        DialogUtil.showActionSheet(context,
                new String[]{"图库", "拍照"}, false,
                new ActionSheet.ItemClikListener() {
                    @Override
                    public void onItemClick(ActionSheet sheet, int tag) {
                        switch (tag) {
                            case 0:
                            //图库
                                if (!PermissionUtils.isHaveReadPermission(context))
                                    return;
                                // This sets the title color on the shared PhotoManager, and the
                                // color stays set for its later calls. The gallery allows one
                                // photo and then opens a square crop.
                                PhotoManager.getInstance().setTitleColor(R.color.pc_c12).openPhoto2Crop(context, new PhotoManager.ICropPhotoCallBack() {
                                    @Override
                                    public void onCropPhoto(String imagePath) {
                                    }
                                });
                                break;
                            case 1:
                            //拍照
                                if (!PermissionUtils.isHavePhotoPermission(context))
                                    return;
                                GetPhotoActivity.startActivity(context, requestCode);
                                break;
                        }
                    }
                }, "取消", null).show();
    }


    public static void browsePhotos(Context context, ArrayList<String> imageUrls, int index) {
        // The index must lie inside the list, so an out-of-range tag or an empty list starts
        // nothing.
        if (context != null && imageUrls != null && !imageUrls.isEmpty() && index >= 0 && index < imageUrls.size()) {
            Intent intent = new Intent(context, ImagePreviewActivity.class);
            intent.putStringArrayListExtra("image_urls", imageUrls);
            intent.putExtra("image_index", index);
            context.startActivity(intent);
        }
    }

}
