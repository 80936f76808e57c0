/*
 * Stand-in for the vendor RTC SDK (com.alivc.rtc.AliRtcEngine): a plain engine with no media. It keeps the
 * settings it is given, joins and leaves a channel and answers publish/subscribe, calling the listeners back on
 * the main thread as the SDK does. With no media server, a joined engine takes every other user id (the party
 * that sent the invite) as present in the channel.
 */
package com.alivc.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class AliRtcEngine {

    public enum AliRtcVideoTrack {AliRtcVideoTrackNo, AliRtcVideoTrackCamera}

    public enum AliRtcAudioTrack {AliRtcAudioTrackNo, AliRtcAudioTrackMic}

    public enum AliRtcRenderMode {AliRtcRenderModeAuto, AliRtcRenderModeClip}

    public enum AliRtcVideoProfile {AliRTCSDK_Video_Profile_480_640P_30}

    public enum AliRtcNetworkQuality {
        Network_Excellent(0), Network_Good(1), Network_Poor(2), Network_Bad(3), Network_VeryBad(4), Network_Disconnected(5), Network_Unknow(6);

        private final int value;

        AliRtcNetworkQuality(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class AliVideoCanvas {
        public View view;
        public AliRtcRenderMode renderMode = AliRtcRenderMode.AliRtcRenderModeAuto;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AliRtcEngineEventListener eventListener;
    private AliRtcEngineNotify engineNotify;
    private AliRtcAuthInfo joined;
    private boolean speakerphone;
    private boolean autoPublish;
    private boolean autoSubscribe;
    private boolean cameraPublish = true;
    private boolean audioPublish = true;
    private boolean previewing;
    private int cameraType;

    private AliRtcEngine(Context context) {
    }

    /**
     * Each call builds a new engine with its own listeners and channel state, whereas the SDK's
     * getInstance hands back one shared engine until it is destroyed.
     */
    public static AliRtcEngine getInstance(Context context) {
        return new AliRtcEngine(context);
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        eventListener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        engineNotify = notify;
    }

    public void setPreCameraType(int type) {
        cameraType = type;
    }

    public void enableSpeakerphone(boolean enable) {
        speakerphone = enable;
    }

    public void setAutoPublish(boolean autoPub, boolean autoSub) {
        autoPublish = autoPub;
        autoSubscribe = autoSub;
    }

    public void configLocalCameraPublish(boolean enable) {
        cameraPublish = enable;
    }

    public void configLocalAudioPublish(boolean enable) {
        audioPublish = enable;
    }

    /**
     * This and the other track, profile and view-config methods below do nothing here: no video
     * reaches the canvas views and no remote track changes, unlike the SDK, which applies them to
     * its media.
     */
    public void configLocalSimulcast(boolean enable, AliRtcVideoTrack track) {
    }

    public void configRemoteCameraTrack(String uid, boolean master, boolean enable) {
    }

    public void configRemoteAudio(String uid, boolean enable) {
    }

    public void configRemoteScreenTrack(String uid, boolean enable) {
    }

    public void setVideoProfile(AliRtcVideoProfile profile, AliRtcVideoTrack track) {
    }

    public void setLocalViewConfig(AliVideoCanvas canvas, AliRtcVideoTrack track) {
    }

    public void setRemoteViewConfig(AliVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public void joinChannel(final AliRtcAuthInfo authInfo, String displayName) {
        // The credentials are not checked against any server, unlike the SDK; a null credential or
        // empty conference id gives a fixed -1, and anything else joins.
        final int result = authInfo == null || TextUtils.isEmpty(authInfo.getConferenceId()) ? -1 : 0;
        if (result == 0) {
            joined = authInfo;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onJoinChannelResult(result);
                }
                if (result == 0 && autoPublish) {
                    publish();
                }
            }
        });
    }

    public void leaveChannel() {
        if (joined == null) {
            return;
        }
        joined = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onLeaveChannelResult(0);
                }
            }
        });
    }

    public void publish() {
        final int result = joined == null ? -1 : 0;
        final String publishId = joined == null ? null : joined.getUserId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onPublishResult(result, publishId);
                }
            }
        });
    }

    public void subscribe(final String uid) {
        final int result = isUserOnline(uid) ? 0 : -1;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onSubscribeResult(uid, result, AliRtcVideoTrack.AliRtcVideoTrackCamera, AliRtcAudioTrack.AliRtcAudioTrackMic);
                }
            }
        });
    }

    public boolean isUserOnline(String uid) {
        return joined != null && !TextUtils.isEmpty(uid) && !uid.equals(joined.getUserId());
    }

    public AliRtcRemoteUserInfo getUserInfo(String uid) {
        return isUserOnline(uid) ? new AliRtcRemoteUserInfo(uid) : null;
    }

    public void stopAudioPlayer() {
    }

    public void stopAudioCapture() {
    }
}
