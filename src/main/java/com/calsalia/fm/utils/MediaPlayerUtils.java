/*
 * Plays a local audio file through one shared static MediaPlayer. Each call stops and resets that
 * player, loads the file by descriptor, prepares it synchronously and starts it. The completion
 * listener releases the player and clears the field, so the next call builds a new player.
 */
package com.calsalia.fm.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MediaPlayerUtils {

    private static MediaPlayer sMediaPlayer;

    public static void play(String filePath) {
        //1、创建一个MediaPlayer
        if(sMediaPlayer == null){
            sMediaPlayer = new MediaPlayer();
        }
        // A call made while a sound is playing stops it before the reset, so only one file plays
        // at a time.
        if (sMediaPlayer.isPlaying()) {
            sMediaPlayer.stop();
        }
        FileInputStream fis = null;
        try {
            //恢复player到初始状态
            sMediaPlayer.reset();

            //设置播放音频
            File file2 = new File(filePath);
            fis = new FileInputStream(file2);

            //设置播放类型音频
            sMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //设置数据源
            sMediaPlayer.setDataSource(fis.getFD());
            //设置监听器
            sMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (sMediaPlayer != null) {
                        //释放资源
                        sMediaPlayer.reset();
                        sMediaPlayer.release();
                        sMediaPlayer = null;
                    }
                }
            });
            // prepare() blocks the calling thread until the file is ready; an IOException, such as
            // a missing file, is only printed.
            sMediaPlayer.prepare();
            //准备工作要耗费大量的系统资源所以prepare()方法可能会很耗时,因此建议始终避免在UI线程中调用该方法
            sMediaPlayer.start();

        } catch (IOException e) {
            e.printStackTrace();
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
