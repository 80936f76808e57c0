/*
 * Plays one sound from either a raw resource id or a file path, fixed at construction, and reports
 * the end of playback to an optional listener. play releases any earlier MediaPlayer, then creates
 * and starts a new one with this object as its completion listener. onCompletion releases that
 * player and forwards to the stored listener. If creating or starting fails, the catch block calls
 * the listener at once, so callers learn of success and failure the same way.
 */
package com.selvevio.sdk.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

@Deprecated
public class AudioPlayer implements MediaPlayer.OnCompletionListener {

    private OnCompleteListener mOnCompleteListener;

    public interface OnCompleteListener {
        void onCompletion();
    }
    
    private Context context;

    private String audioPath;

    /**
     * 音频资源源文件
     */
    private int source;

    private MediaPlayer mMediaPlayer;
    
    /**
     * 播放铃声
     * @param context 上下文
     * @param source 音频资源 id
     */
    public AudioPlayer(Context context, int source){
        this.context    = context;
        this.source     = source;
        this.audioPath  = null;
    }
    
    /**
     * 播放铃声
     * @param context 上下文
     * @param audioPath 音频路径
     */
    public AudioPlayer(Context context, String audioPath){
        this.context    = context;
        this.audioPath  = audioPath;
        this.source     = 0;
    }
    
    public void play() {
        play(null);
    }

    public void play(OnCompleteListener listener) {

        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            // A nonzero resource id takes precedence over the path. If neither is set, nothing
            // plays and the listener is never called.
            if (source != 0) {
                mOnCompleteListener = listener;
                // MediaPlayer.create returns an already prepared player, or null on failure; the
                // next call then throws, and the catch block below handles it.
                mMediaPlayer = MediaPlayer.create(context, source);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.start();

            } else if (!TextUtils.isEmpty(audioPath)) {
                mOnCompleteListener = listener;
                
                Uri uri = Uri.fromFile(new File(audioPath));
                mMediaPlayer = MediaPlayer.create(context, uri);
                mMediaPlayer.setOnCompletionListener(this);
                mMediaPlayer.start();
            }

        } catch (Exception e) {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            if (listener != null) {
                listener.onCompletion();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            mp.release();
            mMediaPlayer = null;
        } catch (Exception e) {
            // 释放失败时忽略，仍然回调
        } finally {

            // Running this in finally means the listener is still called even if release throws.
            if (mOnCompleteListener != null) {
                mOnCompleteListener.onCompletion();
            }

        }
    }

    public static class PlayToneType {

        public static final String OPEN_SUCCESS = "opne_success";
        public static final String OPEN_FAILURE = "open_failure";
    }

}
