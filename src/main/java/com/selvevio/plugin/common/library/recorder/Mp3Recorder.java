package com.selvevio.plugin.common.library.recorder;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * 语音录制 from the microphone into the given file (AAC, 16 kHz mono, the encoder the platform
 * has; the file keeps the name the caller gives it).
 */
public class Mp3Recorder {

    private MediaRecorder mRecorder;

    public void startRecording(String path) throws IOException {
        stopRecording();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(16000);
            recorder.setAudioChannels(1);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            throw e;
        }
        mRecorder = recorder;
    }

    public void stopRecording() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } finally {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
