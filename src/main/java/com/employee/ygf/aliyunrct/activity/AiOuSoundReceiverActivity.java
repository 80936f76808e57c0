/*
 * Runs the receiving side of an incoming call. It reads the caller's call data from the intent,
 * joins that call's RTC channel with manual subscription, and shows a local camera preview while
 * waiting for the user to answer. The text tag on the hands-free button carries the call state:
 * the first press answers and subscribes to the caller's streams. Later presses toggle the
 * speakerphone. Once remote tracks are known, updateRemoteDisplay chooses a video or voice-only
 * layout and starts the call-duration timer. The call ends through RTC events, timeouts, network
 * loss and MQTT busy/close signals, and every one of these paths leads to finish(), where
 * onDestroy releases the engine and listeners.
 */
package com.employee.ygf.aliyunrct.activity;

import android.app.Service;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.aliyun.alirct.AliConifg;
import com.aliyun.alirct.bean.MQTTReceiverBean2;
import com.aliyun.alirct.bean.MQTTReceiverBean3;
import com.aliyun.alirct.bean.RTCAuthInfo;
import com.aliyun.alirct.interfaces.MqttMsgCallBack;
import com.aliyun.alirct.util.AliYunManager;
import com.aliyun.alirct.util.NetUtils;
import com.aliyun.alirct.util.NetworkCallbackImpl;
import com.aliyun.alirct.view.VideoContainerFrameLayout;
import com.employee.ygf.R;
import com.employee.ygf.SampleApplicationLike;
import com.employee.ygf.aliyunrct.AiOuHelper;
import com.employee.ygf.aliyunrct.timer.OnTimerListener;
import com.employee.ygf.aliyunrct.timer.SimpleTimerListener;
import com.employee.ygf.aliyunrct.timer.SoonTimer;
import com.employee.ygf.aliyunrct.timer.SoonTimerTask;
import com.employee.ygf.aliyunrct.utils.ToastUtils;
import com.employee.ygf.aliyunrct.utils.ViewTools;
import com.employee.ygf.nModle.ActivityStack;
import com.employee.ygf.nModle.projectUtils.AppUtil;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.utils.Logger;
import com.employee.ygf.nView.widget.snackbar.ScreenUtil;
import com.gyf.immersionbar.ImmersionBar;

import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;
import org.webrtc.sdk.SophonSurfaceView;

/**
 * Incoming-call screen that also implements MqttMsgCallBack. AliConifg routes busy and close
 * signals here, and those handlers act only while the sound-sender connected flag set in
 * dealWithView is true.
 */
public class AiOuSoundReceiverActivity extends BaseActivity implements MqttMsgCallBack {

    public static final String TAG = "AiOuSoundReceiver";

    /**
     * Values stored as the tag of mTvSoundHandFree. ANSWER means the call is not yet answered.
     * HANDFREEOPEN means the next press turns the speaker on. HANDFREECLOSE means the next press
     * turns it off.
     */
    private final String ANSWER = "1";
    private final String HANDFREEOPEN = "2";
    private final String HANDFREECLOSE = "3";

    TextView mTvReceiverName;
    TextView mTvChangeVoice;
    TextView mTvChangeVoiceReceiver;
    TextView mTvSoundHandFree;
    TextView mTvTypeDescrible;
    TextView mTvTime;
    TextView mTvSoundHandUp;
    TextView mTvSoundHandUpReciver;
    ImageView ivReceiver;
    LinearLayout mLlSend;
    ImageView mIvFloatLayer;
    private  AliYunManager mPlayerManager;

    private MQTTReceiverBean2 videoReceiverBean;
    private RTCAuthInfo rtcAuthInfo;


    private SophonSurfaceView mSfReceiverSoundView;
    SophonSurfaceView mSfSenderSoundView;
    VideoContainerFrameLayout mFlContainer;
    ImageView mIvSoundDefaul;
    /**
     * True while the remote view fills the container and the local preview sits in the small
     * window. onClickRemote sets it and onClickLocal clears it.
     */
    private boolean isLocalSmallWindow = false;
    /**
     * Small-window size and offsets in pixels, converted from dp once per instance. For example,
     * the 120dp width becomes 360px on a density-3 screen.
     */
    private int smallWindowWidth = ScreenUtil.dp2px(AppUtil.getApplication(), 120);//小窗宽
    private int smallWindowHeight = ScreenUtil.dp2px(AppUtil.getApplication(), 160);//小窗高
    private int marginTop = ScreenUtil.dp2px(AppUtil.getApplication(), 66);//上间距
    private int marginRight = ScreenUtil.dp2px(AppUtil.getApplication(), 8);//右间距
    /**
     * Set once a voice-only layout has been applied, so the audio branches of updateRemoteDisplay
     * do not call switchToAudio again on later track notifications.
     */
    private boolean isOnlyAudio = false;

    private ConnectivityManager connectivityManager;
    private NetworkCallbackImpl networkCallback;


    @Override
    protected boolean addActivity() {
        return false;
    }

    @Override
    public int setLayoutId() {
        return R.layout.service_act_aiou_sound_send;
    }

    @Override
    protected void setViewBefore() {
        super.setViewBefore();

        // If another call screen (outgoing sound call or either intercom screen) is on top of the
        // stack, this screen closes itself. finish() only schedules the close, so the window flags
        // below are still applied.
        if (ActivityStack.create().topActivity() != null) {
            String topActivityClassName = ActivityStack.create().topActivity().getClass().getName();
            if (topActivityClassName.equals(AiOuSoundSendActivity.class.getName())
                    || topActivityClassName.equals(CloudIntercomActivity.class.getName())
                    || topActivityClassName.equals(CloudIntercomVerticalActivity.class.getName())) {
                finish();
            }
        }

        // These flags let the incoming call show over the lock screen, wake the display and keep
        // it on for the whole call.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD  //取消键盘锁
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON  //保持屏幕常亮
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD //允许在锁屏之后亮出窗口并取消键盘锁。
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED    // 锁屏状态下显示窗口
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON   // 点亮屏幕
        );
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarColor(android.R.color.transparent)
                .statusBarDarkFont(true)
                .init();

        // The order matters. The intent bean must be read before dealWithView fills views and
        // joins the channel. The engine must exist before joinChannel and startPreview, which
        // return early when it is null. The 30-second answer timeout starts last.
        getParams_2();
        initEngine();
        dealWithView();
        startPreview();
        waitReceiverTime();

        // Below API 21 the NetUtils listener is used; otherwise a ConnectivityManager callback is
        // registered, and onDestroy unregisters that callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NetUtils.registerNetworkChangedCallBack(this, new NetUtils.OnNetWorkChangedListener() {
                @Override
                public void onAvailable(NetUtils.NetWorkType netWorkType) {

                }

                @Override
                public void onLost() {
                    // Losing the network shows a centred custom toast and then goes through
                    // onFinish, the same path as the hang-up button.
                    Toast toast = Toast.makeText(AppUtil.getApplication(), "", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    View toastView = LayoutInflater.from(AppUtil.getApplication()).inflate(R.layout.base_layout_toast, null);
                    TextView tipTv = toastView.findViewById(R.id.tipTv);
                    toast.setView(toastView);
                    tipTv.setText("请检查网络连接");
                    toast.show();
                    onFinish();
                }
            });
        } else {
            // The lambda is the network-lost action of NetworkCallbackImpl. It does the same as
            // the pre-Lollipop onLost branch.
            networkCallback = new NetworkCallbackImpl(() -> {
                Toast toast = Toast.makeText(AppUtil.getApplication(), "", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                View toastView = LayoutInflater.from(AppUtil.getApplication()).inflate(R.layout.base_layout_toast, null);
                TextView tipTv = toastView.findViewById(R.id.tipTv);
                toast.setView(toastView);
                tipTv.setText("请检查网络连接");
                toast.show();
                onFinish();
            });
            // An empty NetworkRequest with no capability filters, so the callback is registered
            // without restricting the kind of network.
            NetworkRequest request = new NetworkRequest.Builder().build();
            //获取连接管理器
            connectivityManager = (ConnectivityManager) getSystemService(Service.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                //注册网络变化的监听
                connectivityManager.registerNetworkCallback(request, networkCallback);
            }
        }
    }

    /**
     * The caller's call data arrives as a Serializable under "video_receiver" inside a bundle of
     * the same key. If the bundle is missing, videoReceiverBean stays null, and later methods
     * check it before use.
     */
    private void getParams_2() {
        Bundle videoReceiverBundle = getIntent().getBundleExtra("video_receiver");
        if (videoReceiverBundle != null) {
            videoReceiverBean = (MQTTReceiverBean2) videoReceiverBundle.getSerializable("video_receiver");
        }
    }

    /**
     * Holds the call-duration timer started in receiverTime. The answer-timeout timer is not kept
     * in a field and is stopped from inside its own callback.
     */
    private SoonTimerTask soonTimerTask;
    private final int waitReceiverTime = 30;
    /**
     * Ticks set to 1000 ms. As soon as isConnected is seen the timer destroys itself. If tick 30
     * arrives (about 30 seconds) with no connection, the user is told the call was cancelled and
     * the screen closes.
     */
    private void waitReceiverTime() {
        SoonTimer.create().setRepeatTime(1000).setTimerListener(new OnTimerListener() {
            @Override
            public void onTimerRepeat(SoonTimerTask task, int currentRepeatCount) {
                if (isConnected) {
                    task.onDestroy();
                }else if (currentRepeatCount == waitReceiverTime && !isConnected) {
                    ToastUtils.get().shortToast("通话已取消");
                    finish();
                }
            }
            @Override public void onTimerFinish() {}
            @Override public void onTimerPause() {}
            @Override public void onTimerResume() {}
            @Override public void onTimerDestroy() {}
        }).creatTask(this).start();
    }

    /**
     * Turns on the sender-connected flag and registers this activity for MQTT callbacks. Both are
     * reset in onDestroy. It also initialises the shared player manager, whose vibration and
     * playback are stopped by playerManagerCancle.
     */
    private void dealWithView() {
        AliConifg.get().setSoundSenderConnected(true);
        AliConifg.get().setMqttMsgCallBack(this);

        mPlayerManager = AliYunManager.getManager();
        mPlayerManager.init(this, true, true);

        // Starting in the ANSWER state makes the first hands-free press answer the call. It also
        // stops onRemoteTrackAvailableNotify from drawing remote video before the call is
        // answered.
        mTvSoundHandFree.setTag(ANSWER);

        if (videoReceiverBean != null) {
            mTvReceiverName.setText(videoReceiverBean.fromUserName);
        }

        // The remote view is inflated without a parent, so setWidthAndHeight creates fresh
        // FrameLayout params for it. It is sized as the small window until video starts.
        mSfReceiverSoundView = (SophonSurfaceView) LayoutInflater.from(this).inflate(R.layout.service_act_aiou_sound_send_small_video, null);
        setWidthAndHeight(smallWindowWidth, smallWindowHeight, marginTop, marginRight, mSfReceiverSoundView);
        // joinChannel runs here, after initEngine has created the engine, because it returns early
        // when the engine is null.
        joinChannel();


        // Pre-answer layout: the receiver's hang-up, answer and switch-to-voice buttons are shown,
        // and the sender's versions are hidden.
        ViewTools.setText(mTvTypeDescrible, "邀请你视频通话...");
        ViewTools.VISIBLE(mTvSoundHandUpReciver, mTvSoundHandFree, mTvChangeVoiceReceiver);
        ViewTools.GONE(mTvSoundHandUp, mTvChangeVoice);

        // Tapping the remote view puts it full screen and moves the local preview into the small
        // window.
        mSfReceiverSoundView.setOnClickListener((View view) -> {
            onClickRemote();
        });
    }

    private AliRtcEngine aliRtcEngine;
    private AliRtcEngine.AliVideoCanvas aliVideoCanvas;
    private AliRtcEngine.AliVideoCanvas aliRemoteVideoCanvas;
    private AliRtcEngine.AliRtcAudioTrack mAliRtcAudioTrack;
    private AliRtcEngine.AliRtcVideoTrack mAliRtcVideoTrack;


    private String mUid;
    /**
     * The engine is created only once and gets both listeners, front camera type 1 and the
     * earpiece. The local canvas is bound to mSfSenderSoundView in clip mode on every call.
     */
    private void initEngine() {
        if (null == aliRtcEngine) {
            aliRtcEngine = AliRtcEngine.getInstance(getApplicationContext());
            aliRtcEngine.setRtcEngineEventListener(mEventListener);
            aliRtcEngine.setRtcEngineNotify(mEngineNotify);

            aliRtcEngine.setPreCameraType(1);
            aliRtcEngine.enableSpeakerphone(false);
            aliRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_480_640P_30, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }

        // A transparent format plus media-overlay z-order lets this surface be layered over the
        // other surface view when the two swap sizes.
        mSfSenderSoundView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        mSfSenderSoundView.setZOrderOnTop(false);
        mSfSenderSoundView.setZOrderMediaOverlay(true);
        aliVideoCanvas = new AliRtcEngine.AliVideoCanvas();
        aliVideoCanvas.view = mSfSenderSoundView;
        aliVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
        aliRtcEngine.setLocalViewConfig(aliVideoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
    }

    private void startPreview() {
        if (null == aliRtcEngine) {
            return;
        }
        try {
            // A 0.6 alpha float layer partly covers the preview while the call is ringing.
            // updateRemoteDisplay later sets it to 0 for video or 0.9 for voice.
            mIvFloatLayer.setAlpha(0.6f); //设置浮层透明度
            aliRtcEngine.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "startPreview" + e.getMessage());
        }
    }

    /**
     * The channel credentials are copied from the MQTT call bean into rtcAuthInfo and then into
     * AliRtcAuthInfo, with the channel used as the conference id. The token is appended to the
     * shared token list and persisted under "aioutokenlist".
     */
    private void joinChannel() {
        if (aliRtcEngine == null) {
            return;
        }

        if (videoReceiverBean != null) {
            rtcAuthInfo = new RTCAuthInfo();
            rtcAuthInfo.data = new RTCAuthInfo.RTCAuthInfo_Data();
            rtcAuthInfo.data.appid = videoReceiverBean.appid;
            rtcAuthInfo.data.userid = videoReceiverBean.userid;
            rtcAuthInfo.data.gslb = videoReceiverBean.gslbList;
            rtcAuthInfo.data.token = videoReceiverBean.token;
            rtcAuthInfo.data.nonce = videoReceiverBean.nonce;
            rtcAuthInfo.data.timestamp = videoReceiverBean.timestamp;
            rtcAuthInfo.data.turn = videoReceiverBean.turn;
            rtcAuthInfo.data.channel = videoReceiverBean.channel;
            rtcAuthInfo.data.fromUserName = videoReceiverBean.fromUserName;

            SampleApplicationLike.sAiOUTokenList.add(videoReceiverBean.token);
            Share.putObject("aioutokenlist", SampleApplicationLike.sAiOUTokenList);
        }

        AliRtcAuthInfo authInfo = new AliRtcAuthInfo();
        authInfo.setAppid(rtcAuthInfo.data.appid);
        authInfo.setNonce(rtcAuthInfo.data.nonce);
        authInfo.setTimestamp(rtcAuthInfo.data.timestamp);
        authInfo.setUserId(rtcAuthInfo.data.userid);
        authInfo.setGslb(rtcAuthInfo.data.gslb);
        authInfo.setToken(rtcAuthInfo.data.token);
        authInfo.setConferenceId(rtcAuthInfo.data.channel);
        // Because auto publish and subscribe are off, nothing is sent until publish() runs in
        // updateRemoteDisplay or switchToAudio. Remote streams are received only after
        // subscribe().
        aliRtcEngine.setAutoPublish(false, false); // 设置订阅流的模式为手动订阅，同时不自动推流。需要AliRtcEngine.publish()才进行推送本地流
        aliRtcEngine.joinChannel(authInfo, rtcAuthInfo.data.fromUserName);
    }

    /**
     * Engine results. A non-zero join result closes the screen. A zero result starts the check
     * that the caller is still in the channel. Any reported error also closes the screen. The
     * other callbacks only log.
     */
    private AliRtcEngineEventListener mEventListener = new AliRtcEngineEventListener() {

        @Override
        public void onJoinChannelResult(int result) {
            if (result != 0) {
                finish();
            }else {
                isFromUserOnLine();
            }
            Logger.e(TAG,"onJoinChannelResult  "+result);
        }

        @Override
        public void onLeaveChannelResult(int result) {
            Logger.e(TAG, "onLeaveChannelResult  " + result);
        }

        @Override
        public void onPublishResult(int result, String trackId) {
            Logger.e(TAG, "onPublishResult  " + result);
        }

        @Override
        public void onUnpublishResult(int result) {
            Logger.e(TAG, "onUnpublishResult  " + result);
        }

        @Override
        public void onSubscribeResult(String uid, int result, AliRtcEngine.AliRtcVideoTrack track, AliRtcEngine.AliRtcAudioTrack audiotrack) {
            Logger.e(TAG, "onSubscribeResult  " + result);
        }

        @Override
        public void onUnsubscribeResult(int result, String uid) {
            Logger.e(TAG, "onUnsubscribeResult  " + result);
        }

        @Override
        public void onNetworkQualityChanged(AliRtcEngine.AliRtcNetworkQuality networkQuality) {
            Logger.e(TAG, "onNetworkQualityChanged  " + networkQuality.getValue());
        }

        @Override
        public void onOccurError(int error) {
            Logger.e(TAG, "onOccurError  " );
            finish();
        }

        @Override
        public void onConnectionLost() {
            Logger.e(TAG, "onConnectionLost  " );
        }

        @Override
        public void onTryToReconnect() {
            Logger.e(TAG, "onTryToReconnect  " );
        }

        @Override
        public void onConnectionRecovery() {
            Logger.e(TAG, "onConnectionRecovery  " );
        }

        @Override
        public void onOccurWarning(int warning) {
        }

    };

    /**
     * Channel membership and track notifications. The remote uid is stored here for the later
     * subscribe and view calls.
     */
    private AliRtcEngineNotify mEngineNotify = new AliRtcEngineNotify() {

        @Override
        public void onRemoteUserUnPublish(AliRtcEngine engine, String uid) {
            Logger.e(TAG, "onRemoteUserUnPublish  ");
        }

        @Override
        public void onRemoteUserOnLineNotify(String uid) {
            mUid = uid;
            Logger.e(TAG, "onRemoteUserOnLineNotify:  " + uid);
        }

        // Any remote user leaving ends the call. If the one leaving is the caller (matched on
        // FromUserid) after at least one duration tick, the total talk time is shown first.
        @Override
        public void onRemoteUserOffLineNotify(String uid) {
            Logger.e(TAG, "onRemoteUserOffLineNotify  ");
            if (videoReceiverBean != null && !TextUtils.isEmpty(videoReceiverBean.FromUserid) && !TextUtils.isEmpty(uid) &&
                    uid.equals(videoReceiverBean.FromUserid) && mConnectTime > 0) {
                ToastUtils.get().shortToast(AliYunManager.getZTime(mConnectTime * 1000));
            }

            finish();
        }

        // Subscriptions are configured from the offered tracks before the single subscribe() call.
        // For example, camera plus mic turns on both the camera and mic subscriptions, while no
        // video track subscribes to audio only. Before the call is answered the tracks are only
        // stored, and onSoundHandFree draws them later.
        @Override
        public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
            Logger.e(TAG, "onRemoteTrackAvailableNotify: " + uid + "==AliRtcAudioTrack:" + audioTrack + "==AliRtcVideoTrack:" + videoTrack);
            mAliRtcAudioTrack = audioTrack;
            mAliRtcVideoTrack = videoTrack;
            mUid = uid;
            if (AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo != videoTrack) { // 判断是否有相机流
                aliRtcEngine.configRemoteCameraTrack(uid, true, true); //订阅相机流
            } else {
                aliRtcEngine.configRemoteCameraTrack(uid, true, false);
            }
            if (AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackMic == audioTrack) { // 判断是否有麦克风流
                aliRtcEngine.configRemoteAudio(uid, true);  //订阅麦克风流
            } else {
                aliRtcEngine.configRemoteAudio(uid, false);  //不订阅麦克风流
            }
            aliRtcEngine.subscribe(uid);  // 触发订阅流， 以上几个api，需要在订阅之前设置。每次订阅只需要调用一次即可，
            if (!ANSWER.equals(mTvSoundHandFree.getTag())) {
                updateRemoteDisplay(mUid, mAliRtcAudioTrack, mAliRtcVideoTrack);
            }
        }

        @Override
        public void onSubscribeChangedNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
            Logger.e(TAG, "onSubscribeChangedNotify  ");
        }

        @Override
        public void onParticipantSubscribeNotify(AliSubscriberInfo[] subscriberInfos, int length) {
            Logger.e(TAG, "onParticipantSubscribeNotify  " + subscriberInfos + "==" + length);
        }

        @Override
        public void onFirstFramereceived(String nickname, String p1, String p2, int p3) {
            Logger.e(TAG, "onFirstFramereceived  ");
        }

        @Override
        public void onFirstPacketSent(String p0, String p1, String p2, int p3) {
            Logger.e(TAG, "onFirstPacketSent  ");
        }

        @Override
        public void onFirstPacketReceived(String p0, String p1, String p2, int p3) {
            Logger.e(TAG, "onFirstPacketReceived  ");
        }

        @Override
        public void onParticipantUnsubscribeNotify(AliParticipantInfo[] infos, int length) {
            Logger.e(TAG, "onParticipantUnsubscribeNotify  ");
        }

        // The server ending this client's session also closes the screen.
        @Override
        public void onBye(int code) {
            Logger.e(TAG, "onBye  ");
            finish();
        }

        @Override
        public void onParticipantStatusNotify(AliStatusInfo[] stat, int length) {
            Logger.e(TAG, "onParticipantStatusNotify  AliStatusInfo:" + stat + "===" + length);
        }
    };

    /**
     * Preview and audio are stopped, and both listeners are detached before leaving, so no engine
     * callbacks reach the closing activity. The field is then set to null, which makes every
     * engine-null guard return early. Exceptions are printed and swallowed so teardown continues.
     */
    private void resetRtcEngine() {
        if (aliRtcEngine == null) {
            return;
        }
        try {
            aliRtcEngine.stopPreview();
            aliRtcEngine.stopAudioPlayer();
            aliRtcEngine.stopAudioCapture();
            aliRtcEngine.setRtcEngineNotify(null);
            aliRtcEngine.setRtcEngineEventListener(null);
            aliRtcEngine.leaveChannel();
            aliRtcEngine = null;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seconds of talk time, taken from the duration timer's repeat count. It stays -1 until the
     * first tick. It is multiplied by 1000 when formatted, so 65 becomes 65000 ms.
     */
    private int mConnectTime = -1;

    /**
     * Stops ringing and vibration, then starts a 1000 ms repeating timer. Each tick stores the
     * count and shows it formatted in mTvTime.
     */
    private void receiverTime() {
        playerManagerCancle();
        soonTimerTask = SoonTimer.create().setRepeatTime(1000).setTimerListener(new OnTimerListener() {
            @Override
            public void onTimerRepeat(SoonTimerTask task, int currentRepeatCount) {
                mConnectTime = currentRepeatCount;
                mTvTime.setText(AliYunManager.getTime(currentRepeatCount * 1000));
            }
            @Override public void onTimerFinish() {}
            @Override public void onTimerPause() {}
            @Override public void onTimerResume() {}
            @Override public void onTimerDestroy() {}
        }).creatTask(this);
        soonTimerTask.start();
    }

    /**
     * Runs after a successful join, set to four repeats at 1000 ms. On ticks 1 to 3 it asks the
     * engine whether the caller (FromUserid) is online and stops once they are. If the caller is
     * still absent on tick 3, the call is treated as cancelled and the screen closes. With no
     * engine, no bean or an empty FromUserid, each tick returns and nothing closes.
     */
    private void isFromUserOnLine() {
        SoonTimer.create().setRepeatCount(4).setRepeatTime(1000).setTimerListener(new SimpleTimerListener() {
            @Override
            public void onTimerRepeat(SoonTimerTask task, int currentRepeatCount) {
                if (aliRtcEngine == null || videoReceiverBean == null ||
                        TextUtils.isEmpty(videoReceiverBean.FromUserid)) {
                    return;
                }
                Logger.e(TAG, "onTimerRepeat: " + currentRepeatCount);
                if (currentRepeatCount == 1) {
                    boolean fromUserOnlineFlag = aliRtcEngine.isUserOnline(videoReceiverBean.FromUserid);
                    if (fromUserOnlineFlag) {
                        task.onDestroy();
                    }
                }else if (currentRepeatCount == 2) {
                    boolean fromUserOnlineFlag = aliRtcEngine.isUserOnline(videoReceiverBean.FromUserid);
                    if (fromUserOnlineFlag) {
                        task.onDestroy();
                    }
                }else if (currentRepeatCount == 3) {
                    boolean fromUserOnlineFlag = aliRtcEngine.isUserOnline(videoReceiverBean.FromUserid);
                    if (fromUserOnlineFlag) {
                        task.onDestroy();
                    }else {
                        ToastUtils.get().shortToast("通话已取消");
                        finish();
                    }
                }
            }
        }).creatTask(this).start();
    }

    /**
     * Entry point for the local-view switch. It delegates to onClickLocal, which does nothing
     * unless the local preview is currently small.
     */
    void onChangeClickLocal() {
        onClickLocal();
    }

    /**
     * Answer and hands-free button. With no network it closes the screen. Otherwise, once the
     * remote uid is known, it subscribes to that user's mic, screen and camera streams, then
     * advances the tag state: ANSWER to HANDFREEOPEN (shows the timer and draws remote tracks),
     * HANDFREEOPEN to HANDFREECLOSE (speaker on), and HANDFREECLOSE to HANDFREEOPEN (speaker off).
     */
    void onSoundHandFree() {
        if (!NetUtils.isNetConnected()) {
            ToastUtils.get().shortToast("请检查网络连接");
            finish();
        } else {
            if (StringUtils.isNotEmpty(mUid)) {
                aliRtcEngine.configRemoteAudio(mUid, true);  //订阅麦克风流
                aliRtcEngine.configRemoteScreenTrack(mUid, true); //订阅屏幕共享流
                aliRtcEngine.configRemoteCameraTrack(mUid, true, true); //订阅相机流
                aliRtcEngine.subscribe(mUid);
            }

            if (ANSWER.equals(mTvSoundHandFree.getTag())) {
                ViewTools.VISIBLE(mTvTime);

                mTvSoundHandFree.setTag(HANDFREEOPEN);
                mTvSoundHandFree.setText("免提");
                Drawable drawable = getResources().getDrawable(R.drawable.aiou_sound_handfree_on);
                // setCompoundDrawables draws with the drawable's existing bounds, so the bounds
                // are set to its intrinsic minimum size first; without this the icon would have
                // zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvSoundHandFree.setCompoundDrawables(null, drawable, null, null);
                ViewTools.INVISIBLE(ivReceiver, mTvTypeDescrible);

                if (!TextUtils.isEmpty(mUid)){
                    updateRemoteDisplay(mUid, mAliRtcAudioTrack, mAliRtcVideoTrack);
                }
            } else if (HANDFREEOPEN.equals(mTvSoundHandFree.getTag())) {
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
    }

    /**
     * Switch-to-voice button. It shows the timer and the receiver icon, sets camera type -1,
     * raises the float layer to 0.9 and hides both switch buttons, then reconfigures the engine
     * through onClickAudio.
     */
    void onChangeVoice() {
        ViewTools.VISIBLE(mTvTime);
        ViewTools.VISIBLE(ivReceiver);
        mTvSoundHandUpReciver.setText("挂断");

        aliRtcEngine.setPreCameraType(-1);
        mIvFloatLayer.setAlpha(0.9f); //设置浮层透明度
        ViewTools.GONE(mTvChangeVoice, mTvChangeVoiceReceiver);
        onClickAudio();
    }

    /**
     * 通话接挂断按钮
     */
    void onFinish() {
        // After a connection, or with no call bean, it shows the talk time (if online) and closes.
        // Before answering, with network, it only sends status "2" to the app server for the
        // caller and client type, and this method leaves the screen open. Without network it
        // closes directly.
        if (isConnected || videoReceiverBean == null) {
            if (NetUtils.isNetConnected()) {
                ToastUtils.get().shortToast(AliYunManager.getZTime(mConnectTime * 1000));
            }
            finish();
        }else {
            if (NetUtils.isNetConnected()) {
                AiOuHelper.notifyAppServer(this, "2", videoReceiverBean.fromuser, videoReceiverBean.ClientTp);
            }else {
                finish();
            }
        }
    }

    /**
     * 切换到语音通话
     */
    private void onClickAudio() {
        // Guard so that switching to voice after resetRtcEngine does nothing instead of calling a
        // null engine.
        if (aliRtcEngine == null) {
            return;
        }
        switchToAudio();
    }

    /**
     * Stops publishing and subscribing to camera video while keeping audio in both directions,
     * unbinds both video canvases and then subscribes and publishes again. The container then
     * shows only the default sound image.
     */
    private void switchToAudio() {
        aliRtcEngine.configLocalCameraPublish(false);
        aliRtcEngine.configRemoteCameraTrack(mUid, false, false); //取消订阅相机流
        aliRtcEngine.configLocalAudioPublish(true);
        aliRtcEngine.configRemoteAudio(mUid, true);  //订阅麦克风流
        aliRtcEngine.configLocalSimulcast(false, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);

        aliRtcEngine.stopPreview();
        aliRtcEngine.setLocalViewConfig(null, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        aliRtcEngine.setRemoteViewConfig(null, mUid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);

        aliRtcEngine.subscribe(mUid);
        aliRtcEngine.publish();
        mFlContainer.removeAllViews();
        mFlContainer.addView(mIvSoundDefaul);
        if (ViewTools.isHide(ivReceiver)){
            ViewTools.VISIBLE(ivReceiver);
        }
        ViewTools.VISIBLE(mLlSend, mIvSoundDefaul);
        ViewTools.GONE(mTvTypeDescrible, mTvChangeVoiceReceiver, mTvChangeVoice);

        mTvSoundHandFree.setText("免提");
        // Tag normalisation: HANDFREECLOSE keeps the off icon, while ANSWER and HANDFREEOPEN both
        // become HANDFREEOPEN with the on icon, so a voice switch before answering leaves the
        // button in the answered state.
        if (HANDFREECLOSE.equals(mTvSoundHandFree.getTag())) {
            Drawable drawable = getResources().getDrawable(R.drawable.aiou_sound_handfree_off);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvSoundHandFree.setCompoundDrawables(null, drawable, null, null);
            mTvSoundHandFree.setTag(HANDFREECLOSE);
        } else if (ANSWER.equals(mTvSoundHandFree.getTag()) || HANDFREEOPEN.equals(mTvSoundHandFree.getTag())) {
            Drawable drawable = getResources().getDrawable(R.drawable.aiou_sound_handfree_on);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvSoundHandFree.setCompoundDrawables(null, drawable, null, null);
            mTvSoundHandFree.setTag(HANDFREEOPEN);
        }
    }

    /**
     * The connected flag is cleared first, so MQTT callbacks arriving during teardown return
     * early. The engine is then released and ringing stopped. The network callback is unregistered
     * only on API 21 and above, the versions where it was registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AliConifg.get().setSoundSenderConnected(false);
        resetRtcEngine();
        playerManagerCancle();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && connectivityManager != null && networkCallback != null) {
            //注销安卓版本大于等于21的网络变化的监听
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    /**
     * Set once, the first time remote user info is found in updateRemoteDisplay. The answer
     * timeout and onFinish read it to tell an answered call from a ringing one.
     */
    private boolean isConnected = false;
    /**
     * 更新远端画面
     */
    private void updateRemoteDisplay(final String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
        // User info is read on the calling thread, and the views are changed on the UI thread. The
        // first call that finds the user starts the duration timer. The layout then goes to video
        // if the switch-to-voice button is still shown and a camera track exists, or to voice when
        // only mic audio is offered or the switch button is already hidden.
        if (aliRtcEngine == null) {
            return;
        }
        final AliRtcRemoteUserInfo remoteUserInfo = aliRtcEngine.getUserInfo(uid);
        this.runOnUiThread(() -> {
            if (remoteUserInfo == null) {
                Log.e(TAG, "updateRemoteDisplay remoteUserInfo = null, uid = " + uid);
                return;
            }

            if (!isConnected) {
                receiverTime();
                isConnected = true;
            }
            ViewTools.setText(mTvSoundHandUpReciver, "挂断");
            // Video path: the local stream is published, the remote canvas is bound, the float
            // layer is cleared, and the remote view goes full screen with the local preview small.
            if (ViewTools.isShow(mTvChangeVoiceReceiver) && videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                isOnlyAudio = false;
                aliRtcEngine.publish();
                initRemoteCanvas(uid, videoTrack);
                mIvFloatLayer.setAlpha(0f); //设置浮层透明度
                updateVideoOrAudioView();
            } else if (!isOnlyAudio && audioTrack == AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackMic
                    && videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
                isOnlyAudio = true;
                mIvFloatLayer.setAlpha(0.9f); //设置浮层透明度
                onClickAudio();
            } else if (!isOnlyAudio && ViewTools.isHide(mTvChangeVoiceReceiver)) {
                isOnlyAudio = true;
                mIvFloatLayer.setAlpha(0.9f); //设置浮层透明度
                onClickAudio();
            }
        });
    }


    /**
     * 停止播放声音，与震动
     */
    private void playerManagerCancle(){
        // Stops vibration and playback through the shared player manager. This is safe to call
        // twice, since receiverTime and onDestroy both call it.
        if (mPlayerManager != null) {
            mPlayerManager.setVibratorCancle();
            mPlayerManager.setMediaPlayerCancle(false);
        }
    }

    /**
     * 切换UI到视频
     */
    private void updateVideoOrAudioView() {
        // Video layout: remote full screen, local preview in the small window.
        onClickRemote();
    }

    /**
     * Only acts when the local preview is small. It makes the local view full screen and the
     * remote view small and on top. The small view is added last so it is drawn above the
     * full-screen one.
     */
    private void onClickLocal() {
        if (!isLocalSmallWindow) {
            return;
        }
        isLocalSmallWindow = !isLocalSmallWindow;
        setWidthAndHeight(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, 0, 0, mSfSenderSoundView);
        setWidthAndHeight(smallWindowWidth, smallWindowHeight, marginTop, marginRight, mSfReceiverSoundView);
        mSfReceiverSoundView.setZOrderOnTop(true);
        mSfSenderSoundView.setZOrderOnTop(false);
        mFlContainer.removeAllViews();
        mFlContainer.addView(mSfSenderSoundView);
        mFlContainer.addView(mSfReceiverSoundView);
        mSfSenderSoundView.setVisibility(View.VISIBLE);
        mSfReceiverSoundView.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of onClickLocal. It does nothing if the remote view is already full screen, which
     * keeps repeated updateRemoteDisplay calls from rebuilding the container.
     */
    private void onClickRemote() {
        if (isLocalSmallWindow) {
            return;
        }
        isLocalSmallWindow = !isLocalSmallWindow;
        setWidthAndHeight(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, 0, 0, mSfReceiverSoundView);
        setWidthAndHeight(smallWindowWidth, smallWindowHeight, marginTop, marginRight, mSfSenderSoundView);
        mSfSenderSoundView.setZOrderOnTop(true);
        mSfReceiverSoundView.setZOrderOnTop(false);
        mFlContainer.removeAllViews();
        mFlContainer.addView(mSfReceiverSoundView);
        mFlContainer.addView(mSfSenderSoundView);
        mSfReceiverSoundView.setVisibility(View.VISIBLE);
        mSfSenderSoundView.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the remote surface to the engine for the given track. The surface is added to the
     * container only if it has no parent, since adding a view that already has a parent throws.
     */
    private void initRemoteCanvas(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack) {
        if (videoTrack != null) {
            aliRemoteVideoCanvas = new AliRtcEngine.AliVideoCanvas();
            mSfReceiverSoundView.setZOrderOnTop(true);
            aliRemoteVideoCanvas.view = mSfReceiverSoundView;
            aliRemoteVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;
            aliRtcEngine.setRemoteViewConfig(aliRemoteVideoCanvas, uid, videoTrack);
            if (mSfReceiverSoundView.getParent() == null) {
                mFlContainer.addView(mSfReceiverSoundView);
            }
        }
    }

    /**
     * Reuses the view's FrameLayout params when present and creates new ones otherwise. Gravity is
     * set to right, with margins from the top and right edges. For example, 120x160dp with a 66dp
     * top and 8dp right margin places the small window at the top right; MATCH_PARENT with zero
     * margins fills the container.
     */
    private void setWidthAndHeight(int width, int height, int topMargin, int rightMargin, View view) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        params.gravity = Gravity.RIGHT;
        params.topMargin = topMargin;
        params.rightMargin = rightMargin;
        view.setLayoutParams(params);
    }

    @Override
    public void onBusy(MQTTReceiverBean3 bean) {
        // Signals are ignored unless this call screen is active. Stat "1" means the line is busy.
        // Stat "1" and "2" end the call only when they come from this call's caller.
        if (bean == null || !AliConifg.get().getSoundSenderIsConnected()) {
            return;
        }
        Logger.e(TAG, "onBusy:" + bean.stat);
        if ("1".equals(bean.stat)) {
            // The caller is matched on fromuser here, while the RTC presence checks use
            // FromUserid.
            if (bean.fromUser.equals(videoReceiverBean.fromuser)) {
                ToastUtils.get().shortToast("占线中...");
                finish();
            }
        } else if ("2".equals(bean.stat)) {
            if (bean.fromUser.equals(videoReceiverBean.fromuser)) {
                ToastUtils.get().shortToast("通话被取消");
                finish();
            }
        }
    }

    /**
     * Only while this screen is active and has a call bean, it reports status "1" to the app
     * server for the given client id, using this call's client type.
     */
    @Override
    public void onUpLoadBusy(String appClientId) {
        if (!AliConifg.get().getSoundSenderIsConnected()) {
            return;
        }
        if (videoReceiverBean != null){
            AiOuHelper.notifyAppServer(this, "1", appClientId, videoReceiverBean.ClientTp);
        }
    }

    /**
     * Ignored unless the screen is active and the bean has a fromuser. A close signal from this
     * call's caller shows the talk time when at least one second has passed and the device is
     * online, then runs the hang-up path.
     */
    @Override
    public void onClose(MQTTReceiverBean3 bean) {
        if (bean == null || !AliConifg.get().getSoundSenderIsConnected()
                || videoReceiverBean == null || TextUtils.isEmpty(videoReceiverBean.fromuser)) {
            return;
        }

        if (bean.fromUser.equals(videoReceiverBean.fromuser)) {
            if (mConnectTime > 0) {
                if (NetUtils.isNetConnected()) {
                    ToastUtils.get().shortToast(AliYunManager.getZTime(mConnectTime * 1000));
                }
            }
            onFinish();
        }
    }
}
