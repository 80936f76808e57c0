/*
 * Gives one shared entry point for picking, shooting and cropping photos: it launches
 * GalleryManagerActivity in a chosen mode and relays the results back through callbacks. Results
 * arrive through an observer registered with ObserverSingleton, which passes selections and errors
 * to the most recently stored gallery callback and crops to the most recently stored crop
 * callback. The list of already chosen paths and the title color live on the singleton and carry
 * over between calls. After onDestroy, the next gallery, camera or crop call registers a fresh
 * observer before it launches.
 */
package com.selvevio.plugin.common.library.manager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taldabex.image.R;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.image.gallery.observer.ObserverSingleton;
import com.selvevio.plugin.common.library.activity.GalleryManagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图库插件对外暴露的api接口
 */
public class PhotoManager {

    /**
     * Created lazily by getInstance; every caller shares this one object and its stored callbacks.
     */
    private static PhotoManager instance;
    /**
     * Each gallery or camera call replaces this, so only the latest caller receives selection
     * results and errors.
     */
    private IGalleryCallBack iGalleryCallBack;
    private ICropPhotoCallBack iCropPhotoCallBack;
    /**
     * Stays in effect until setTitleColor changes it, and is sent to the gallery and crop screens.
     */
    private int titleColor = R.color.c_fe5f36;
    /**
     * Paths chosen before the current session; they count against the grid limit and are appended
     * to finished results.
     */
    private ArrayList<String> checkedPath = new ArrayList<>();
    /**
     * Set by onDestroy to mark that the observer was torn down and must be registered again.
     */
    private boolean destroyed;

    /**
     * A new observer is registered only after onDestroy, so ordinary repeated calls don't stack
     * duplicate observers.
     */
    private void reattachObserver() {
        if (destroyed) {
            ObserverSingleton.getInstance().registerObserver(new photoObserver());
            destroyed = false;
        }
    }



    public static PhotoManager getInstance() {
        if (null == instance) {
            instance = new PhotoManager();
        }

        return instance;
    }

    private PhotoManager() {
        // The first observer is registered when the singleton is built; any later ones come only
        // from reattachObserver.
        ObserverSingleton.getInstance().registerObserver(new photoObserver());
    }

    /**
     * 设置标题颜色
     * @param titleColor 颜色id
     * @return
     */
    public PhotoManager setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        // Returning the instance lets a caller chain an open call, as the action sheet in
        // LFImageLayoutManager does.
        return this;
    }


    /**
     * openGalleryDialog 打开图库，并带有裁剪功能
     * @param context
     * @param callBack
     */
    public void openPhoto2Crop(final Context context, final ICropPhotoCallBack callBack) {
        // The gallery is opened with a limit of one photo, and this overload clears checkedPath.
        // The first returned path, if any, goes to a square crop whose result reaches the caller's
        // callback.
        openGalleryDialog(context, 1, new IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> photoPath, boolean isFinish) {
                if (photoPath.size() > 0) {
                    openCrop(context, photoPath.get(0), GalleryEnums.CropMode.SQUARE, callBack);
                }
            }

            @Override
            public void onGalleryError(int code, String message) {

            }
        });
    }


    /**
     * 打开图库主界面
     * @param context
     * @param gridViewTotalNumber gridview需要展示的总格数
     */
    public void openGalleryDialog(Context context, int gridViewTotalNumber, List<String> checkedPath, IGalleryCallBack callBack) {
        // The caller's earlier selection is copied into the shared list and replaces whatever a
        // previous call stored.
        this.checkedPath.clear();
        this.checkedPath.addAll(checkedPath);
        toGalleryDialog(context, gridViewTotalNumber, GalleryEnums.GalleryMode.DIALOG.getMode(), callBack);
    }
    public void openGalleryDialog(Context context, int gridViewTotalNumber, IGalleryCallBack callBack) {
        this.checkedPath.clear();
        toGalleryDialog(context, gridViewTotalNumber, GalleryEnums.GalleryMode.DIALOG.getMode(), callBack);
    }
    public void openGalleryDialog(Context context, IGalleryCallBack callBack) {
        this.checkedPath.clear();
        toGalleryDialog(context, 1, GalleryEnums.GalleryMode.DIALOG.getMode(), callBack);
    }
    public void openGallery(Context context, int gridViewTotalNumber, List<String> checkedPath, IGalleryCallBack callBack) {
        this.checkedPath.clear();
        this.checkedPath.addAll(checkedPath);
        toGalleryDialog(context, gridViewTotalNumber, GalleryEnums.GalleryMode.GALLERY.getMode(), callBack);
    }
    public void openGallery(Context context, int gridViewTotalNumber, IGalleryCallBack callBack) {
        this.checkedPath.clear();
        toGalleryDialog(context, gridViewTotalNumber, GalleryEnums.GalleryMode.GALLERY.getMode(), callBack);
    }
    public void openGallery(Context context, IGalleryCallBack callBack) {
        this.checkedPath.clear();
        toGalleryDialog(context, 1, GalleryEnums.GalleryMode.GALLERY.getMode(), callBack);
    }
    private void toGalleryDialog(Context context, int gridViewTotalNumber, int mode, IGalleryCallBack callBack) {
        // The callback is stored and the observer restored before the limit check, so the
        // over-limit error below still reaches this caller.
        this.iGalleryCallBack = callBack;
        reattachObserver();
        // The call fails when more paths are already chosen than the grid holds: 3 chosen against
        // a total of 2 reports error 100 and opens nothing, while 2 against 2 still opens.
        if (checkedPath.size() > gridViewTotalNumber) {
            if (this.iGalleryCallBack != null) this.iGalleryCallBack.onGalleryError(100, "已选照片数达到上限，无法使用当前功能！");
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, GalleryManagerActivity.class);
        intent.putExtra(GalleryEnums.IntentParamKeys.TITLE_BACKGROUD.getValue(), this.titleColor);
        intent.putExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(), gridViewTotalNumber);
        // The earlier selection is passed along so the gallery screen receives it together with
        // the total.
        intent.putExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue(), this.checkedPath);
        intent.putExtra(GalleryEnums.IntentParamKeys.MODE.getValue(), mode);
        context.startActivity(intent);
    }

    /**
     * 打开相机
     * @param context
     * @param callBack
     */
    public void openCamera(Context context, List<String> checkedPath, IGalleryCallBack callBack) {
        this.checkedPath.clear();
        this.checkedPath.addAll(checkedPath);
        openCamera(context, callBack);
    }
    /**
     * Unlike the gallery methods this overload does not clear checkedPath, so paths stored by an
     * earlier call are still appended when the results finish. Only the camera mode is sent, with
     * no title color or limit.
     */
    public void openCamera(Context context, IGalleryCallBack callBack) {
        this.iGalleryCallBack = callBack;
        reattachObserver();
        Intent intent = new Intent();
        intent.setClass(context, GalleryManagerActivity.class);
        intent.putExtra(GalleryEnums.IntentParamKeys.MODE.getValue(), GalleryEnums.GalleryMode.CAMERA.getMode());
        context.startActivity(intent);
    }


    /**
     * 打开裁剪
     * @param context
     * @param path 裁剪照片路径
     * @param cropMode 裁剪模式
     * @param callBack
     */
    public void openCrop(Context context, String path, GalleryEnums.CropMode cropMode, ICropPhotoCallBack callBack) {
        // Stored before launch so that cropUpdate can reach it once the crop screen reports back.
        this.iCropPhotoCallBack = callBack;
        reattachObserver();
        Intent intent = new Intent();
        intent.setClass(context, GalleryManagerActivity.class);
        intent.putExtra(GalleryEnums.IntentParamKeys.TITLE_BACKGROUD.getValue(), this.titleColor);
        intent.putExtra(GalleryEnums.IntentParamKeys.MODE.getValue(), GalleryEnums.GalleryMode.CROP.getMode());
        intent.putExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams(), path);
        boolean isCircle = false;
        // Only CIRCLE gives true; SQUARE and any other mode send false as the crop-mode extra.
        switch (cropMode) {
            case CIRCLE:
                isCircle = true;
                break;
            default:
                break;
        }
        intent.putExtra(GalleryEnums.IntentParamKeys.CROP_MODE.getValue(), isCircle);
        context.startActivity(intent);

    }
    public void openCrop(Context context, String path, ICropPhotoCallBack callBack) {
        openCrop(context, path, GalleryEnums.CropMode.SQUARE, callBack);
    }


    /**
     * 监听图库固件操作返回的数据
     */
    private class photoObserver implements ObserverSingleton.Observer {

        @Override
        public void selectUpdate(ObserverSingleton observer, List<String> paths, boolean flag) {
            if (iGalleryCallBack == null) {
                Log.e("PhotoManager", "ISelectedPhotosCallBack  not found");
                return;
            }
            // When the flag is set, the earlier selection is appended to the incoming list itself
            // before it is passed on, so finished results include previous picks after the new
            // ones.
            if (flag) paths.addAll(checkedPath);
            iGalleryCallBack.onGalleryPhotos(paths, flag);
        }

        @Override
        public void cropUpdate(ObserverSingleton observer, String cropPhoto) {
            if (iCropPhotoCallBack == null) {
                Log.e("PhotoManager", "ICropPhotoCallBack  not found");
                return;
            }
            iCropPhotoCallBack.onCropPhoto(cropPhoto);
        }

        @Override
        public void onError(ObserverSingleton observer, String errorInfo) {
            if (iGalleryCallBack == null) {
                Log.e("PhotoManager", "ISelectedPhotosCallBack  not found");
                return;
            }
            // Gallery errors are reported with code 100, the same code used by the over-limit
            // check in toGalleryDialog.
            iGalleryCallBack.onGalleryError(100, errorInfo);
        }
    }


    /**
     * 图库回调监听
     */
    public interface IGalleryCallBack {
        /**
         * @param paths 选中的图片路径
         * @param isFinish 为true时paths已追加之前选中的图片路径
         */
        void onGalleryPhotos(List<String> paths, boolean isFinish);
        void onGalleryError(int code, String msg);
    }


    /**
     * 裁剪回调监听
     */
    public interface ICropPhotoCallBack {
        void onCropPhoto(String croped);
    }


    public void onDestroy() {
        // Clears the stored selection and tears down the shared observer. The destroyed flag makes
        // the next gallery, camera or crop call register a new one, while the stored callbacks
        // stay in place.
        checkedPath.clear();
        ObserverSingleton.getInstance().onDestroy();
        destroyed = true;
    }
}
