/*
 * Lets the user draw on one image and returns the edited copy to the screen that launched it.
 * Start it through startActivityForResult with GraffitiParams holding the image path, the paint
 * size and a position string. Missing params, an empty path or an unreadable bitmap finish it
 * before the layout is set. Save calls GraffitiView.save, whose onSaved callback writes a JPEG and
 * returns its path with RESULT_OK. Cancel finishes with no result, and save failures return
 * RESULT_ERROR.
 */
package com.selvevio.plugin.common.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import cn.forward.androids.utils.ImageUtils;
import cn.forward.androids.utils.StatusBarUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.selvevio.plugin.common.library.R;
import com.selvevio.image.gallery.model.CameraLoader;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.photoedit.GraffitiListener;
import com.selvevio.plugin.common.library.utils.photoedit.GraffitiParams;
import com.selvevio.plugin.common.library.utils.photoedit.GraffitiSelectableItem;
import com.selvevio.plugin.common.library.utils.photoedit.GraffitiView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 涂鸦编辑界面
 */
public class PhotoRewriteEditActivity extends AppCompatActivity {

    private String mImagePath;
    public final static String KEY_IMAGE_PATH = "key_image_path";
    public final static String KEY_PARAMS = "key_graffiti_params";
    private GraffitiParams mGraffitiParams;
    private GraffitiView mGraffitiView;
    private Bitmap mBitmap;
    /**
     * Opaque string from the caller, returned as the "position" extra so the caller knows which
     * list entry was edited.
     */
    private String position;

    public static void startActivityForResult(Activity activity, GraffitiParams params, int req) {
        Intent intent = new Intent(activity, PhotoRewriteEditActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivityForResult(intent, req);
        // Fade transition applied to the activity that launches the editor.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarTranslucent(this, true, false);

        if (mGraffitiParams == null) {
            mGraffitiParams = getIntent().getExtras().getParcelable(KEY_PARAMS);
        }
        if (mGraffitiParams == null) {
            finish();
            return;
        }

        mImagePath = mGraffitiParams.mImagePath;
        position = mGraffitiParams.position;
        if (mImagePath == null || mImagePath.isEmpty()) {
            finish();
            return;
        }

        // Must run before setContentView below, as Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBitmap = ImageUtils.createBitmapFromPath(mImagePath, this);
        if (mBitmap == null) {
            finish();
            return;
        }

        //设置布局
        setContentView(R.layout.pc_activity_photo_rewrite_edit);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.viewStatus));
        FrameLayout containerLayout = (FrameLayout) findViewById(R.id.graffiti_container);

        //取消
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult here, so the caller gets RESULT_CANCELED with a null Intent.
                finish();
            }
        });

        //保存
        findViewById(R.id.tv_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGraffitiView != null) {
                    mGraffitiView.save();
                }
            }
        });

        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGraffitiView != null) {
                    mGraffitiView.clear();
                }
            }
        });

        mGraffitiView = new GraffitiView(this, mBitmap, mGraffitiParams.mEraserPath, mGraffitiParams.mEraserImageIsResizeable, new GraffitiListener() {
            @Override
            public void onReady() {
                // A positive size from the params is used; otherwise the view keeps its own
                // default. ImagePreviewActivity3 passes 20.
                mGraffitiView.setPaintSize(mGraffitiParams.mPaintSize > 0 ? mGraffitiParams.mPaintSize : mGraffitiView.getPaintSize());
                mGraffitiView.setPen(GraffitiView.Pen.HAND);
                mGraffitiView.setShape(GraffitiView.Shape.HAND_WRITE);
            }

            @Override
            public void onSaved(Bitmap bitmap, Bitmap bitmapEraper) {
                if (bitmapEraper != null) {
                    //过程文件，需要手动回收
                    bitmapEraper.recycle();
                }
                // The edited bitmap is written to a fresh file from CameraLoader; the original file
                // is deleted only once that write has succeeded, unless the fresh name is the
                // original's (names repeat within one second).
                File file = CameraLoader.getInstance().getPhotoFilesDir(PhotoRewriteEditActivity.this, CameraLoader.FileType.IMAGE);
                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(file);
                    // JPEG at quality 95; a false return is treated as a save error.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream)) {
                        if (!file.getAbsolutePath().equals(mGraffitiParams.mImagePath)) {
                            FileUtils.deleteFile(mGraffitiParams.mImagePath);
                        }
                        Intent intent = new Intent();
                        intent.putExtra(KEY_IMAGE_PATH, file.getAbsolutePath());
                        // The position string is returned unchanged for the caller to parse.
                        intent.putExtra("position", position);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        onError(-2, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(-2, e.getMessage());
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(int i, String msg) {
                // Only the result code is set, so the caller receives null data.
                setResult(RESULT_ERROR);
                finish();
            }

            @Override
            public void onCreateSelectableItem(GraffitiView.Pen pen, float x, float y) {

            }

            @Override
            public void onSelectedItem(GraffitiSelectableItem selectableItem, boolean selected) {

            }
        });

        mGraffitiView.setIsDrawableOutside(mGraffitiParams.mIsDrawableOutside);

        containerLayout.addView(mGraffitiView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * 出现错误时返回的结果码
     * 值为：{@value}
     */
    public final static int RESULT_ERROR = -111;
}
