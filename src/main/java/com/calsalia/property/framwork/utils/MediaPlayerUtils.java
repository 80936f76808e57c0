/*
 * Plays one local audio file at a time through a single static MediaPlayer shared by all callers.
 * Each play call stops whatever is playing, points the player at the new file and starts it. When
 * a track ends, the completion listener releases the player and clears the field, so the next call
 * builds a new one.
 */
package com.calsalia.property.framwork.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MediaPlayerUtils {
    private static MediaPlayer sMediaPlayer;

    public static void play(String path) {
        if (sMediaPlayer == null) {
            sMediaPlayer = new MediaPlayer();
        }
        if (sMediaPlayer.isPlaying()) {
            sMediaPlayer.stop();
        }
        File file;
        FileInputStream fis = null;
        try {
            try {
                // reset returns the player to the idle state that setDataSource requires, whether
                // it was stopped, finished or just created.
                sMediaPlayer.reset();
                file = new File(path);
                fis = new FileInputStream(file);
                sMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                sMediaPlayer.setDataSource(fis.getFD());
                sMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (sMediaPlayer != null) {
                            sMediaPlayer.reset();
                            sMediaPlayer.release();
                            sMediaPlayer = null;
                        }
                    }
                });
                // prepare blocks the calling thread until the file is ready. Only IOException is
                // caught, and other exceptions from these calls propagate after the stream is
                // closed in the finally block.
                sMediaPlayer.prepare();
                sMediaPlayer.start();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
