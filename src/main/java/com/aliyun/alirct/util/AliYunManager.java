/*
 * Keeps one shared instance that starts and stops the incoming-call ringtone and vibration, and
 * offers static helpers that turn a call message into a bean and a call length into display text.
 * init starts either or both alerts. setMediaPlayerCancle and setVibratorCancle each stop one of
 * them, so silencing a call takes both calls. The player and vibrator fields are the only state,
 * and they carry over between these calls; the static helpers use neither.
 */
package com.aliyun.alirct.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import com.aliyun.alirct.bean.MQTTReceiverBean2;

import java.util.Locale;

/**
 * 来电铃声、振动，以及呼叫消息和通话时长的转换
 */
public class AliYunManager {
    private static AliYunManager sManager;
    private MediaPlayer mMediaPlayer;
    private Vibrator mVibrator;

    private AliYunManager() {
    }

    /**
     * The instance is created lazily on first use, and the lock stops two threads from each
     * building one on that first call.
     */
    public static synchronized AliYunManager getManager() {
        if (sManager == null) {
            sManager = new AliYunManager();
        }
        return sManager;
    }

    /**
     * 来电：ring 为 true 时循环播放系统铃声，vibrate 为 true 时循环振动
     */
    public void init(Context context, boolean ring, boolean vibrate) {
        Context app = context.getApplicationContext();
        if (ring) {
            // Any player left from an earlier init is stopped and released first, so a repeated
            // call does not leave the previous ringtone looping with no reference to it.
            setMediaPlayerCancle(true);
            try {
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                mMediaPlayer.setDataSource(app, uri);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (vibrate) {
            mVibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
            if (mVibrator != null) {
                // The pattern is wait 500 ms, vibrate 1000 ms, wait 500 ms, vibrate 1000 ms. A
                // repeat index of 0 loops it from the start until cancel().
                mVibrator.vibrate(new long[]{500, 1000, 500, 1000}, 0);
            }
        }
    }

    public void setVibratorCancle() {
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }

    /**
     * 停止铃声；release 为 true 时同时释放播放器
     */
    public void setMediaPlayerCancle(boolean release) {
        // If the ringtone was never started, or has already been released, this does nothing.
        if (mMediaPlayer == null) {
            return;
        }
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With release false the stopped player is kept, and the next init releases it before
        // building a new one.
        if (release) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 呼叫消息 json 转为对象；fillGslb 为 true 时把逗号分隔的 gslbStr 转为 gslbList
     */
    public static MQTTReceiverBean2 getMQTTBean(String json, boolean fillGslb) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        MQTTReceiverBean2 bean = GsonUtils.fromJson(json, MQTTReceiverBean2.class);
        // gslbList is filled only when it is still null and gslbStr has text. A parse failure
        // arrives here as null and is returned as null.
        if (bean != null && fillGslb && bean.gslbList == null && !TextUtils.isEmpty(bean.gslbStr)) {
            bean.gslbList = bean.getGslbArray();
        }
        return bean;
    }

    /**
     * 毫秒转为 分:秒，如 65000 为 01:05
     */
    public static String getTime(int millis) {
        // Integer division drops leftover milliseconds, so 999 gives "00:00". For 65000: 65 s, 0
        // hours, giving "01:05". For 3725000: 3725 s, 1 hour, giving "01:02:05".
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 通话结束时的提示文字
     */
    public static String getZTime(int millis) {
        return "通话时长 " + getTime(millis);
    }
}
