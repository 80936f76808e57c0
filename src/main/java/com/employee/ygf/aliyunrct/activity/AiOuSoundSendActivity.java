/*
 * Runs the calling side of a one-to-one call on an AliRtcEngine: it checks the network, sets up
 * the engine with a local camera preview, and starts a wait timer that ends the call if nobody
 * answers. Engine callbacks report remote tracks to updateRemoteDisplay, which on the UI thread
 * picks a video layout (remote full screen, local in a small window) or an audio-only layout,
 * marks the call connected and starts a duration timer. MQTT callbacks (onBusy, onUpLoadBusy,
 * onClose) can end the screen, but only while the AliConifg sender flag set in dealWithView is
 * still true. The state the steps share is isConnected, isOnlyAudio, isLocalSmallWindow, mUid and
 * the tag on the hands-free button. onDestroy clears the flag, releases the engine, cancels
 * vibration and media playback, and unregisters the network callback.
 */
package com.employee.ygf.aliyunrct.activity;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.aliyun.alirct.AliConifg;
import com.aliyun.alirct.bean.MQTTReceiverBean3;
import com.aliyun.alirct.bean.RTCAuthInfo;
import com.aliyun.alirct.interfaces.MqttMsgCallBack;
import com.aliyun.alirct.util.AliYunManager;
import com.aliyun.alirct.util.NetUtils;
import com.aliyun.alirct.util.NetworkCallbackImpl;
import com.aliyun.alirct.view.VideoContainerFrameLayout;
import com.employee.ygf.R;
import com.employee.ygf.aliyunrct.timer.OnTimerListener;
import com.employee.ygf.aliyunrct.timer.SoonTimer;
import com.employee.ygf.aliyunrct.timer.SoonTimerTask;
import com.employee.ygf.aliyunrct.utils.ToastUtils;
import com.employee.ygf.aliyunrct.utils.ViewTools;
import com.employee.ygf.nModle.ActivityStack;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.utils.Logger;
import com.employee.ygf.nView.widget.snackbar.ScreenUtil;

import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;
import org.webrtc.sdk.SophonSurfaceView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 语音发起界面
 */
public class AiOuSoundSendActivity extends BaseActivity implements MqttMsgCallBack{
    public static final String TAG = AiOuSoundSendActivity.class.getSimpleName();
    @BindView(R.id.iv_sound_default)
    ImageView mIvSoundDefaul;
    @BindView(R.id.tv_receiver_name)
    TextView mTvReceiverName;
    TextView mTvTypeDescrible;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_change_voice_receiver)
    TextView mTvChangeVoiceReceiver;
    ImageView mIvFloatLayer;
    @BindView(R.id.sf_send_sound_view)
    SophonSurfaceView mSfSenderSoundView;
    private SophonSurfaceView mSfReceiverSoundView;
    @BindView(R.id.tv_sound_hand_free)
    TextView mTvSoundHandFree;
    @BindView(R.id.tv_change_voice)
    TextView mTvChangeVoice;
    LinearLayout mLlSend;
    @BindView(R.id.fl_container)
    VideoContainerFrameLayout mFlContainer;
    @BindView(R.id.tv_sound_hand_up)
    TextView mTvSoundHandUp;
    @BindView(R.id.tv_sound_hand_up_reciver)
    TextView mTvSoundHandUpReciver;

    private String deviceId;
    private String deviceName;
    private RTCAuthInfo rtcAuthInfo;
    private boolean isBusy;
    private AliYunManager mPlayerManager;
    private ConnectivityManager connectivityManager;
    private NetworkCallbackImpl networkCallback;
    /**
     * Last count reported by the duration timer; onFinish and onClose multiply it by 1000 before
     * formatting, so it is read as seconds.
     */
    private int mConnectTime;
    private SoonTimerTask soonTimerTask;
    /**
     * Tag values for the hands-free button. HANDFREEOPEN means the speaker is currently off and
     * the next tap turns it on; HANDFREECLOSE means the reverse.
     */
    private final String HANDFREEOPEN = "2";//免提打开
    private final String HANDFREECLOSE = "3";//免提关闭
    private AliRtcEngine aliRtcEngine;
    private String mUid;
    /**
     * True while the local preview sits in the small window and the remote view fills the screen.
     * onClickRemote only acts when it is false and onClickLocal only when it is true, so each call
     * flips it once.
     */
    private boolean isLocalSmallWindow = false;//是否被点击为小屏
    /**
     * The small-window size and margins are turned from dp into pixels once, when the field is
     * set, using the application context.
     */
    private int smallWindowWidth = ScreenUtil.dp2px(AppUtil.getApplication(), 120);//小窗口的宽度
    private int smallWindowHeight = ScreenUtil.dp2px(AppUtil.getApplication(), 160);//小窗口的高度
    private int marginTop = ScreenUtil.dp2px(AppUtil.getApplication(), 28);//小窗口距离顶部的高度
    private int marginRight = ScreenUtil.dp2px(AppUtil.getApplication(), 6);//小窗口距离右部的值
    /**
     * Compared with the wait timer's count; the call is dropped when the count equals this value
     * and no answer has come.
     */
    private final int waitReceiverTime = 30;//等待对方应答的时间
    /**
     * Set only in dealView. Once it is true the wait timeout no longer finishes the screen, and
     * onFinish shows the call length instead of "cancelled".
     */
    private boolean isConnected = false;//视频通，开始 通话时间的计算
    /**
     * Keeps the audio branches of updateRemoteDisplay from running switchToAudio again for every
     * later track notification.
     */
    private boolean isOnlyAudio = false;//纯音频模式，尤其要注意对方可能先切换为纯音模式
    private AliRtcEngine.AliVideoCanvas aliVideoCanvas;
    private AliRtcEngine.AliVideoCanvas aliRemoteVideoCanvas;

    @Override
    public int setLayoutId() {
        return R.layout.service_act_aiou_sound_send;
    }

    @Override
    protected void setViewBefore() {
        super.setViewBefore();
        // Without a network the screen shows a toast and closes before any view or engine setup.
        if (!NetUtils.isNetConnected()){
            ToastUtils.get().shortToast("请检查网络");
            finish();
            return;
        }
        // Also closes when the top of ActivityStack is already an AiOuSoundReceiverActivity.
        if (ActivityStack.create().topActivity()!=null&&AiOuSoundReceiverActivity.class.getName().equals(ActivityStack.create().topActivity().getClass().getName())){
            finish();
        }
    }

    @Override
    public void initView() {
        // The order matters: deviceName must be read before dealWithView shows it, and initEngine
        // must create the engine before startPreview, which returns at once when the engine is
        // null.
        getBundleData();
        initEngine();
        dealWithView();
        startPreview();
        waitReceiverTime();
        // Both branches send loss of network to onFinish. On Lollipop and later the callback is
        // kept in fields so onDestroy can unregister it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NetUtils.registerNetworkChangedCallBack(this, new NetUtils.OnNetWorkChangedListener() {
                @Override
                public void onLost() {
                    ToastUtils.get().shortToast("请检查网络连接");
                    onFinish();
                }

                @Override
                public void onAvailable(NetUtils.NetWorkType type) {
                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = new NetworkCallbackImpl(new NetworkCallbackImpl.NetWorkCheck() {
                @Override
                public void onLost() {
                    ToastUtils.get().shortToast("请检查网络连接");
                    onFinish();
                }
            });
            // A NetworkRequest built with no extra settings, so the callback follows the default
            // kinds of network rather than one chosen transport.
            NetworkRequest request = new NetworkRequest.Builder().build();
            connectivityManager = (ConnectivityManager) getSystemService(
                    CONNECTIVITY_SERVICE);
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }
    }

    /*绑定界面参数数据*/
    private void getBundleData() {
        // The caller passes the bundle "deviceData". If it is missing, deviceId and deviceName
        // stay null.
        Bundle bundle = getIntent().getBundleExtra("deviceData");
        if (bundle!=null){
            deviceId =bundle.getString("deviceId");
            deviceName = bundle.getString("deviceName");
        }
    }

    private void dealWithView() {
        // onBusy and onClose check this flag and ignore messages while it is false; onDestroy
        // clears it again.
        AliConifg.get().setSoundSenderConnected(true);
        AliConifg.get().setMqttMsgCallBack(this);
        mPlayerManager = AliYunManager.getManager();
        // Its vibration and media player are cancelled later, both in dealView when the call
        // connects and in onDestroy.
        mPlayerManager.init(this, true, true);
        mTvReceiverName.setText(deviceName);
        // An alpha of 125 out of 255 makes the timer background about half transparent.
        mTvTime.getBackground().setAlpha(125);
        requestAuthInfo();
        ViewTools.setText(mTvTypeDescrible, "正在等待对方应答...");
        ViewTools.setText(mTvSoundHandUpReciver, "挂断");
        ViewTools.VISIBLE(mTvSoundHandUp, mTvChangeVoice);
        ViewTools.GONE(mTvTime, mTvSoundHandUpReciver, mTvSoundHandFree, mTvChangeVoiceReceiver);
        // The starting tag matches the speakerphone, which initEngine turned off.
        mTvSoundHandFree.setTag(HANDFREEOPEN);
        // Inflated with no parent, so the view has no layout params until setWidthAndHeight makes
        // them. It joins mFlContainer only in initRemoteCanvas.
        mSfReceiverSoundView= (SophonSurfaceView) LayoutInflater.from(this).inflate(R.layout.service_act_aiou_sound_send_small_video,null);
        mSfReceiverSoundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickRemote();
            }
        });
    }

    /*初始化音视频引擎*/
    private void initEngine() {
        // The engine is created and set up only once. If it already exists, the listeners and
        // profile are kept and only the local canvas is bound again.
        if (aliRtcEngine==null){
            aliRtcEngine = AliRtcEngine.getInstance(this.getApplicationContext());
            aliRtcEngine.setRtcEngineEventListener(mEventListener);
            aliRtcEngine.setRtcEngineNotify(mEngineNotify);
            aliRtcEngine.setPreCameraType(1);
            aliRtcEngine.enableSpeakerphone(false);
            aliRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_480_640P_30, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }
        // A translucent surface with setZOrderMediaOverlay(true) draws above other media surfaces
        // in the window but below any surface set to be on top.
        mSfSenderSoundView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mSfSenderSoundView.setZOrderOnTop(false);
        mSfSenderSoundView.setZOrderMediaOverlay(true);
        aliVideoCanvas = new AliRtcEngine.AliVideoCanvas();
        aliVideoCanvas.view = mSfSenderSoundView;
        aliVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
        // The local camera track has to be bound to its canvas before startPreview renders into
        // mSfSenderSoundView.
        aliRtcEngine.setLocalViewConfig(aliVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
    }


    /*开始本地预览*/
    private void startPreview() {
        if (aliRtcEngine == null) {
            return;
        }
        // A failed preview is only logged. The screen stays open and keeps waiting for an answer.
        try {
            mIvFloatLayer.setAlpha(0.6f);
            aliRtcEngine.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*加入频道*/
    private void joinChannel() {
        if (aliRtcEngine == null) {
            return;
        }
        // Every field comes from rtcAuthInfo.data, so this must run only after rtcAuthInfo has
        // been set.
        AliRtcAuthInfo userInfo = new AliRtcAuthInfo();
        userInfo.setAppid(rtcAuthInfo.data.appid);
        userInfo.setNonce(rtcAuthInfo.data.nonce);
        userInfo.setTimestamp(rtcAuthInfo.data.timestamp);
        userInfo.setUserId(rtcAuthInfo.data.userid);
        userInfo.setGslb(rtcAuthInfo.data.gslb);
        userInfo.setToken(rtcAuthInfo.data.token);
        userInfo.setConferenceId(rtcAuthInfo.data.channel);
        // Auto-publish is off. Publishing happens in onJoinChannelResult, and only when the join
        // succeeds.
        aliRtcEngine.setAutoPublish(false, true);

        aliRtcEngine.joinChannel(userInfo, rtcAuthInfo.data.fromUserName);

    }

    /*销毁音视频引擎*/
    private void resetRtcEngine() {
        if (aliRtcEngine == null) {
            return;
        }
        // After this the field is null, so startPreview, joinChannel and updateRemoteDisplay
        // return early. If a call throws partway, the field keeps the engine.
        try {
            aliRtcEngine.stopPreview();
            aliRtcEngine.leaveChannel();
            aliRtcEngine.setRtcEngineNotify(null);
            aliRtcEngine.setRtcEngineEventListener(null);
            aliRtcEngine = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*计算等待对方应答的时间,发起方挂断*/
    private void waitReceiverTime() {
        // Counts once per repeat. When the count equals waitReceiverTime (30) and isConnected is
        // still false, the caller is told the other side is busy and the screen closes. The task
        // is not kept in a field.
        SoonTimer.create().setRepeatTime(1000).setTimerListener(new OnTimerListener() {
            @Override
            public void onTimerDestroy() {

            }

            @Override
            public void onTimerPause() {

            }

            @Override
            public void onTimerResume() {

            }

            @Override
            public void onTimerRepeat(SoonTimerTask soonTimerTask, int currentTime) {
                if (currentTime == waitReceiverTime) {
                    if (isConnected == false) {
                        ToastUtils.get().shortToast("对方忙，请稍后再拨");
                        finish();
                    }
                }
            }

            @Override
            public void onTimerFinish() {

            }
        }).creatTask(this).start();
    }

    /*视频通开始 通话时间的计算*/
    private void receiverTime() {
        // dealView runs on every branch of updateRemoteDisplay. This check makes sure only one
        // duration timer is ever created.
        if (soonTimerTask == null) {
            soonTimerTask = SoonTimer.create().setRepeatTime(1000).setTimerListener(new OnTimerListener() {
                @Override
                public void onTimerDestroy() {

                }

                @Override
                public void onTimerPause() {

                }

                @Override
                public void onTimerResume() {

                }

                @Override
                public void onTimerRepeat(SoonTimerTask soonTimerTask, int currentTime) {
                    // The count is turned into milliseconds before formatting; for example, 75
                    // becomes getTime(75000).
                    mConnectTime = currentTime;
                    mTvTime.setText(AliYunManager.getTime(currentTime * 1000));
                }

                @Override
                public void onTimerFinish() {

                }
            }).creatTask(this);
            soonTimerTask.start();
        }
    }

    /*本地、远端画面的大小窗口切换*/
    @OnClick(R.id.tv_change_voice_receiver)
    void onChangeClickLocal() {
        onClickLocal();
    }

    /*免提开关切换*/
    @OnClick(R.id.tv_sound_hand_free)
    void onSoundHandFree() {
        // Reads the tag to learn the current speaker state, switches the speaker, then sets the
        // opposite tag and icon. A tag that is neither value changes nothing.
        if (HANDFREEOPEN.equals(mTvSoundHandFree.getTag())) {
            aliRtcEngine.enableSpeakerphone(true);
            mTvSoundHandFree.setTag(HANDFREECLOSE);
            Drawable drawable = getResources().getDrawable(R.drawable.aiou_sound_handfree_off);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvSoundHandFree.setCompoundDrawables(null, drawable, null, null);
        } else if (HANDFREECLOSE.equals(mTvSoundHandFree.getTag())) {
            aliRtcEngine.enableSpeakerphone(false);
            mTvSoundHandFree.setTag(HANDFREEOPEN);
            Drawable drawable = getResources().getDrawable(R.drawable.aiou_sound_handfree_on);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvSoundHandFree.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /*切换为语音*/
    @OnClick(R.id.tv_change_voice)
    void onChangeVoice() {
        // Hiding mTvChangeVoice here changes how updateRemoteDisplay handles the answer later. Its
        // video branch needs that button to be visible, so a camera track arriving after this
        // leads to the audio-only branch.
        aliRtcEngine.setPreCameraType(-1);
        mIvFloatLayer.setAlpha(0.9f);
        ViewTools.GONE(mTvChangeVoice, mTvChangeVoiceReceiver);
        switchToAudio();
    }

    /*由发起方挂断*/
    @OnClick(R.id.tv_sound_hand_up)
    void onFinish() {
        // Shows the call length only if the call connected and at least one count went by.
        // Otherwise it shows "cancelled". The server is told "2" only while the network is up, but
        // the screen always closes.
        if (NetUtils.isNetConnected()){
            if (isConnected && mConnectTime > 0) {
                ToastUtils.get().shortToast(AliYunManager.getZTime(mConnectTime * 1000));
            } else {
                ToastUtils.get().shortToast("通话已取消");
            }
            notifyAppServer("2", deviceId);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared first, so MQTT messages that arrive during teardown are ignored.
        super.onDestroy();
        AliConifg.get().setSoundSenderConnected(false);
        resetRtcEngine();
        if (mPlayerManager != null) {
            mPlayerManager.setVibratorCancle();
            mPlayerManager.setMediaPlayerCancle(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (connectivityManager != null && networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        }
    }

    /*服务器呼通知*/
    @Override
    public void onBusy(MQTTReceiverBean3 mqttReceiverBean3) {
        // Does nothing for a null message, or when the sender flag is false because the screen was
        // never set up or is already torn down.
        if (mqttReceiverBean3 == null||!AliConifg.get().getSoundSenderIsConnected()) {
            return;
        }
        // The stat "1" is treated as the line being busy and closes the screen whatever the
        // sender.
        if ("1".equals(mqttReceiverBean3.stat)) {
            ToastUtils.get().shortToast("占线中...");
            finish();
        } else if ("2".equals(mqttReceiverBean3.stat)) {
            // While isBusy is set, a stat "2" message is not taken as a rejection of this call.
            if (isBusy == false) {
                if (rtcAuthInfo != null) {
                    String touser = rtcAuthInfo.data.touser;
                    // Keeps only the part after the first colon; for example, "a:b" gives "b" and
                    // "a:b:c" also gives "b". It is then compared with the message's fromUser.
                    if (touser.contains(":")) {
                        touser = touser.split(":")[1];
                    }
                    if (touser.equals(mqttReceiverBean3.fromUser)) {
                        ToastUtils.get().shortToast("通话被拒绝");
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onUpLoadBusy(String deviceId) {
        // Marks this side as busy so that a later stat "2" message in onBusy does not count as a
        // rejection, then reports status "1" for the given device.
        isBusy = true;
        notifyAppServer("1", deviceId);
    }

    @Override
    public void onClose(MQTTReceiverBean3 mqttReceiverBean3) {
        if (!AliConifg.get().getSoundSenderIsConnected()) {
            return;
        }
        // Shows the call length from mConnectTime. onFinish may then show its own toast as well.
        ToastUtils.get().shortToast(AliYunManager.getZTime(mConnectTime * 1000));
        onFinish();
    }

    private void requestAuthInfo() {
    }

    public void notifyAppServer(String status, String deviceId) {
    }

    /**
     * 事件监听
     */
    private AliRtcEngineEventListener mEventListener = new AliRtcEngineEventListener() {
        @Override
        public void onJoinChannelResult(int result) {
            Logger.d(TAG, "onJoinChannelResult  "+result);
            // 0 means the join succeeded. Because auto-publish is off, the local streams are
            // published here by hand.
            if (result == 0) {
                aliRtcEngine.publish();
            }
        }

        @Override
        public void onLeaveChannelResult(int result) {
            Logger.d(TAG, "onLeaveChannelResult  "+result);
        }

        @Override
        public void onPublishResult(int result, String s) {
            Logger.d(TAG, "onPublishResult  "+result);
        }

        @Override
        public void onSubscribeResult(String s, int i, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack) {
            Logger.d(TAG, "onSubscribeResult  "+i);
        }

        @Override
        public void onUnsubscribeResult(int i, String s) {
            Logger.d(TAG, "onUnsubscribeResult  "+i);
        }

        @Override
        public void onTryToReconnect() {

        }

        @Override
        public void onUnpublishResult(int i) {
            Logger.d(TAG, "onUnpublishResult  "+i);
        }

        @Override
        public void onNetworkQualityChanged(AliRtcEngine.AliRtcNetworkQuality aliRtcNetworkQuality) {
            Logger.d(TAG, "onNetworkQualityChanged  ");
        }

        @Override
        public void onOccurError(int i) {
            Logger.d(TAG, "onOccurError  ");
        }

        @Override
        public void onOccurWarning(int i) {

        }

        @Override
        public void onConnectionLost() {

        }

        @Override
        public void onConnectionRecovery() {

        }
    };

    private AliRtcEngineNotify mEngineNotify = new AliRtcEngineNotify() {

        @Override
        public void onBye(int i) {
            Logger.d(TAG, "onBye  ");
        }

        @Override
        public void onRemoteUserOnLineNotify(String userId) {
            // The remote user id is kept because switchToAudio uses mUid for the remote
            // subscription and view calls.
            mUid = userId;
            Logger.d(TAG, "onRemoteUserOnLineNotify  ");
        }

        @Override
        public void onRemoteUserOffLineNotify(String s) {
            Logger.d(TAG, "onRemoteUserOffLineNotify  ");
            // When the remote user goes offline the screen closes without notifying the server.
            finish();
        }

        @Override
        public void onRemoteUserUnPublish(AliRtcEngine aliRtcEngine, String uid) {
            Logger.d(TAG, "onRemoteUserUnPublish  ");
        }

        @Override
        public void onRemoteTrackAvailableNotify(String s, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
            Logger.d(TAG, "onRemoteTrackAvailableNotify  "+aliRtcAudioTrack+"，，，"+aliRtcVideoTrack);
            // mUid is set before updateRemoteDisplay because its audio branches call
            // switchToAudio, which reads mUid.
            mUid = s;
            updateRemoteDisplay(s, aliRtcAudioTrack, aliRtcVideoTrack);
        }

        @Override
        public void onSubscribeChangedNotify(String s, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
            Logger.d(TAG, "onSubscribeChangedNotify  ");
        }

        @Override
        public void onFirstFramereceived(String channel, String userId, String jointoken, int line) {

        }

        @Override
        public void onFirstPacketReceived(String channel, String userId, String jointoken, int line) {

        }

        @Override
        public void onFirstPacketSent(String channel, String userId, String jointoken, int line) {

        }

        @Override
        public void onParticipantSubscribeNotify(AliSubscriberInfo[] aliSubscriberInfo, int number) {

        }

        @Override
        public void onParticipantUnsubscribeNotify(AliParticipantInfo[] aliParticipantInfo, int number) {

        }

        @Override
        public void onParticipantStatusNotify(AliStatusInfo[] aliStatusInfo, int number) {

        }
    };

    /**
     * The remote user info is looked up on the callback's thread; all view work then runs on the
     * UI thread. A missing user only logs an error and changes nothing.
     */
    private void updateRemoteDisplay(final String uid, final AliRtcEngine.AliRtcAudioTrack at, final AliRtcEngine.AliRtcVideoTrack vt) {
        if (aliRtcEngine == null) {
            return;
        }
        Logger.d(TAG, "updateRemoteDisplay  "+vt+"，，，"+at);
        final AliRtcRemoteUserInfo remoteUserInfo = aliRtcEngine.getUserInfo(uid);
        AiOuSoundSendActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (remoteUserInfo == null) {
                    Log.e(TAG, "updateRemoteDisplay remoteUserInfo = null, uid = " + uid);
                    return;
                }
                // Video branch: the caller has not chosen voice (the switch button is still shown)
                // and the remote side offers a camera track. The remote canvas is bound, and
                // onClickRemote then puts the remote view full screen with the local view small.
                if (ViewTools.isShow(mTvChangeVoice)&&vt== AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera){//远端接听，在视频模式下的处理
                    dealView();//视图处理
                    isOnlyAudio=false;
                    initRemoteCanvas(uid, vt);//设置远端画布
                    mIvFloatLayer.setAlpha(0f);
                    updateVideoOrAudioView();//在开始或切换模式的时，默认以远端为大窗口
                }else if (!isOnlyAudio&&at== AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackMic&&vt== AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo){//对方此时为音频模式，动态设置显示差异
                    dealView();//视图处理
                    isOnlyAudio=true;
                    mIvFloatLayer.setAlpha(0.9f);
                    switchToAudio();//切换为语音视图模式
                }else if (!isOnlyAudio&&ViewTools.isHide(mTvChangeVoice)){//纯音频模式下
                    dealView();//视图处理
                    isOnlyAudio=true;
                    mIvFloatLayer.setAlpha(0.9f);
                    switchToAudio();//切换为语音视图模式
                }

            }
        });
    }

    private void switchToAudio(){
        // Stops sending and receiving camera video, keeps audio both ways, and unbinds both
        // canvases. subscribe and publish are then called again so the new settings take effect.
        aliRtcEngine.configLocalCameraPublish(false);
        aliRtcEngine.configRemoteCameraTrack(mUid, false, false);
        aliRtcEngine.configLocalAudioPublish(true);
        aliRtcEngine.configRemoteAudio(mUid, true);
        aliRtcEngine.configLocalSimulcast(false, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        aliRtcEngine.stopPreview();
        aliRtcEngine.setLocalViewConfig(null, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        aliRtcEngine.setRemoteViewConfig(null, mUid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        aliRtcEngine.subscribe(mUid);
        aliRtcEngine.publish();
        // Puts only the default image and the float layer in the container, which removes both
        // video surfaces from the layout.
        mFlContainer.removeAllViews();
        mFlContainer.addView(mIvSoundDefaul);
        mFlContainer.addView(mIvFloatLayer);
        ViewTools.VISIBLE(mLlSend,mIvSoundDefaul);
        ViewTools.GONE(mTvChangeVoiceReceiver);
        mTvSoundHandFree.setText("免提");
        // The hands-free icon is rebuilt from the current tag, so the speaker state stays as the
        // user set it before the switch.
        if (HANDFREECLOSE.equals(mTvSoundHandFree.getTag())) {
            Drawable drawable = getResources().getDrawable(R.drawable.aiou_sound_handfree_off);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvSoundHandFree.setCompoundDrawables(null, drawable, null, null);
        } else if (HANDFREEOPEN.equals(mTvSoundHandFree.getTag())) {
            Drawable drawable = getResources().getDrawable(R.drawable.aiou_sound_handfree_on);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvSoundHandFree.setCompoundDrawables(null, drawable, null, null);
        }
    }

    private void updateVideoOrAudioView(){
        // Each video answer starts with the remote view full screen. This works only while
        // isLocalSmallWindow is false; otherwise nothing changes.
        onClickRemote();
    }

    /*点击本地区域，设置本地全屏、远端为小网格*/
    private void onClickLocal() {
        if (!isLocalSmallWindow) {
            return;
        }
        isLocalSmallWindow = !isLocalSmallWindow;
        // The full-screen view gets zero margins and the small one gets the top and right margins.
        // The small view is added last and set on top so it draws above the large one.
        setWidthAndHeight(ScreenUtil.getScreenWidth(mActivity), ScreenUtil.getScreenHeight(mActivity), 0, 0, mSfSenderSoundView);
        setWidthAndHeight(smallWindowWidth, smallWindowHeight, marginTop, marginRight, mSfReceiverSoundView);
        mSfReceiverSoundView.setZOrderOnTop(true);
        mSfSenderSoundView.setZOrderOnTop(false);
        mFlContainer.removeAllViews();
        mFlContainer.addView(mSfSenderSoundView);
        mFlContainer.addView(mSfReceiverSoundView);
        mSfSenderSoundView.setVisibility(View.VISIBLE);
        mSfReceiverSoundView.setVisibility(View.VISIBLE);
    }

    /*点击远端区域，设置远端全屏、本地为小网格*/
    private void onClickRemote() {
        if (isLocalSmallWindow) {
            return;
        }
        isLocalSmallWindow = !isLocalSmallWindow;
        // The reverse of onClickLocal: the remote view fills the screen, and the local preview
        // moves to the small window at the top right and is drawn on top.
        setWidthAndHeight(ScreenUtil.getScreenWidth(mActivity), ScreenUtil.getScreenHeight(mActivity), 0, 0, mSfReceiverSoundView);
        setWidthAndHeight(smallWindowWidth, smallWindowHeight, marginTop, marginRight, mSfSenderSoundView);
        mSfSenderSoundView.setZOrderOnTop(true);
        mSfReceiverSoundView.setZOrderOnTop(false);
        mFlContainer.removeAllViews();
        mFlContainer.addView(mSfReceiverSoundView);
        mFlContainer.addView(mSfSenderSoundView);
        mSfReceiverSoundView.setVisibility(View.VISIBLE);
        mSfSenderSoundView.setVisibility(View.VISIBLE);
    }

    private void dealView() {
        if (mPlayerManager != null) {
            mPlayerManager.setVibratorCancle();
            mPlayerManager.setMediaPlayerCancle(false);
        }
        // Setting isConnected stops the wait timer from closing the call, and receiverTime starts
        // the duration count only once.
        isConnected = true;
        receiverTime();
        ViewTools.GONE(mTvSoundHandUp,mTvChangeVoice, mLlSend,mTvTypeDescrible);
        // The in-call controls are shown only the first time, while hands-free is still hidden.
        // Later calls do not reset the icon that the user may have toggled.
        if (ViewTools.isHide(mTvSoundHandFree)) {
            ViewTools.VISIBLE(mTvTime, mTvSoundHandUpReciver, mTvSoundHandFree, mTvChangeVoiceReceiver);
            mTvSoundHandFree.setText("免提");
            Drawable drawable = getResources().getDrawable(R.drawable.aiou_sound_handfree_on);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvSoundHandFree.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /*获得远端的画布*/
    private void initRemoteCanvas(String uid, AliRtcEngine.AliRtcVideoTrack vt) {
        // With a null track nothing is bound or added. Otherwise the remote surface is set on top,
        // bound to the track, and added to the container.
        if (vt != null) {
            aliRemoteVideoCanvas = new AliRtcEngine.AliVideoCanvas();
            mSfReceiverSoundView.setZOrderOnTop(true);
            aliRemoteVideoCanvas.view = mSfReceiverSoundView;
            aliRemoteVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
            aliRtcEngine.setRemoteViewConfig(aliRemoteVideoCanvas, uid, vt);
            mFlContainer.addView(mSfReceiverSoundView);
        }
    }

    /**
     * 该方法是对视图窗口大小的一个控制
     */
    private void setWidthAndHeight(int width, int height, int marginTop, int marginRight, View view) {
        // The view's params must be FrameLayout.LayoutParams or null; null gets new params. The
        // gravity is always RIGHT, so the small window with marginTop 28 dp and marginRight 6 dp
        // sits at the top-right corner.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        params.gravity = Gravity.RIGHT;
        params.topMargin = marginTop;
        params.rightMargin = marginRight;
        view.setLayoutParams(params);
    }

}
