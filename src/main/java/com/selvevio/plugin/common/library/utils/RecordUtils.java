/*
 * Starts and stops an MP3 recording for press-and-release input, returning the recorded file's
 * path on release. actionDown and actionUp share the recorder, the recording flag, the current
 * path and the last press and release times, so they are meant to be called in pairs. A press that
 * comes less than three whole seconds after the last release is rejected.
 */
package com.selvevio.plugin.common.library.utils;

import android.content.Context;
import android.os.Environment;

import com.selvevio.plugin.common.library.recorder.Mp3Recorder;

import java.io.File;
import java.io.IOException;

public class RecordUtils {
    private boolean isRecording = false;
    private Mp3Recorder mp3Recorder;
    private long mTimeActionUp;
    private long mTimeActionDown;
    private String mRecordPath;

    public void actionDown(Context context, onVolumeCallBackListener callBackListener) {
        mTimeActionDown = TimeUtils.getTimeTamp();
        // Integer division truncates, so 2999 ms after the last release gives 2 and is rejected,
        // while 3000 ms gives 3 and is allowed. On the first press mTimeActionUp is 0, so the
        // check passes.
        if((this.mTimeActionDown-this.mTimeActionUp)/1000<3){
            this.isRecording = false;
            ToastUtil.show(context,"请不要频繁操作！");
            return;
        }
        if (this.isRecording) {
            return;
        }
        // Files go into the app's own external Downloads directory; if that directory is
        // unavailable, the press does nothing.
        File extra = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (extra == null || !extra.exists()) {
            return;
        }
        mRecordPath = extra.getPath()  + File.separatorChar
                + TimeUtils.getDate(TimeUtils.FORMAT_YMDHMS) + ".mp3";
        try {
            // Any earlier recorder is stopped before it is replaced, so two recorders never hold
            // the microphone at once.
            if (mp3Recorder != null) mp3Recorder.stopRecording();

            mp3Recorder = new Mp3Recorder();
            mp3Recorder.startRecording(mRecordPath);

            this.isRecording = true;
        } catch (IOException e) {
            e.printStackTrace();
            mRecordPath = null;
            ToastUtil.show(context, "录音启动失败");
        } catch (IllegalStateException e) {
            ToastUtil.show(context, "请确定是否打开麦克风权限");
        }
    }

    /**
     * Always returns mRecordPath. After a rejected or failed press this can be null or the path of
     * an earlier recording.
     */
    public String actionUp(Context context) {
        this.mTimeActionUp = TimeUtils.getTimeTamp();
        if (this.isRecording) {
            try{
                mp3Recorder.stopRecording();
            }catch (IllegalStateException e){
                ToastUtil.show(context, "请确定是否打开麦克风权限");
            }
            this.isRecording = false;
        }
        return mRecordPath;
    }

}
