/* Stand-in for the vendor RTC SDK (com.alivc.rtc): engine results; every callback is optional. */
package com.alivc.rtc;

public abstract class AliRtcEngineEventListener {
    public void onJoinChannelResult(int result) {
    }

    public void onLeaveChannelResult(int result) {
    }

    public void onPublishResult(int result, String publishId) {
    }

    public void onUnpublishResult(int result) {
    }

    public void onSubscribeResult(String uid, int result, AliRtcEngine.AliRtcVideoTrack videoTrack, AliRtcEngine.AliRtcAudioTrack audioTrack) {
    }

    public void onUnsubscribeResult(int result, String uid) {
    }

    public void onNetworkQualityChanged(AliRtcEngine.AliRtcNetworkQuality quality) {
    }

    public void onOccurWarning(int warn) {
    }

    public void onOccurError(int error) {
    }

    public void onConnectionLost() {
    }

    public void onTryToReconnect() {
    }

    public void onConnectionRecovery() {
    }
}
