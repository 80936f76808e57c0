/*
 * Wraps one reusable MediaPlayer that plays either a source prepared synchronously or a URL
 * prepared asynchronously. The player is created on first use, reset between sources and released
 * by stop, after which the next start builds a new one.
 */
package com.calsalia.fm.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioPlayerUtil {
    private static final String TAG = "AudioRecordTest";
    /**
     * 播放器
     */
    private MediaPlayer mPlayer;


    /**
     * 开始加载音频并播放
     *
     * @param listener  播放完成监听
     */
    public void start(String audioPath, final MediaPlayer.OnCompletionListener listener) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        } else {
            // reset returns the player to its idle state so that setDataSource may be called
            // again.
            mPlayer.reset();
        }
        try {
            //设置声音文件
            mPlayer.setDataSource(audioPath);
            // prepare blocks until the source is ready. Any exception in this block is swallowed,
            // so a bad path plays nothing and the completion listener is never set.
            mPlayer.prepare(); //预加载声音
            mPlayer.start();
            if (listener != null) {
                mPlayer.setOnCompletionListener(listener);
            }
        } catch (Exception e) {
        }
    }

    // 播放网络录音
    public void startInternet(String UrlOrAudioPath, final MediaPlayer.OnCompletionListener listener) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        // Stops current playback before the reset so the new source replaces it.
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        mPlayer.reset();
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mPlayer.setDataSource(UrlOrAudioPath);
            // prepareAsync returns at once; playback starts in the onPrepared listener below,
            // which is also where network sources begin streaming.
            mPlayer.prepareAsync();
        } catch (Exception e) {
        }
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                player.start();
            }
        });
        if (listener != null) {
            mPlayer.setOnCompletionListener(listener);
        }
    }

    /**
     * 获得当前播放状态
     */
    public boolean isPlaying() {
        if (mPlayer == null) {
            return false;
        } else {
            return mPlayer.isPlaying();
        }
    }

    /**
     * 停止播放，并且销毁Player
     */
    public void stop() {
        // Clearing the field after release makes isPlaying return false and makes the next start
        // create a fresh player.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
