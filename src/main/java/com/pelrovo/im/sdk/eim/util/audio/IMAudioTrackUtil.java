/*
 * Plays a raw PCM file from external storage through an AudioTrack in streaming mode at 11400 Hz,
 * 16-bit stereo. A lazily created single instance stores the encoding and a minimum buffer size in
 * static fields. playAudio builds the track with the stream-type constructor before Lollipop, or
 * with AudioAttributes on newer releases. It then reads the file in 4 KB chunks and writes each
 * one to the track on the calling thread, blocking until the file ends. The finally block stops
 * and releases the track and closes the stream, whether or not an exception was thrown.
 */
package com.pelrovo.im.sdk.eim.util.audio;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class IMAudioTrackUtil {

    private static IMAudioTrackUtil trackUtil;

    private static AudioTrack track;

    private static int frequency = 11400;

    private static int channel;

    private static int audioFormat;

    private static int bufferSize;

    public static IMAudioTrackUtil getInstance() {
        if(trackUtil == null) {
            trackUtil = new IMAudioTrackUtil();
        }
        return trackUtil;
    }

    private IMAudioTrackUtil() {
        channel = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        // Sized for a mono channel; only the Lollipop-and-later branch uses this value.
        bufferSize = AudioTrack.getMinBufferSize(frequency,channel,audioFormat);
    }

    public void playAudio() {

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // This branch computes its own minimum buffer for stereo output instead of using the
            // bufferSize field.
            track = new AudioTrack(AudioManager.STREAM_MUSIC,frequency,AudioFormat.CHANNEL_OUT_STEREO,audioFormat,AudioTrack.getMinBufferSize(frequency,AudioFormat.CHANNEL_OUT_STEREO,audioFormat), AudioTrack.MODE_STREAM);
        } else {
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
            builder.setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED);

            AudioFormat.Builder formatBuilder = new AudioFormat.Builder();
            formatBuilder.setEncoding(AudioFormat.ENCODING_PCM_16BIT);
            formatBuilder.setSampleRate(frequency);
            formatBuilder.setChannelMask(AudioFormat.CHANNEL_OUT_STEREO);

            // AUDIO_SESSION_ID_GENERATE lets the framework assign a new audio session id to this
            // track.
            track = new AudioTrack(builder.build(),formatBuilder.build(),bufferSize,AudioTrack.MODE_STREAM,AudioManager.AUDIO_SESSION_ID_GENERATE);
        }
        // play is called before any data is written, so sound starts as soon as write supplies the
        // first chunk.
        track.play();
        File file = new File(Environment.getExternalStorageDirectory()+"/ZZZZZZZZZZZZZZZZZZZZ.3gp");
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte data[] = new byte[4*1024];
            int len = 0;
            do{
                len = inputStream.read(data,0,data.length);
                if(len > 0) {
                    // In stream mode this write blocks until the data is queued, which paces the
                    // loop to playback speed.
                    track.write(data,0,len);
                }
            }while(0xffffffff != len);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Also runs when the file is missing, so the track already started above is still
            // stopped and released.
            if(track != null){
                track.stop();
                track.release();
                track = null;
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
