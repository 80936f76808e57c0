/*
 * Shows a camera preview on a SurfaceView under a drawn scan frame and decodes codes with one
 * ZXing MultiFormatReader. The camera opens once the fragment is resumed and the surface exists,
 * and it is released on pause. Decoding runs as a loop: a one-shot preview callback hands a frame
 * to a new worker thread, and the result is posted back to the main thread. There, a miss requests
 * the next frame, and a hit stops the loop by clearing mDecoding until continuePreview is called.
 * A gallery image uses the same reader and the same result path.
 */
package com.selvevio.sdk.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码页：相机预览并识别二维码/条码，也可从相册选图识别；识别到一次后暂停，continuePreview 后继续
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback {
    private static final int REQUEST_CODE_IMAGE = 0x3a1;

    /**
     * Worker threads post back through this handler, so the result callback and all camera calls
     * stay on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader mReader = new MultiFormatReader();
    private CaptureActivityOfResult mCaptureActivityOfResult;
    private SurfaceView mSurfaceView;
    private ViewfinderView mViewfinderView;
    private Camera mCamera;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to decide whether to open
     * the camera now or wait for the surface.
     */
    private boolean mHasSurface;
    /**
     * Gate for the frame loop: handleResult clears it and continuePreview sets it again.
     */
    private boolean mDecoding = true;
    /**
     * Lets flaseLight flip the flash mode; it is reset to false whenever the camera is released.
     */
    private boolean mTorchOn;

    public CaptureFragment() {
        // TRY_HARDER trades speed for accuracy, and CHARACTER_SET makes the reader interpret
        // content as UTF-8 where an encoding applies.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mReader.setHints(hints);
    }

    public void setCaptureActivityOfResult(CaptureActivityOfResult captureActivityOfResult) {
        mCaptureActivityOfResult = captureActivityOfResult;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // A later child of a FrameLayout draws above earlier ones, so the viewfinder overlays the
        // full-size preview.
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(context);
        root.addView(mSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewfinderView = new ViewfinderView(context);
        root.addView(mViewfinderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder holder = mSurfaceView.getHolder();
        // After a pause the surface can survive, and surfaceCreated will not fire again, so the
        // camera is opened directly.
        if (mHasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!mHasSurface) {
            mHasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        // Returns early so the camera is opened at most once until it is released.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open returns the first back-facing camera, or null when the device has none.
            mCamera = Camera.open();
            if (mCamera == null) {
                return;
            }
            // Rotates only the on-screen preview; the bytes of each preview frame keep the sensor
            // orientation.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            requestPreviewFrame();
        } catch (Exception e) {
            // Any failure while opening or starting the preview releases the partly opened camera
            // before the toast is shown.
            releaseCamera();
            Toast.makeText(getContext(), "相机打开失败，请检查相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // With mCamera null, the next requestPreviewFrame returns at once, and the loop ends.
            mCamera = null;
        }
        mTorchOn = false;
    }

    private void requestPreviewFrame() {
        if (mCamera == null || !mDecoding) {
            return;
        }
        // A one-shot callback delivers a single frame, so the next frame is requested only after
        // this one has been decoded, and frames never pile up.
        mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera camera) {
                Camera.Size size;
                try {
                    // getParameters can throw once the camera has been released; the frame is then
                    // dropped and the loop stops.
                    size = camera.getParameters().getPreviewSize();
                } catch (RuntimeException e) {
                    return;
                }
                final int width = size.width;
                final int height = size.height;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Result result = null;
                        // PlanarYUVLuminanceSource reads only the leading width*height luminance
                        // bytes of the frame. A 1280x720 frame, for example, needs at least 921600
                        // bytes; a shorter buffer counts as no result.
                        if (data != null && data.length >= width * height) {
                            result = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
                        }
                        final Result decoded = result;
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (decoded != null) {
                                    handleResult(decoded);
                                } else {
                                    // A miss asks for another frame, and this is what keeps the
                                    // scan loop running.
                                    requestPreviewFrame();
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    private Result decode(LuminanceSource source) {
        try {
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on both success and failure, clearing the reader's state before the next
            // decode.
            mReader.reset();
        }
    }

    private void handleResult(Result result) {
        // Cleared before the callback, so the loop stops; the callback may call continuePreview to
        // restart it.
        mDecoding = false;
        if (mCaptureActivityOfResult != null) {
            mCaptureActivityOfResult.getScanCodeResult(result.getText(), System.currentTimeMillis(), result.getBarcodeFormat().name());
        }
    }

    /**
     * 识别到结果后继续扫描
     */
    public void continuePreview() {
        mDecoding = true;
        requestPreviewFrame();
    }

    /**
     * 打开/关闭闪光灯
     */
    public void flaseLight() {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            // The flag is flipped before setParameters; if that call throws, the flag is reset to
            // false.
            mTorchOn = !mTorchOn;
            parameters.setFlashMode(mTorchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            mTorchOn = false;
            Toast.makeText(getContext(), "闪光灯不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从相册选一张图片识别
     */
    public void getCodeFormImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_IMAGE);
    }

    /**
     * 重画扫描框
     */
    public void drawViewfinder() {
        if (mViewfinderView != null) {
            mViewfinderView.invalidate();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a result with no image URI are all ignored.
        if (requestCode != REQUEST_CODE_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A picked image is decoded synchronously on the main thread, unlike camera frames.
        Result result = decodeImage(data.getData());
        if (result != null) {
            // A gallery hit also goes through handleResult, so it pauses the camera loop as well.
            handleResult(result);
        } else {
            Toast.makeText(getContext(), "未识别到二维码", Toast.LENGTH_SHORT).show();
        }
    }

    private Result decodeImage(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            // 相册原图可达数千万像素，按 2 的幂缩到长边不超过 2048 再识别，免得位图和像素数组占满内存
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // For a 4000x3000 image: 4000/1 > 2048, then 4000/2 = 2000, so inSampleSize is 2 and
            // the bitmap is about 2000x1500. When the bounds can't be read, the outputs are -1,
            // and the loop leaves the size at 1.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            in = getContext().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return decode(new RGBLuminanceSource(width, height, pixels));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 扫描框：中间留出方框，四周半透明遮罩
     */
    private static class ViewfinderView extends View {
        private final Paint mMaskPaint = new Paint();
        private final Paint mFramePaint = new Paint();
        private final Rect mFrame = new Rect();

        ViewfinderView(Context context) {
            super(context);
            mMaskPaint.setColor(Color.parseColor("#60000000"));
            mFramePaint.setColor(Color.parseColor("#0084FF"));
            mFramePaint.setStyle(Paint.Style.STROKE);
            mFramePaint.setStrokeWidth(4);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            // The square frame is two thirds of the shorter side, centred. For a 1080x1920 view,
            // size is 720, left is 180 and top is 600.
            int size = Math.min(width, height) * 2 / 3;
            int left = (width - size) / 2;
            int top = (height - size) / 2;
            mFrame.set(left, top, left + size, top + size);
            // Four rectangles cover the areas above, left of, right of and below the frame,
            // leaving its inside clear; the outline is drawn last.
            canvas.drawRect(0, 0, width, mFrame.top, mMaskPaint);
            canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mMaskPaint);
            canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mMaskPaint);
            canvas.drawRect(0, mFrame.bottom, width, height, mMaskPaint);
            canvas.drawRect(mFrame, mFramePaint);
        }
    }
}
