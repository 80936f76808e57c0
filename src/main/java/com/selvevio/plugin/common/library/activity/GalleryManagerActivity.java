/*
 * Acts as a windowless hand-off activity that, depending on the mode extra, shows a gallery/camera
 * action sheet, starts a photo capture, opens GalleryActivity or starts a square UCrop crop. It
 * reports each outcome to ObserverSingleton, not through setResult, and then finishes. onCreate
 * dispatches on the mode, and each path either starts a child activity or asks for permissions;
 * onRequestPermissionsResult re-enters takePhoto or toGalleryActivity once they are granted.
 * onActivityResult sends camera and gallery results to notifySelect and crop results to
 * notifyCrop. outPutFilePath and outputUri are set by takePhoto, saved in onSaveInstanceState and
 * restored in onCreate, so a capture can still be found after the activity is recreated.
 */
package com.selvevio.plugin.common.library.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.taldabex.image.R;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.image.gallery.activity.GalleryActivity;
import com.selvevio.image.gallery.enums.GalleryEnums.GalleryMode;
import com.selvevio.image.gallery.enums.GalleryEnums.IntentCropParams;
import com.selvevio.image.gallery.enums.GalleryEnums.IntentParamKeys;
import com.selvevio.image.gallery.enums.GalleryEnums.IntentRequestCode;
import com.selvevio.image.gallery.enums.GalleryEnums.Permission;
import com.selvevio.image.gallery.model.CameraException;
import com.selvevio.image.gallery.observer.ObserverSingleton;
import com.selvevio.plugin.common.library.camera2basic.CameraActivity;
import com.selvevio.image.gallery.model.CameraLoader;
import com.selvevio.plugin.common.library.utils.SystemUtil;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.log.LogUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryManagerActivity extends Activity {
    /**
     * Buffer for the paths handed to notifySelect; it is cleared before each fill and set to null
     * in onDestroy.
     */
    private ArrayList<String> list = new ArrayList<>();
    private ActionSheet actionSheet;
    /**
     * Output location from CameraLoader for the isRedmiNote7() capture path; refreshGallery scans
     * the file at its path once the capture returns.
     */
    private Uri outputUri;
    /**
     * Absolute path of the capture target file; the isRedmiNote7() branch of onActivityResult
     * reads the path from this field instead of from the result intent.
     */
    private String outPutFilePath;

    /**
     * Holds a color resource id, not a color value: getCropOptions resolves it with
     * getResources().getColor, and toGalleryActivity forwards it unchanged.
     */
    private int titleColor;
    /**
     * Upper limit on selected images, 1 by default; the sheet's camera item checks the caller's
     * already-checked list against it, and it is forwarded to GalleryActivity.
     */
    private int imageTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleColor = getIntent().getIntExtra(IntentParamKeys.TITLE_BACKGROUD.getValue(), R.color.c_fe5f36);
        imageTotal = getIntent().getIntExtra(IntentParamKeys.IMAGE_TOTAL.getValue(), 1);
        // Anything that none of the cases below matches falls back to the action sheet, the same
        // as case 1.
        int mode = getIntent().getIntExtra(IntentParamKeys.MODE.getValue(), GalleryMode.DIALOG.getMode());
        if (savedInstanceState != null) {
            // Recreated while an action was open; its result is still delivered to onActivityResult.
            outPutFilePath = savedInstanceState.getString("outPutFilePath");
            outputUri = savedInstanceState.getParcelable("outputUri");
            // A sheet still open at recreation is shown again, since nothing was launched from it.
            if (savedInstanceState.getBoolean("sheetShown")) {
                createDialog();
            }
            // Returning here keeps the mode's action from launching a second time after
            // recreation.
            return;
        }
        switch (mode) {
            case 1:
                createDialog();
                break;
            case 2:
                takePhoto();
                break;
            case 3:
                toGalleryActivity();
                break;
            case 4:
                startCropActivity();
                break;
            default:
                createDialog();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("outPutFilePath", outPutFilePath);
        outState.putParcelable("outputUri", outputUri);
        // The sheet counts as shown only if it exists and reports itself shown; onCreate uses this
        // flag to rebuild it.
        outState.putBoolean("sheetShown", actionSheet != null && actionSheet.isShown());
    }

    @Override
    protected void onDestroy() {
        list.clear();
        list = null;
        super.onDestroy();
    }

    /**
     * 裁剪图片并设置
     */
    private void startCropActivity() {
        // The image path extra is required; the text after its last '/' becomes the crop output
        // name in the cache directory, e.g. /sdcard/DCIM/a.jpg gives <cacheDir>/a.jpg.
        String mImagePath = getIntent().getStringExtra(IntentCropParams.IMAGE_PATH.getParams());
        String fileName = mImagePath.substring(mImagePath.lastIndexOf("/") + 1);
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), fileName));
        UCrop.Options cropOptions = getCropOptions();
        UCrop uCrop;
        // From API 24 (N) on, the source is passed as a content URI from the FileProvider
        // authority packageName + ".fileprovider", and the parent directory is created first;
        // older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File imageFile = new File(mImagePath);
            if (!imageFile.getParentFile().exists()) {
                imageFile.getParentFile().mkdirs();
            }
            Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
            uCrop = UCrop.of(fileUri, outputUri);
        } else {
            uCrop = UCrop.of(Uri.fromFile(new File(mImagePath)), outputUri);
        }
        // The 1:1 ratio is always applied, so the output stays square even when getCropOptions
        // turns on the circular overlay.
        uCrop = uCrop.withAspectRatio(1, 1);
        uCrop.withOptions(cropOptions);
        // The crop result comes back to onActivityResult under UCrop.REQUEST_CROP.
        uCrop.start(this);
    }

    /**
     * 裁剪参数：圆形模式下隐藏裁剪框和网格
     */
    private UCrop.Options getCropOptions() {
        // CROP_MODE true shows the circular overlay and hides the frame and grid; false, the
        // default, keeps the rectangular frame and grid.
        boolean circleDimmedLayer = getIntent().getBooleanExtra(IntentParamKeys.CROP_MODE.getValue(), false);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setToolbarColor(getResources().getColor(titleColor));
        options.setDimmedLayerColor(getResources().getColor(android.R.color.transparent));//设置裁剪时非裁剪区域颜色
        options.setCropFrameColor(getResources().getColor(android.R.color.white));
        options.setCircleDimmedLayer(circleDimmedLayer);
        options.setShowCropFrame(!circleDimmedLayer);
        options.setShowCropGrid(!circleDimmedLayer);
        return options;
    }

    /**
     * 初始化dialog
     */
    private void createDialog() {
        // Item 0 opens the gallery and item 1 the camera; the cancel button dismisses the sheet
        // and finishes, and the dismiss listener is empty, so cancel is the only sheet action that
        // ends the activity directly.
        actionSheet = DialogUtil.showActionSheet(
                this,
                new String[]{"图库", "拍照"},
                false,
                new ActionSheet.ItemClikListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int position) {
                        switch (position) {
                            case 0:
                                toGalleryActivity();
                                break;
                            case 1:
                                // The camera is refused once the caller's checked paths reach
                                // imageTotal, e.g. 3 checked with imageTotal 3; the error goes to
                                // the observer, and the return skips dismiss, so the sheet stays
                                // open.
                                ArrayList<String> list = getIntent().getStringArrayListExtra(IntentParamKeys.IMAGE_CHECKED.getValue());
                                if (list.size() >= imageTotal) {
                                    ObserverSingleton.getInstance().notifyError("已选照片数达到上限，无法使用当前功能！");
                                    return;
                                }
                                takePhoto();
                                break;
                        }
                        // Dismissing only hides the sheet; the activity stays alive to receive the
                        // child activity's result or the permission result.
                        actionSheet.dismiss();
                    }
                },
                "取消",
                new ActionSheet.CancelClickListener() {
                    @Override
                    public void onCancelClick(ActionSheet actionSheet) {
                        actionSheet.dismiss();
                        finish();
                    }
                },
                new ActionSheet.DismissListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet) {

                    }
                },
                false);

    }

    private void refreshGallery() {
        // The activity finishes only from the scan callback, so it stays open until
        // SingleMediaScanner reports that the captured file has been scanned.
        SingleMediaScanner mediaScanner = new SingleMediaScanner(GalleryManagerActivity.this, new File(outputUri.getPath()), new SingleMediaScanner.ScanListener() {
            @Override
            public void onScanFinish() {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On camera success, the isRedmiNote7() branch takes the path that takePhoto saved, and
        // the other branch reads it from CameraActivity's result under
        // IntentCropParams.IMAGE_PATH; both report with true as the second notifySelect argument,
        // and neither finishes if the path is empty.
        if (resultCode == RESULT_OK && requestCode == IntentRequestCode.REQUEST_CODE_CAMERA.getCode()) {
            if (isRedmiNote7()) {
                //小米
                if (!TextUtils.isEmpty(outPutFilePath)) {
                    list.clear();
                    list.add(outPutFilePath);
                    ObserverSingleton.getInstance().notifySelect(list, true);
                    refreshGallery();
                }
            } else {
                String outPutFilePath = data.getStringExtra(IntentCropParams.IMAGE_PATH.getParams());
                if (!TextUtils.isEmpty(outPutFilePath)) {
                    list.clear();
                    list.add(outPutFilePath);
                    ObserverSingleton.getInstance().notifySelect(list, true);
                    finish();
                }
            }

        } else {
            if (requestCode == IntentRequestCode.REQUEST_CODE_GALLERY.getCode() && resultCode == RESULT_OK) {
                list.clear();
                // GalleryActivity returns its selection under the "photos" key.
                list.addAll(data.getStringArrayListExtra("photos"));
                ObserverSingleton.getInstance().notifySelect(list, false);
            }
            if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    ObserverSingleton.getInstance().notifyCrop(resultUri.getPath());
                }
            }
            finish();

        }
    }

    private void takePhoto() {
        // Storage read and camera must both be granted; any missing ones are requested together,
        // and takePhoto runs again from onRequestPermissionsResult.
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        List<String> mPermissionList = new ArrayList<>();

        for (String perm : permission) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(perm);
            }
        }
        if (mPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()])
                    , Permission.CAMERA_PERMISSION.getCode());
            return;
        }
        // Devices matching isRedmiNote7() use the system capture with an output file prepared
        // here; all others use the library's CameraActivity, which returns the path itself.
        if (isRedmiNote7()) {
            //小米
            try {
                File outFile = CameraLoader.getInstance().getOutFile(CameraLoader.FileType.IMAGE);
                outPutFilePath = outFile.getAbsolutePath();
                outputUri = CameraLoader.getInstance().getOutFileUri(CameraLoader.FileType.IMAGE);
                // On N and above, the target file goes to the capture intent as a FileProvider
                // content URI with a read grant; below N, CameraLoader.takePhotos starts the
                // capture with outputUri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    File imageFile = new File(outFile.getAbsolutePath());
                    if (!imageFile.getParentFile().exists()) {
                        imageFile.getParentFile().mkdirs();
                    }
                    Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
                    LogUtil.d("FileProvider.getUriForFile:   " + fileUri);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    startActivityForResult(intent, IntentRequestCode.REQUEST_CODE_CAMERA.getCode());
                } else {
                    CameraLoader.getInstance().takePhotos(GalleryManagerActivity.this, outputUri, IntentRequestCode.REQUEST_CODE_CAMERA.getCode());
                }
            } catch (CameraException e) {
                ToastUtil.show(this, e.getMessage());
            }
        } else {
            startActivityForResult(new Intent(this, CameraActivity.class), IntentRequestCode.REQUEST_CODE_CAMERA.getCode());
        }
    }

    private boolean isRedmiNote7() {
        // True when the model matches either spelling (the second with spaces removed) and the
        // brand equals the given string, or, on its own, when Build.SERIAL equals the fixed value;
        // && binds before the final ||.
        return (SystemUtil.getSystemModel().equals("Redmi Note 7 Pro")
                || SystemUtil.getSystemModel().replace(" ", "").equals("RedmiNote7Pro"))
                && SystemUtil.getDeviceBrand().equals("xiaomi") || "1f3a8413".equals(Build.SERIAL);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == Permission.CAMERA_PERMISSION.getCode()) {
            boolean result = false;
            for (int i = 0; i < permissions.length; i++) {
                result = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }

            // A denial shows a toast and finishes, so no selection reaches the observer.
            if (result) {
                takePhoto();
            } else {
                ToastUtil.show(this, "未授权相机权限,请设置应用允许访问该权限");
                finish();
            }

        } else if (requestCode == Permission.READ_STORAGE_PERMISSION.getCode()) {
            // The gallery is opened only when the single requested storage permission is granted;
            // an empty result array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toGalleryActivity();
            } else {
                ToastUtil.show(this, "未授权图库访问权限,请设置应用允许访问该权限");
                finish();
            }
        }
    }

    private void toGalleryActivity() {
        // Without storage read permission, it asks for it and resumes from
        // onRequestPermissionsResult; with it, GalleryActivity gets the color, the limit and the
        // caller's checked list unchanged.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtra(IntentParamKeys.TITLE_BACKGROUD.getValue(), titleColor);
            intent.putExtra(IntentParamKeys.IMAGE_TOTAL.getValue(), imageTotal);
            intent.putExtra(IntentParamKeys.IMAGE_CHECKED.getValue(), getIntent().getStringArrayListExtra(IntentParamKeys.IMAGE_CHECKED.getValue()));
            startActivityForResult(intent, IntentRequestCode.REQUEST_CODE_GALLERY.getCode());
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    Permission.READ_STORAGE_PERMISSION.getCode());
        }
    }

}
