/*
 * Records a short video from the default camera into a timestamped .mp4 and returns its path.
 * goSmallVideoRecorder starts this activity from a headless EngineVideoFragment, which receives
 * the result. The surface callbacks own the camera, and the single button toggles between
 * startRecording and stopRecording. startRecording unlocks the camera to a MediaRecorder and
 * schedules an automatic stop at the config's longest time. stopRecording checks the length, then
 * either deletes the file or finishes with RESULT_OK. The recorder is always released before the
 * camera, because releasing it locks the camera back.
 */
package com.galdavo.smallvideorecord2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.galdavo.smallvideorecord2.model.MediaRecorderConfig;

import java.io.File;

/**
 * 小视频录制: the back camera's preview; 录制 starts recording, 完成 (or the longest time) stops it;
 * the video's path goes back in EngineVideoFragment.EngineResultData. Recordings shorter than the
 * config's shortest time are dropped.
 */
public class MediaRecorderActivity extends Activity implements SurfaceHolder.Callback {

    public static final String MEDIA_RECORDER_CONFIG_KEY = "media_recorder_config_key";

    private MediaRecorderConfig mConfig;
    private Camera mCamera;
    private MediaRecorder mRecorder;
    private SurfaceHolder mHolder;
    private Button mButton;
    private File mOutput;
    private long mStartTime;
    /**
     * Posted on the button with the longest time as its delay. It is removed on every stop and
     * when the surface is destroyed, so it cannot cut a later recording short.
     */
    private final Runnable mStopAtMax = new Runnable() {
        @Override
        public void run() {
            stopRecording();
        }
    };

    /**
     * Opens the recorder from the activity; the path of the recorded video reaches the callback.
     */
    public static void goSmallVideoRecorder(FragmentActivity activity, MediaRecorderConfig config, EngineVideoCallBack callBack) {
        // Reuses a fragment already added under this tag rather than adding another;
        // executePendingTransactions attaches a new one before startActivityForResult is called on
        // it.
        FragmentManager fm = activity.getSupportFragmentManager();
        EngineVideoFragment fragment = (EngineVideoFragment) fm.findFragmentByTag("EngineVideoFragment");
        if (fragment == null) {
            fragment = new EngineVideoFragment();
            fm.beginTransaction().add(fragment, "EngineVideoFragment").commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        // The callback is replaced on each call, so only the latest caller gets the next result.
        fragment.setCallBack(callBack);
        Intent intent = new Intent(activity, MediaRecorderActivity.class);
        intent.putExtra(MEDIA_RECORDER_CONFIG_KEY, config);
        fragment.startActivityForResult(intent, EngineVideoFragment.EngineRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing config falls back to the builder defaults: 10 s longest, 1.5 s shortest and
        // 580000 bit/s.
        mConfig = (MediaRecorderConfig) getIntent().getSerializableExtra(MEDIA_RECORDER_CONFIG_KEY);
        if (mConfig == null) {
            mConfig = new MediaRecorderConfig.Buidler().build();
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        root.addView(surfaceView);
        mButton = new Button(this);
        mButton.setText("录制");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 32 dp converted to px.
        lp.bottomMargin = (int) (32 * getResources().getDisplayMetrics().density);
        root.addView(mButton, lp);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mRecorder is non-null exactly while recording, and the button uses this as its
                // state.
                if (mRecorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
        setContentView(root);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept for startRecording, which gives the recorder this surface for its preview.
        mHolder = holder;
        try {
            mCamera = Camera.open();
            if (mCamera != null) {
                mCamera.setDisplayOrientation(90);
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            }
        } catch (Exception e) {
            // releaseCamera does nothing when open itself failed; startRecording later shows the
            // same message because mCamera is null.
            releaseCamera();
            Toast.makeText(this, "相机不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cancels the pending automatic stop and drops any recording in progress without setting a
        // result.
        mButton.removeCallbacks(mStopAtMax);
        mButton.setText("录制");
        releaseRecorder();
        releaseCamera();
    }

    private File outputDir() {
        String path = JianXiCamera.getVideoCachePath();
        // Order of choice: the path set in JianXiCamera, else the app's external Movies folder,
        // else the internal files folder when getExternalFilesDir returns null.
        File dir = path != null ? new File(path) : getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private void startRecording() {
        if (mCamera == null) {
            Toast.makeText(this, "相机不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The camera must be unlocked before MediaRecorder.setCamera; releaseRecorder locks it
            // again.
            mCamera.unlock();
            mRecorder = new MediaRecorder();
            mRecorder.setCamera(mCamera);
            // MediaRecorder needs its sources set before setProfile, and the bitrate set after
            // setProfile replaces the 480p profile's own rate, so this order matters.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
            mRecorder.setVideoEncodingBitRate(mConfig.getVideoBitrate());
            // Tags the file to be played rotated by 90°, matching the portrait preview.
            mRecorder.setOrientationHint(90);
            // The file is named by the current time in ms, so each recording gets a new file.
            mOutput = new File(outputDir(), System.currentTimeMillis() + ".mp4");
            mRecorder.setOutputFile(mOutput.getAbsolutePath());
            mRecorder.setPreviewDisplay(mHolder.getSurface());
            mRecorder.prepare();
            mRecorder.start();
            // Elapsed realtime is not affected by wall-clock changes, which keeps the duration
            // check in stopRecording meaningful.
            mStartTime = SystemClock.elapsedRealtime();
            mButton.setText("完成");
            mButton.postDelayed(mStopAtMax, mConfig.getRecordTimeMax());
        } catch (Exception e) {
            releaseRecorder();
            Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording() {
        if (mRecorder == null) {
            return;
        }
        mButton.removeCallbacks(mStopAtMax);
        // Measured before stop(), so the time stop() itself takes is not counted.
        long duration = SystemClock.elapsedRealtime() - mStartTime;
        boolean ok = true;
        try {
            // stop() throws a RuntimeException when no valid data was recorded, for example when
            // it is stopped right after start; that case is treated like a recording that is too
            // short.
            mRecorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        releaseRecorder();
        mButton.setText("录制");
        // Example: with the default 1500 ms minimum, a 1200 ms take is deleted and the activity
        // stays open for another try.
        if (!ok || duration < mConfig.getRecordTimeMin()) {
            if (mOutput != null) {
                mOutput.delete();
            }
            Toast.makeText(this, "录制时间过短", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // Only a recording that stopped cleanly and reached the shortest time gets here; its
        // absolute path becomes the result.
        intent.putExtra(EngineVideoFragment.EngineResultData, mOutput.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            // reset before release returns the recorder to idle; the camera is then locked back to
            // this process so the preview can go on or releaseCamera can free it.
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
            if (mCamera != null) {
                mCamera.lock();
            }
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The recorder goes first, so the camera is locked again before it is released.
        releaseRecorder();
        releaseCamera();
        super.onDestroy();
    }
}
