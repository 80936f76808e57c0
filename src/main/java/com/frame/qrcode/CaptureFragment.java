/*
 * Scans codes from the camera. The fragment's view is a bare SurfaceView, and its creation opens
 * the default camera, starts the preview and registers the fragment for preview frames. Each frame
 * is decoded by one shared zxing reader. The first success clears the decoding flag and posts the
 * text to the AnalyzeCallback on the main thread. restart() sets the flag again, and the camera is
 * released when the surface or the view is destroyed.
 */
package com.frame.qrcode;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫码: shows the back camera's preview and decodes its frames with zxing until a code is read,
 * which goes to the AnalyzeCallback once; restart() scans again.
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private Camera camera;
    private SurfaceView surfaceView;
    /**
     * Gate for onPreviewFrame: true while frames should be decoded, and cleared after the first
     * hit so the callback fires once per scan.
     */
    private boolean decoding = true;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Results are posted to the main looper, so the callback runs on the main thread after the
     * current frame's handling ends.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        surfaceView = new SurfaceView(inflater.getContext());
        surfaceView.getHolder().addCallback(this);
        return surfaceView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() picks the first back-facing camera and returns null if there is none;
            // a failure to open throws and lands in the catch.
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            // Rotates only the on-screen preview; the bytes given to onPreviewFrame keep the
            // sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // Frees a camera that was opened before the failure, then reports the failure.
            releaseCamera();
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!decoding || data == null) {
            return;
        }
        // Default preview frames are NV21, whose first width×height bytes are the luminance plane
        // that PlanarYUVLuminanceSource reads; the whole frame is used, not cropped and not
        // mirrored.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                    0, 0, size.width, size.height, false);
            // decodeWithState throws when the frame holds no code, so the lines after it run only
            // on success.
            final Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // Cleared before posting, so the frames that follow stop decoding even before the
            // callback runs.
            decoding = false;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (analyzeCallback != null) {
                        // No bitmap of the code is passed, only the decoded text.
                        analyzeCallback.onAnalyzeSuccess(null, result.getText());
                    }
                }
            });
        } catch (Exception e) {
            // no code in this frame
        } finally {
            // The reader is reset after every frame, found or not, so the next decodeWithState
            // call starts without state from this one.
            reader.reset();
        }
    }

    /**
     * 重新扫描
     */
    public void restart() {
        // Re-registers the frame callback and restarts the preview. Once the camera has been
        // released this touches nothing, and a new surface reopens it in surfaceCreated.
        decoding = true;
        if (camera != null) {
            camera.setPreviewCallback(this);
            camera.startPreview();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The frame callback is removed before the preview stops and the camera is released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onDestroyView() {
        // releaseCamera does nothing once the field is null, so releasing here after
        // surfaceDestroyed is harmless.
        releaseCamera();
        super.onDestroyView();
    }
}
