/*
 * Builds timestamped output files for photos or videos and launches the system camera to capture
 * into a given Uri. A caller takes the shared instance, gets a target from getOutFileUri or
 * getPhotoFilesDir, then passes that Uri to takePhotos. Failures surface as CameraException
 * carrying one of the static message strings. onDestroy clears the shared instance, so the next
 * getInstance builds a new one.
 */
package com.selvevio.image.gallery.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraLoader {
    /**
     * Subfolder under the public DCIM directory; because it is static and public, changing it
     * affects every later getOutFile call.
     */
    public static String cameraFolder = "QDFolder";
    private static CameraLoader instance;
    public static String MSG_MKDIRS_FAIL = "创建相册错误";
    public static String MSG_CAMERA_FAIL = "相机不可用";
    public static String MSG_SDCARD_FAIL = "SDCard不可用";
    /**
     * Creates the shared instance on the first call and returns that same instance until onDestroy
     * clears it.
     */
    public static CameraLoader getInstance(){
        if (instance == null) {
            synchronized (CameraLoader.class){
                instance = new CameraLoader();
            }
        }
        return instance;
    }
    /**
     * Unlike getInstance, this never creates an instance, so it returns null before the first
     * getInstance call or after onDestroy.
     */
    public static CameraLoader getCameraUtils() {
        return instance;
    }
    public CameraLoader(){}

    /**
     * Availability is probed by opening the default camera. Any exception from open counts as
     * unavailable, and the finally block releases a camera that did open, so the probe does not
     * keep holding it.
     */
    public boolean isCameraCanUse(){
        boolean canUse = false;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            canUse = true;
        } catch (Exception e) {
            canUse = false;
        } finally {
            if(mCamera != null) {
                mCamera.release();
            }
        }
        return canUse;
    }

    public Uri getOutFileUri(FileType type) throws CameraException {
        return Uri.fromFile(getOutFile(type));
    }


    public File getOutFile(FileType type) throws CameraException {
        String storageState = Environment.getExternalStorageState();
        // Only the removed state is rejected here; any other state falls through to directory
        // creation, whose failure yields the mkdirs message.
        if (Environment.MEDIA_REMOVED.equals(storageState)){
            throw new CameraException(MSG_SDCARD_FAIL);
        }
        File mediaStorageDir = new File(
                        Environment
                                .getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DCIM),
                        cameraFolder);
        // exists is checked first because mkdirs returns false for a directory that already
        // exists, and that would otherwise be reported as a failure.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            throw new CameraException(MSG_MKDIRS_FAIL);
        }
        File mediaFile = new File(getFilePath(mediaStorageDir, type));
        return mediaFile;
    }

    /**
     * 应用自己的图片目录下的新文件（如编辑后的照片），目录不存在时创建
     */
    public File getPhotoFilesDir(Context context, FileType type) {
        // getExternalFilesDir can return null when external storage is unavailable; the fallback
        // is a Pictures folder inside internal app storage. The mkdirs result is not checked here.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(getFilePath(dir, type));
    }

    private String getFilePath(File dir, FileType type){
        // Create a media file name
        String mediaFilePath = null;
        // Names have one-second resolution, so two calls for the same type within the same second
        // return the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String path = dir.getPath() + File.separator;
        if (type == FileType.IMAGE) {
            mediaFilePath = path + "IMG_" + timeStamp + ".jpg";
        } else if (type == FileType.VEDIO) {
            mediaFilePath = path + "VIDEO_" + timeStamp + ".mp4";
        }
        return mediaFilePath;
    }

    public void takePhotos(Activity activity, Uri fileUri, int requestCode) throws CameraException {
        // The camera is checked before the intent is built, and an unavailable camera becomes a
        // CameraException.
        if (!isCameraCanUse()) {
            throw new CameraException(MSG_CAMERA_FAIL);
        }
        Intent intent = new Intent();
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // EXTRA_OUTPUT tells the capture app to write the full image to fileUri, and the
            // result comes back to the activity's onActivityResult with requestCode. A
            // NullPointerException here, for example from a null activity, is turned into the
            // camera message.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            activity.startActivityForResult(intent, requestCode);
        } catch (NullPointerException e) {
            throw new CameraException(MSG_CAMERA_FAIL);
        }
    }


    public enum FileType {IMAGE, VEDIO}

    public void onDestroy() {
        // Only the static reference is cleared; callers that already hold the instance can keep
        // using it.
        instance = null;
    }
}
