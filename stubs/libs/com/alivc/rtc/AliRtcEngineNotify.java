/* Stand-in for the vendor RTC SDK (com.alivc.rtc): notices about the other participants; every callback is optional. */
package com.alivc.rtc;

import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;

public abstract class AliRtcEngineNotify {
    public void onRemoteUserUnPublish(AliRtcEngine engine, String uid) {
    }

    public void onRemoteUserOnLineNotify(String uid) {
    }

    public void onRemoteUserOffLineNotify(String uid) {
    }

    public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onSubscribeChangedNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onParticipantSubscribeNotify(AliSubscriberInfo[] subscriberInfos, int count) {
    }

    public void onFirstFramereceived(String channel, String userId, String trackLabel, int line) {
    }

    public void onFirstPacketSent(String channel, String userId, String trackLabel, int line) {
    }

    public void onFirstPacketReceived(String channel, String userId, String trackLabel, int line) {
    }

    public void onParticipantUnsubscribeNotify(AliParticipantInfo[] participantInfos, int count) {
    }

    public void onBye(int code) {
    }

    public void onParticipantStatusNotify(AliStatusInfo[] statusInfos, int count) {
    }
}
