/*
 * Records microphone audio as raw 16-bit PCM at 11400 Hz and streams it into a file on external
 * storage. A lazily created single instance fixes the channel, the encoding and the minimum buffer
 * size in static fields. startAudioRecord opens the AudioRecord, sets the shared isRecording flag
 * and starts a background thread that copies buffers to the file until stopAudioRecord clears the
 * flag and releases the recorder. Start must come before stop, and the recorder is kept in a
 * static field so stop can reach it.
 */
package com.pelrovo.im.sdk.eim.util.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class IMAudioRecordUtil implements Runnable{

    private static IMAudioRecordUtil recordUtil;

    private static AudioRecord audioRecord;

    private static boolean isRecording;

    public static final int frequency = 11400;

    public static int mChannel;

    public static int audioFormat;

    public static final String path = Environment.getExternalStorageDirectory() + File.separator + "IMSDK";

    public static int bufferSize ;

    /**
     * Not synchronized, so a single instance is only guaranteed when every call comes from one
     * thread.
     */
    public static IMAudioRecordUtil getInstance() {
        if(recordUtil == null) {
            recordUtil = new IMAudioRecordUtil();
        }
        return recordUtil;
    }

    private IMAudioRecordUtil() {
        mChannel = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
        audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        // Minimum buffer in bytes for this rate, channel and encoding; it also sizes the array and
        // each read on the writer thread.
        bufferSize = AudioRecord.getMinBufferSize(frequency,mChannel,audioFormat);
    }

    public void startAudioRecord(Context context) {
        Toast.makeText(context,"录音开始",Toast.LENGTH_SHORT).show();
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,frequency,AudioFormat.CHANNEL_IN_STEREO,audioFormat,bufferSize);
        audioRecord.startRecording();
        // The thread keeps its own reference because stopAudioRecord nulls the static field while
        // the loop may still be running.
        final AudioRecord recorder = audioRecord;
        isRecording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream outputStream = null;
                try {
                    // If the file cannot be opened the stream stays null, and the loop still
                    // drains the recorder without writing anything.
                    outputStream = new FileOutputStream(path);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                try{
                    byte[] buffer = new byte[bufferSize];
                    // Each pass reads at most one buffer; the loop ends once it sees isRecording
                    // cleared by stopAudioRecord.
                    while (isRecording) {
                        int read = recorder.read(buffer,0,bufferSize);
                        // Negative results from read are error codes; they are skipped rather than
                        // written.
                        if(read >= 0 && outputStream != null) {
                            outputStream.write(buffer, 0, read);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public void stopAudioRecord(Context context) {
        // The flag is cleared first so the writer loop can finish. Nulling the recorder afterwards
        // makes a repeated call do nothing beyond clearing the flag.
        isRecording = false;
        if (audioRecord != null) {
            Toast.makeText(context,"录音结束",Toast.LENGTH_SHORT).show();
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }


    @Override
    public void run() {

    }
}
