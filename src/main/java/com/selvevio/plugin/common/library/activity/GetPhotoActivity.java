/*
 * Runs a windowless photo picker that, per the GALLERY_SHOW_DIALOG type, shows a gallery and/or
 * camera action sheet or goes straight to the camera or the gallery. It then moves the chosen
 * files through BitMapUtils.move off the main thread and returns their paths to the caller through
 * setResult under "photos". Storage read permission is checked in onCreate before any UI, and
 * camera permission is checked before each capture; onRequestPermissionsResult re-enters
 * createDialog or takePhoto after a grant. mCameraUri and mAwaitingResult are saved in
 * onSaveInstanceState, so a recreated instance keeps its capture target and does not launch the
 * flow again.
 */
package com.selvevio.plugin.common.library.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.image.gallery.activity.GalleryActivity;
import com.selvevio.image.gallery.enums.GalleryEnums.IntentParamKeys;
import com.selvevio.image.gallery.enums.GalleryEnums.IntentRequestCode;
import com.selvevio.image.gallery.model.CameraException;
import com.selvevio.image.gallery.model.CameraLoader;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.user.CommonUserUtils;
import com.selvevio.plugin.common.library.utils.BitMapUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.permission.MaterialPermissions;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GetPhotoActivity extends Activity {
    /**
     * Intent extra for the type, one of the DIALOG_ and TO_ constants below; it defaults to 0 in
     * onCreate.
     */
    public static final String GALLERY_SHOW_DIALOG = "gallery_show_dialog";
    /**
     * Same key as the "photos" literal used both to read GalleryActivity's result and to write
     * this activity's result.
     */
    public static final String GALLERY_KEY = "photos";
    /**
     * int 类型，标题横向背景颜色
     */
    public static final String GALLERY_TITLE_BACKGROUD = "gallery_title_backgroud";
    /**
     * int 类型，可选图片的总数
     */
    public static final String GALLERY_IMAGE_TOTAL = "gallery_image";
    /**
     * Saved-state key under which onSaveInstanceState stores the capture file path.
     */
    public static final String CAMERA_URI = "camera_uri";

    /**
     * type 为0 图库/相机 DIALOG 入口
     */
    public static final int DIALOG_CAMERAANDGALLETY = 0;
    /**
     * type 为2 图库 DIALOG 入口
     */
    public static final int DIALOG_GALLETY = 2;
    /**
     * type 为1 相机 DIALOG 入口
     */
    public static final int DIALOG_CAMERA = 1;
    /**
     * type 为3 直接跳转相机
     */
    public static final int TO_CAMERA = 3;
    /**
     * type 为4 直接跳转图库
     */
    public static final int TO_ALLETY = 4;

    /**
     * Request codes passed to MaterialPermissions and matched in onRequestPermissionsResult.
     */
    public static final int CAMERA_PERMISSION = 102;
    public static final int READ_STORAGE_PERMISSION = 103;

    /**
     * Paths from the latest camera or gallery result; movePhoto copies this list before anything
     * is returned.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();
    private int mDialogType = 0;
    private ActionSheet actionSheet;
    private Uri mCameraUri ;
    private int mGalleryColor;
    private int mGalleryTotal;
    public KProgressHUD mProgress;
    private static final String AWAITING_RESULT = "awaiting_result";
    /**
     * True from the launch of the camera or gallery until onActivityResult; it survives
     * recreation, so onCreate neither shows the sheet nor launches again while a result is
     * pending.
     */
    private boolean mAwaitingResult;

    /**
     * Goes straight to the camera with the default color and a limit of 1.
     */
    public static void startActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, GetPhotoActivity.class);
        intent.putExtra(GALLERY_SHOW_DIALOG, TO_CAMERA);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Activity activity, int show_type, int galley_color, int galley_total, int requestCode) {
        Intent intent = new Intent(activity, GetPhotoActivity.class);
        intent.putExtra(GALLERY_SHOW_DIALOG, show_type);
        intent.putExtra(GALLERY_TITLE_BACKGROUD, galley_color);
        intent.putExtra(GALLERY_IMAGE_TOTAL, galley_total);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The capture target is restored before the extras are read; initCameraUri discards the
        // path if the file no longer exists.
        if(savedInstanceState!=null){
            String _uri = savedInstanceState.getString(CAMERA_URI);
            initCameraUri(_uri);
            mAwaitingResult = savedInstanceState.getBoolean(AWAITING_RESULT, false);
        }
        mGalleryColor = getIntent().getIntExtra(GALLERY_TITLE_BACKGROUD, R.color.pc_c1);
        mGalleryTotal = getIntent().getIntExtra(GALLERY_IMAGE_TOTAL, 1);
        mDialogType = getIntent().getIntExtra(GALLERY_SHOW_DIALOG, 0);
        // In a new instance actionSheet is still null at this point, so only mAwaitingResult
        // decides whether the flow starts.
        if (!mAwaitingResult && (actionSheet == null || !actionSheet.isShown())) {
            // createDialog runs now only when the storage check passes; otherwise
            // onRequestPermissionsResult calls it after a READ_STORAGE_PERMISSION grant.
            if (MaterialPermissions.checkDangerousPermissions(this, READ_STORAGE_PERMISSION,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
            createDialog();
            }
        }
    }

    /**
     * Empty paths and missing files leave mCameraUri null, and then onActivityResult adds no
     * camera path.
     */
    private void initCameraUri(String _uri) {
        if(TextUtils.isEmpty(_uri))return;
        File file = new File(_uri);
        if(!file.exists())return;
        mCameraUri = Uri.fromFile(file);
    }

    /**
     * Types 0 to 2 show a sheet and types 3 and 4 skip it; any other value starts nothing and
     * leaves the activity open with no UI.
     */
    private void createDialog() {
        switch (mDialogType) {
            case DIALOG_CAMERA:
                createCameraDialog();
                break;
            case DIALOG_CAMERAANDGALLETY:
                createCameraAndGalleryDialog();
                break;
            case DIALOG_GALLETY:
                createGalleryDialog();
                break;
            case TO_CAMERA:
                toCamera();
                break;
            case TO_ALLETY:
                toGallery();
                break;
        }
    }

    private void toGallery() {
        toGalleryActivity();
    }

    private void toCamera() {
       if( MaterialPermissions.checkDangerousPermissions(this, CAMERA_PERMISSION,
                Manifest.permission.CAMERA)){
           takePhoto();
       }
    }

    private void createGalleryDialog() {
        // The cancel listener is null here, and item clicks do not dismiss the sheet; xiaohui
        // dismisses it when the activity ends.
        actionSheet = DialogUtil.showActionSheet(this, new String[]{"图库"}, false, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int position) {
                switch (position) {
                    case 0:
                        toGalleryActivity();
                        break;
                }
            }
        }, "取消", null);
    }

    private void createCameraDialog() {
        actionSheet = DialogUtil.showActionSheet(this, new String[]{"拍照"}, false, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int position) {
                switch (position) {
                    case 0:
                        if (MaterialPermissions.checkDangerousPermissions(GetPhotoActivity.this, CAMERA_PERMISSION,
                                Manifest.permission.CAMERA)) {
                            takePhoto();
                        }
                        break;
                }
            }
        }, "取消", null);
    }

    private void createCameraAndGalleryDialog() {
        actionSheet = DialogUtil.showActionSheet(GetPhotoActivity.this, new String[]{"图库", "拍照"}, false, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int position) {
                switch (position) {
                    case 0:
                        toGalleryActivity();
                        break;
                    case 1:
                        if (MaterialPermissions.checkDangerousPermissions(GetPhotoActivity.this, CAMERA_PERMISSION,
                                Manifest.permission.CAMERA)) {
                            takePhoto();
                        }
                        break;
                }
            }
        }, "取消", null);
    }

    /**
     * The output URI comes from CameraLoader; with an empty user id on N and above, the system
     * camera gets a FileProvider URI for the same file, otherwise CameraLoader.takePhotos starts
     * the capture.
     */
    private void takePhoto() {
        try {
            mCameraUri = CameraLoader.getInstance().getOutFileUri(CameraLoader.FileType.IMAGE);
            String qdUserId = CommonUserUtils.getQdUserId();
            LogUtil.d("FileProvider.qdUserId:   " + qdUserId);
            // The branch depends on the user id being empty as well as on the API level, so a
            // signed-in user always takes the CameraLoader path.
            if(qdUserId.length() == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File imageFile = new File(mCameraUri.getPath());
                if (!imageFile.getParentFile().exists()) {
                    imageFile.getParentFile().mkdirs();
                }
                String fileProviderAuthory = getPackageName() + ".fileprovider";
                LogUtil.d("FileProvider.getUriForFile:   " + fileProviderAuthory);
                Uri fileUri = FileProvider.getUriForFile(this, fileProviderAuthory,imageFile);
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(intent, IntentRequestCode.REQUEST_CODE_CAMERA.getCode());
            } else {
                mCameraUri = CameraLoader.getInstance().getOutFileUri(CameraLoader.FileType.IMAGE);
                CameraLoader.getInstance().takePhotos(GetPhotoActivity.this, mCameraUri, IntentRequestCode.REQUEST_CODE_CAMERA.getCode());
            }
            // Set only after a launch succeeds; a CameraException skips it and only shows a toast.
            mAwaitingResult = true;
        } catch (CameraException e) {
            ToastUtil.show(this, e.getMessage());
        }
    }


    private void toGalleryActivity() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra(IntentParamKeys.TITLE_BACKGROUD.getValue(), mGalleryColor);
        intent.putExtra(IntentParamKeys.IMAGE_TOTAL.getValue(), mGalleryTotal);
        intent.putExtra(IntentParamKeys.IMAGE_CHECKED.getValue(), getIntent().getStringArrayListExtra(IntentParamKeys.IMAGE_CHECKED.getValue()));
        startActivityForResult(intent, IntentRequestCode.REQUEST_CODE_GALLERY.getCode());
        // Marks a pending gallery result, so a recreation while the gallery is open does not show
        // the sheet again.
        mAwaitingResult = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPhotoList.clear();
        mPhotoList = null;
        actionSheet = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                ToastUtil.show(this, "未授权相机权限,请设置应用允许访问该权限");
                xiaohui();
            }

        } else if (requestCode == READ_STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createDialog();
            } else {
                ToastUtil.show(this, "未授权文件访问权限,请设置应用允许访问该权限");
                xiaohui();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before anything else, so any result, including a cancel, ends the pending state.
        mAwaitingResult = false;
        if (resultCode == RESULT_OK && requestCode == IntentRequestCode.REQUEST_CODE_CAMERA.getCode()) {
            if (mCameraUri != null) {
                mPhotoList.clear();
                mPhotoList.add(mCameraUri.getPath());
            }
        } else {
            if (requestCode == IntentRequestCode.REQUEST_CODE_GALLERY.getCode() &&
                    resultCode == RESULT_OK) {
                mPhotoList.clear();
                mPhotoList.addAll(data.getStringArrayListExtra("photos"));
            }
        }
        // A cancel finishes the activity; movePhoto still runs but returns at once when no earlier
        // result filled the list.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
        movePhoto(mPhotoList);
    }

    /**
     * Each path is moved by BitMapUtils.move on the io scheduler and collected on the main thread,
     * and empty returns are dropped, e.g. 3 inputs with one failed move give 2 paths; completion
     * and error both call callBack with what was collected.
     */
    private void movePhoto(ArrayList<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The loading dialog shown here is dismissed only in callBack.
        mProgress = DialogUtil.showLoading(this, "loading...", null, 0.7f);

        final ArrayList<String> fileList = new ArrayList<String>();

        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
                callBack(fileList);
            }

            @Override
            public void onError(Throwable e) {
                callBack(fileList);
            }

            @Override
            public void onNext(String path) {
                if (!TextUtils.isEmpty(path)) {
                    fileList.add(path);
                }
            }
        };
        Observable.from(list).map(new Func1<String, String>() {
            @Override
            public String call(String path) {
                return BitMapUtils.move(path);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * An empty result dismisses the loader but sets no result and leaves the activity open.
     */
    private void callBack(ArrayList<String> fileList) {
        mProgress.dismiss();
        if (fileList.isEmpty()) {
            return;
        }
        // The launching intent is reused, so the caller's own extras come back together with
        // "photos".
        Intent intent = getIntent();
        intent.putStringArrayListExtra("photos", fileList);
        setResult(RESULT_OK, intent);
        xiaohui();
    }

    /**
     * Dismisses any open sheet before finishing; used both on success and on permission denial.
     */
    private void xiaohui() {
        if (actionSheet != null) {
            actionSheet.dismiss();
        }
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(AWAITING_RESULT, mAwaitingResult);
        // Only the file path is stored; onCreate builds a file URI from it again, and drops it if
        // the file is gone.
        if(mCameraUri!=null){
            outState.putString(CAMERA_URI,mCameraUri.getPath());
        }
    }
}
