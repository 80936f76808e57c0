/*
 * In-app camera built entirely in code: a full-screen SurfaceView preview and a 拍照 button. The
 * camera opens when the surface is created and is released when the surface or the activity is
 * destroyed. A shot is written as JPEG bytes to the app's pictures folder, and its absolute path
 * is returned under IMAGE_PATH with RESULT_OK. If saving fails, the button is enabled again and
 * the preview restarts.
 */
package com.selvevio.plugin.common.library.camera2basic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用内相机: the back camera's preview with a 拍照 button; the photo is written as JPEG to the
 * app's pictures dir and its path returned in the IMAGE_PATH extra.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Null whenever no camera is open, whether before the surface exists, after a failed open or
     * after a release; takePicture checks it first.
     */
    private Camera mCamera;
    private Button mTakeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(this);
        // The surface callbacks below drive the camera's open and release.
        surfaceView.getHolder().addCallback(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mTakeButton = new Button(this);
        mTakeButton.setText("拍照");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // A 32 dp bottom margin in pixels, e.g. 96 px at a density of 3.
        lp.bottomMargin = (int) (32 * getResources().getDisplayMetrics().density);
        root.addView(mTakeButton, lp);
        mTakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        setContentView(root);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() opens the first back-facing camera and returns null on devices that
            // have none.
            mCamera = Camera.open();
            if (mCamera == null) {
                ToastUtil.show(this, "相机不可用");
                return;
            }
            // A 90-degree turn applies only to the preview; the JPEG passed to onPictureTaken is
            // not rotated by it.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            // Releases whatever was opened before the failure, so the camera is not left held.
            releaseCamera();
            ToastUtil.show(this, "相机不可用");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera when the surface goes away; surfaceCreated opens it again if the
        // surface comes back.
        releaseCamera();
    }

    private void takePicture() {
        if (mCamera == null) {
            ToastUtil.show(this, "相机不可用");
            return;
        }
        // Disabled so a second tap cannot start another capture while this one is pending.
        mTakeButton.setEnabled(false);
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                File file = savePicture(data);
                if (file == null) {
                    ToastUtil.show(CameraActivity.this, "保存照片失败");
                    mTakeButton.setEnabled(true);
                    // The preview stops after takePicture, so it has to be restarted before
                    // another shot can be taken.
                    camera.startPreview();
                    return;
                }
                Intent intent = new Intent();
                // The path goes back under IMAGE_PATH, the key the crop flow also uses.
                intent.putExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams(), file.getAbsolutePath());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private File savePicture(byte[] data) {
        // getExternalFilesDir returns null when external storage is unavailable, so app-internal
        // storage is used instead.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The name only changes once per second, and FileOutputStream overwrites a file that
        // already has that name.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            // The return happens inside try, yet finally still closes the stream before the method
            // exits.
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing when the camera is already released, so the repeated calls from
     * surfaceDestroyed and onDestroy are harmless.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Also releases the camera if the activity ends without surfaceDestroyed having run.
        releaseCamera();
        super.onDestroy();
    }
}
