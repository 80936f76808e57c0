/*
 * Runs a photo pick or capture for one screen. The caller sets options through chained setters,
 * registers an OnTakePhotoCallBack, then calls showDialog or one of the open methods. Construction
 * attaches a headless TakePhotoFragment to the given FragmentManager, reusing one already tagged
 * there. Each open call turns the current fields into a GalleryFinal FunctionConfig, and the
 * handler reports cancel, failure or success. In limit-size mode, the first photo is instead
 * shrunk to the screen, cached and cropped with UCrop, and the crop result returns through that
 * fragment to the same callback.
 */
package com.frame.photo.helper;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import cn.finalteam.toolsfinal.StringUtils;

import com.frame.photo.DialogBottomSelect;
import com.frame.photo.gallery.FunctionConfig;
import com.frame.photo.gallery.GalleryFinal;
import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TakePhoto {
    private final String TAG_TAKE_PHOTO_FRAGMENT = "TAG_TAKE_PHOTO_FRAGMENT";
    private TakePhotoFragment mTakePhotoFragment;

    private FragmentActivity mActivity;
    private Fragment mFragment;

    /**
     * Kept within 1 to 9 by setSize; a value of 1 also sends showDialog to single pick.
     */
    private int mSize = 1;
    private boolean mEnableEditFlag = false;
    private boolean mEnablePreviewFlag = false;
    private boolean mEnableCropFlag = false;
    private boolean mEnableRotateFlag = false;
    private boolean mSetCropSquareFlag = false;
    private boolean mForceCropFlag = false;
    /**
     * When set, picking is single and the one result is cropped instead of being returned
     * directly.
     */
    private boolean mLimitSizeFlag = false;
    private boolean mFilterFlag = false;

    /**
     * -1 means unset; setLimitSize uses these as an aspect ratio only when both are 0 or more,
     * otherwise it crops 1:1.
     */
    private int mCropWidth = -1;
    private int mCropHeigth = -1;
    private int mMaxCropSize = 1024;

    /**
     * Both filter lists only grow: each setter call appends, and duplicates are kept.
     */
    private ArrayList<String> mFilterList = new ArrayList<>();
    private ArrayList<PhotoInfo> mFilterPhotoList = new ArrayList<>();

    /**
     * Default menu labels; setting one empty removes that entry from the dialog.
     */
    private String selectPhotoItem = "从相册中选取";
    private String takePhotoItem = "拍照";

    private DialogBottomSelect.OnMenuItemClickCallBack mCancelClickCallBack;

    private OnTakePhotoCallBack mCallBack;

    public static final String AUTHORITY = "com.frame.photo.fileprovider";

    private TakePhoto(FragmentActivity activity, Fragment fragment, FragmentManager manager) {
        if (null != activity) {
            mActivity = activity;
        }
        if (null != fragment) {
            mFragment = fragment;
        }

        findFragment(manager);
    }

    public static TakePhoto of(FragmentActivity activity) {
        return new TakePhoto(activity, null, activity.getSupportFragmentManager());
    }
    /**
     * The fragment variant uses the child manager, so the headless fragment lives inside the
     * calling fragment.
     */
    public static TakePhoto of(Fragment fragment) {
        return new TakePhoto(null, fragment, fragment.getChildFragmentManager());
    }

    /**
     * If the tag belongs to a fragment of another type, mTakePhotoFragment stays null, and a later
     * limit-size crop then does nothing.
     */
    private void findFragment(FragmentManager fm) {
        if (null != fm) {
            Fragment findFragment = fm.findFragmentByTag(TAG_TAKE_PHOTO_FRAGMENT);
            if (null == findFragment) {
                mTakePhotoFragment = new TakePhotoFragment();
                // commitAllowingStateLoss lets the add go through even after state was saved.
                // executePendingTransactions applies it at once, so the fragment is attached
                // before any crop is started through it.
                fm.beginTransaction().add(mTakePhotoFragment, TAG_TAKE_PHOTO_FRAGMENT).commitAllowingStateLoss();
                fm.executePendingTransactions();
            } else {
                if (findFragment instanceof TakePhotoFragment) {
                    mTakePhotoFragment = (TakePhotoFragment) findFragment;
                }
            }
        }
    }

    /**
     * 设置最多选择数量
     */
    public TakePhoto setSize(int size) {
        // Example: 0 becomes 1, 12 becomes 9, 5 stays 5.
        if (size < 1) {
            mSize = 1;
        } else if (size > 9) {
            mSize = 9;
        } else {
            mSize = size;
        }
        return this;
    }

    public TakePhoto setCancelClickCallBack(DialogBottomSelect.OnMenuItemClickCallBack cancelClickCallBack) {
        mCancelClickCallBack = cancelClickCallBack;
        return this;
    }

    /**
     * 是否允许编辑
     */
    public TakePhoto setEnableEdit(boolean enableEdit) {
        mEnableEditFlag = enableEdit;
        return this;
    }

    /**
     * 是否允许预览
     */
    public TakePhoto setEnablePreview(boolean enablePreview) {
        mEnablePreviewFlag = enablePreview;
        return this;
    }

    /**
     * 是否允许裁剪
     */
    public TakePhoto setEnableCrop(boolean enableCrop) {
        mEnableCropFlag = enableCrop;
        return this;
    }

    /**
     * 是否允许旋转图片
     */
    public TakePhoto setEnableRotate(boolean enableRotate) {
        mEnableRotateFlag = enableRotate;
        return this;
    }

    /**
     * 裁剪是否强制使用width、height
     */
    public TakePhoto setForceCrop(boolean forceCrop) {
        mForceCropFlag = forceCrop;
        return this;
    }

    /**
     * 是否使用正方形裁剪
     */
    public TakePhoto setCropSquare(boolean cropSquare) {
        mSetCropSquareFlag = cropSquare;
        return this;
    }

    public TakePhoto setLimitSize(boolean flag) {
        mLimitSizeFlag = flag;
        return this;
    }

    public TakePhoto setFilterFlag(boolean flag) {
        mFilterFlag = flag;
        return this;
    }

    public TakePhoto setFilterList(List<String> list) {
        mFilterList.addAll(list);
        return this;
    }

    public TakePhoto setFilterPhotoList(List<PhotoInfo> list) {
        mFilterPhotoList.addAll(list);
        return this;
    }

    public TakePhoto setSelectPhotoItem(String selectPhoto) {
        selectPhotoItem = selectPhoto;
        return this;
    }

    public TakePhoto setTakePhotoItem(String takePhoto) {
        takePhotoItem = takePhoto;
        return this;
    }

    /**
     * 裁剪宽度
     */
    public TakePhoto setCropWidth(int width) {
        mCropWidth = width;
        return this;
    }

    public TakePhoto setCropHeigth(int heigth) {
        mCropHeigth = heigth;
        return this;
    }

    public TakePhoto setCropMaxSize(int max) {
        mMaxCropSize = max;
        return this;
    }

    /**
     * 显示弹窗
     */
    public void showDialog(FragmentManager fm) {
        if (null == fm) {
            return;
        }

        // With both labels empty, no dialog is shown at all.
        if (StringUtils.isEmpty(selectPhotoItem) && StringUtils.isEmpty(takePhotoItem)) {
            return;
        }

        DialogBottomSelect dialog = DialogBottomSelect.create(fm);
        if (!StringUtils.isEmpty(selectPhotoItem)) {
            dialog.insert(DialogBottomSelect.MenuItem.create(selectPhotoItem).setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
                @Override
                public void onMenuItemClick(DialogBottomSelect.MenuItem item) {
                    // Limit-size mode forces single pick because only the first result would be
                    // cropped.
                    if (mLimitSizeFlag || mSize == 1) {
                        selectSinglePhoto();
                    } else {
                        selectMulitePhoto();
                    }
                }
            }));
        }

        if (!StringUtils.isEmpty(takePhotoItem)) {
            dialog.insert(DialogBottomSelect.MenuItem.create(takePhotoItem).setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
                @Override
                public void onMenuItemClick(DialogBottomSelect.MenuItem item) {
                    takeCamera();
                }
            }));
        }

        dialog.setCancelCallBack(mCancelClickCallBack);

        dialog.show();
    }

    /**
     * 多选
     */
    public void selectMulitePhoto() {
        // All three entry points pass request code 3001, so the handler cannot tell them apart by
        // it.
        GalleryFinal.openGalleryMuti(3001, getFunctionConfig(), mOnHandlerResultCallback);
    }

    public TakePhoto setCallBack(OnTakePhotoCallBack mCallBack) {
        this.mCallBack = mCallBack;
        return this;
    }

    /**
     * 单选
     */
    public void selectSinglePhoto() {
        GalleryFinal.openGallerySingle(3001, getFunctionConfig(), mOnHandlerResultCallback);
    }

    /**
     * 拍照
     */
    public void takeCamera() {
        GalleryFinal.openCamera(3001, getFunctionConfig(), mOnHandlerResultCallback);
    }

    /**
     * Built fresh on each open call, so setter changes made after one open apply to the next.
     */
    private FunctionConfig getFunctionConfig() {
        FunctionConfig.Builder builder = new FunctionConfig.Builder();
        builder.setEnableEdit(mEnableEditFlag);
        builder.setEnablePreview(mEnablePreviewFlag);
        builder.setEnableCrop(mEnableCropFlag);
        builder.setEnableRotate(mEnableRotateFlag);
        builder.setForceCrop(mForceCropFlag);
        builder.setCropSquare(mSetCropSquareFlag);
        builder.setCropHeight(mCropHeigth);
        builder.setCropWidth(mCropWidth);
        builder.setMutiSelectMaxSize(mSize);

        // Filtering needs the flag. The path list wins, and PhotoInfo paths are copied only when
        // it is empty. With both lists empty, no filter is set.
        if (mFilterFlag) {

            if (mFilterList.size() > 0) {
                builder.setFilter(mFilterList);
            } else if (mFilterPhotoList.size() > 0) {
                ArrayList<String> photoPaths = new ArrayList<>();
                for (PhotoInfo photoInfo : mFilterPhotoList) {
                    photoPaths.add(photoInfo.getPhotoPath());
                }
                builder.setFilter(photoPaths);
            }

        }
        return builder.build();
    }

    private GalleryFinal.OnHanlderResultCallback mOnHandlerResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null or empty result counts as a cancel, not a failure.
            if (null == resultList || resultList.size() <= 0) {
                if (null != mCallBack) {
                    mCallBack.takeCancel();
                }
            } else {
                // In limit-size mode, no success is reported here; it comes later from the crop
                // through TakePhotoFragment.
                if (mLimitSizeFlag) {
                    setLimitSize(resultList.get(0).getPhotoPath());
                } else {
                    if (null != mCallBack) {
                        mCallBack.takeSuccess(resultList);
                    }
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            if (null != mCallBack) {
                mCallBack.takeFaile(errorMsg);
            }
        }
    };

    /**
     * Decoding, scaling and writing the JPEG at quality 80 all run synchronously on the caller's
     * thread.
     */
    private void setLimitSize(String source) {
        Bitmap bitmap = BitmapUtil.getScaledAndRotatedBitmap(source);

        File cacheFile = GalleryFinal.getCacheFile();
        // Without a cache folder it returns and no callback fires at all.
        if (null == cacheFile) return;
        String dir = cacheFile.getAbsolutePath();

        String fileName = SystemClock.uptimeMillis() + ".jpg";
        File imageSourceFile = new File(dir, fileName);
        // The crop screen opens this screen-sized copy, not the original file.
        Uri sourceUri = Uri.fromFile(BitmapUtil.saveBitmap(bitmap, imageSourceFile, 80));

        String targetName = SystemClock.uptimeMillis() + ".jpg";
        File targetResultFile = new File(dir, targetName);
        Uri targetUri = Uri.fromFile(targetResultFile);

        final UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setMaxBitmapSize(mMaxCropSize);
        // 手势：缩放、无、缩放
        options.setAllowedGestures(1, 0, 1);

        if (null != mTakePhotoFragment) {
            // The callback is handed over just before the crop starts, because the crop result
            // arrives in the fragment's onActivityResult.
            mTakePhotoFragment.setOnTakePhotoCallBack(mCallBack);
            // Example: width 16 and height 9 give a 16:9 crop; if either is still -1, the crop is
            // square.
            if (mCropHeigth > -1 && mCropWidth > -1) {
                UCrop.of(sourceUri, targetUri).withAspectRatio(mCropWidth, mCropHeigth).withOptions(options).start(mTakePhotoFragment.getContext(), mTakePhotoFragment, UCrop.REQUEST_CROP);
            } else {
                UCrop.of(sourceUri, targetUri).withAspectRatio(1, 1).withOptions(options).start(mTakePhotoFragment.getContext(), mTakePhotoFragment, UCrop.REQUEST_CROP);
            }
        }
    }


}
