/*
 * Runs the receiving side of an incoming cloud intercom video call. The screen reads the caller's
 * message from the intent, builds RTC credentials from it, joins the channel and draws the remote
 * camera track. The user can then answer, toggle the speakerphone, hang up or open the door, and
 * each action is reported through AiOuHelper with a type code. Call state is held in the
 * caller-name view's tag, in curUid and in aliRtcEngine, which resetRtcEngine nulls. MQTT
 * messages, engine events, network loss and timers all end the screen through onMqttFinish or
 * finish, and onDestroy undoes every registration.
 */
package com.employee.ygf.aliyunrct.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.aliyun.alirct.AliConifg;
import com.aliyun.alirct.bean.MQTTReceiverBean2;
import com.aliyun.alirct.bean.MQTTReceiverBean3;
import com.aliyun.alirct.bean.RTCAuthInfo;
import com.aliyun.alirct.interfaces.MqttMsgCallBack;
import com.aliyun.alirct.util.AliYunManager;
import com.aliyun.alirct.util.NetUtils;
import com.aliyun.alirct.util.NetworkCallbackImpl;
import com.bumptech.glide.Glide;
import com.employee.ygf.R;
import com.employee.ygf.aliyunrct.AiOuHelper;
import com.employee.ygf.aliyunrct.RotateTransformation;
import com.employee.ygf.aliyunrct.timer.SimpleTimerListener;
import com.employee.ygf.aliyunrct.timer.SoonTimer;
import com.employee.ygf.aliyunrct.timer.SoonTimerTask;
import com.employee.ygf.aliyunrct.utils.ToastUtils;
import com.employee.ygf.aliyunrct.utils.ViewTools;
import com.employee.ygf.nModle.ActivityStack;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.utils.Logger;
import com.employee.ygf.nView.widget.snackbar.ScreenUtil;

import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;
import org.webrtc.sdk.SophonSurfaceView;

/**
 * Implements MqttMsgCallBack so MQTT busy and close messages reach this screen; initData registers
 * it and onDestroy clears it.
 */
public class CloudIntercomActivity extends BaseActivity implements MqttMsgCallBack {

    private String TAG = CloudIntercomActivity.class.getSimpleName();
    TextView mTvCallerName;
    TextView mTvTime;
    ImageView mIvAnsewer;
    ImageView mIvRefuse;
    SophonSurfaceView mSfRwmoteView;
    ImageView mIvFloatLayer;

    /**
     * Tag values stored on mTvCallerName: the answer button moves from ANSWER to HANDFREEOPEN,
     * then toggles between HANDFREEOPEN and HANDFREECLOSE.
     */
    private final String ANSWER = "1";
    private final String HANDFREEOPEN = "2";
    private final String HANDFREECLOSE = "3";

    private RTCAuthInfo rtcAuthInfo;
    private AliYunManager mPlayerManager;
    /**
     * Black-to-white left-to-right gradient that initData shows at 0.6 alpha over the video until
     * the call is answered.
     */
    private int[] mBgDefaultColor = {Color.parseColor("#000000"), Color.parseColor("#FFFFFF")};
    private GradientDrawable mBgDefaultDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mBgDefaultColor);

    private ConnectivityManager connectivityManager;
    private NetworkCallbackImpl networkCallback;
    /**
     * Caller message from the intent, the single source of the RTC credentials, the caller display
     * name and the fromuser id compared in onBusy and onClose.
     */
    private MQTTReceiverBean2 videoReceiverBean;

    private AliRtcEngine aliRtcEngine;
    private AliRtcEngine.AliVideoCanvas aliRemoteVideoCanvas;

    @Override
    public void onBusy(MQTTReceiverBean3 bean) {
        //对端正在通话
        if (bean != null) {
            // Without call data there is nothing to match against, so the message is ignored.
            if (videoReceiverBean == null || TextUtils.isEmpty(videoReceiverBean.fromuser)) {
                return;
            }
            // Only a busy message from this call's caller closes the screen; messages about other
            // senders are ignored.
            if (!bean.fromUser.equals(videoReceiverBean.fromuser)) {
                return;
            }
            onMqttFinish();
        }
    }

    @Override
    public void onUpLoadBusy(String fromuser) {
        //当接收端收到发送端的会话申请是主动反馈忙事件
        if (!AliConifg.get().getSoundSenderIsConnected()) {
            return;
        }
        AiOuHelper.notifyAppServer(CloudIntercomActivity.this, "1", fromuser, "1");
    }

    @Override
    public void onClose(MQTTReceiverBean3 bean) {
        //通话结束
        if (bean != null) {
            if (videoReceiverBean == null || TextUtils.isEmpty(videoReceiverBean.fromuser)) {
                return;
            }
            // Same caller match as onBusy, so a close message about another conversation leaves
            // this call running.
            if (!bean.fromUser.equals(videoReceiverBean.fromuser)) {
                return;
            }
            onMqttFinish();
        }
    }

    @Override
    protected void setViewBefore() {
        super.setViewBefore();
        // If another call screen already sits on top of the activity stack, this new instance
        // finishes itself instead of showing a second call.
        if (ActivityStack.create().topActivity() != null) {
            String activityName = ActivityStack.create().topActivity().getClass().getName();
            if (activityName.equals(CloudIntercomVerticalActivity.class.getName())
                    || activityName.equals(AiOuSoundReceiverActivity.class.getName())) {
                finish();
            }
            if (activityName.equals(AiOuSoundSendActivity.class.getName())) {
                finish();
            }
        }
        isOpen();
        // Lets the call screen appear over the lock screen, wake the display and keep it on while
        // the call lasts.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public int setLayoutId() {
        return R.layout.service_act_cloud_intercom;
    }

    @Override
    public void initView() {
        // Order matters: initData and joinChannel read videoReceiverBean, and joinChannel returns
        // early unless initEngine has already created the engine.
        getParams_2();
        initData();
        initEngine();
        joinChannel();
        // Both branches end the call with a toast when the network is lost; only the API 21+
        // callback is unregistered in onDestroy.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NetUtils.registerNetworkChangedCallBack(this, new NetUtils.OnNetWorkChangedListener() {
                @Override
                public void onAvailable(NetUtils.NetWorkType type) {
                }

                @Override
                public void onLost() {
                    ToastUtils.get().shortToast("请检查网络连接");
                    onMqttFinish();
                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = new NetworkCallbackImpl(new NetworkCallbackImpl.NetWorkCheck() {
                @Override
                public void onLost() {
                    ToastUtils.get().shortToast("请检查网络连接");
                    onMqttFinish();
                }
            });
            // A request built with only the builder defaults, so the callback watches the default
            // set of networks.
            NetworkRequest request = new NetworkRequest.Builder().build();
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }
    }

    private void getParams_2() {
        // The bean sits inside a bundle extra, and both the bundle and the bean use the key
        // "video_receiver".
        Bundle bundle = getIntent().getBundleExtra("video_receiver");
        videoReceiverBean = (MQTTReceiverBean2) bundle.getSerializable("video_receiver");
    }

    private void initData() {
        AliConifg.get().setMqttMsgCallBack(this);
        AliConifg.get().setSoundSenderConnected(true);//开启接电话模式
        // The tag starts at ANSWER so the first tap on the answer button answers the call rather
        // than toggling the speaker.
        mTvCallerName.setTag("1");
        // The button icons are rotated by -90 degrees, matching the -90 rotation applied to the
        // caller name below.
        Glide.with(this).load(R.drawable.aliyun_answer).transform(new RotateTransformation(this, -90)).into(mIvAnsewer);
        Glide.with(this).load(R.drawable.aliyun_refuse).transform(new RotateTransformation(this, -90)).into(mIvRefuse);
        mPlayerManager = AliYunManager.getManager();
        mPlayerManager.init(this, true, true);
        mIvFloatLayer.setBackground(mBgDefaultDrawable);
        mIvFloatLayer.setAlpha(0.6f);
        if (videoReceiverBean != null && !TextUtils.isEmpty(videoReceiverBean.fromUserName)) {
            mTvCallerName.setText(videoReceiverBean.fromUserName + " 云对讲来电...");
        }
        mTvCallerName.setRotation(-90);
        mTvCallerName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every global layout pass and recomputes the shift from the current pivot
                // each time, so the text stays offset after relayouts.
                mTvCallerName.setTranslationX(-ScreenUtil.dp2px(mActivity, mTvCallerName.getPivotX()));
            }
        });
    }

    /**
     * Answer button handler driven by the tag state; without a network connection it only shows a
     * toast and the state stays unchanged.
     */
    void onAnswer() {
        if (!NetUtils.isNetConnected()) {
            ToastUtils.get().shortToast("请检查网络连接");
            return;
        }
        // Stops vibration and ringtone; startTime creates its timer only once, so repeated taps
        // don't restart the call clock.
        mPlayerManager.setVibratorCancle();
        mPlayerManager.setMediaPlayerCancle(false);
        startTime();
        // First tap: report type "1" to the server, publish the local stream (auto publish is off
        // in initEngine), hide the overlay, swap the icons to speaker and close, and turn the
        // speaker on.
        if (ANSWER.equals(mTvCallerName.getTag())) {
            notifyAppServer("1", videoReceiverBean.fromuser);
            aliRtcEngine.publish();
            ViewTools.GONE(mIvFloatLayer);
            Glide.with(this).load(R.drawable.aliyun_handfree_open).transform(new RotateTransformation(this, -90)).into(mIvAnsewer);
            Glide.with(this).load(R.drawable.aliyun_refuse_close).transform(new RotateTransformation(this, -90)).into(mIvRefuse);
            mTvCallerName.setTag(HANDFREEOPEN);
            aliRtcEngine.enableSpeakerphone(true);
        } else if (HANDFREEOPEN.equals(mTvCallerName.getTag())) {
            Glide.with(this).load(R.drawable.aliyun_handfree_close).transform(new RotateTransformation(this, -90)).into(mIvAnsewer);
            mTvCallerName.setTag(HANDFREECLOSE);
            aliRtcEngine.enableSpeakerphone(false);
        } else if (HANDFREECLOSE.equals(mTvCallerName.getTag())) {
            Glide.with(this).load(R.drawable.aliyun_handfree_open).transform(new RotateTransformation(this, -90)).into(mIvAnsewer);
            mTvCallerName.setTag(HANDFREEOPEN);
            aliRtcEngine.enableSpeakerphone(true);
        }
    }

    /**
     * Reports type "2", silences the ring, leaves the channel and closes; the later resetRtcEngine
     * call in onDestroy then returns early because the engine is already null.
     */
    void onHangUp() {
        notifyAppServer("2", videoReceiverBean.fromuser);
        mPlayerManager.setVibratorCancle();
        mPlayerManager.setMediaPlayerCancle(true);
        resetRtcEngine();
        finish();
    }

    void onOpenDoor() {
        openDoor();
    }

    public void onViewClicked() {
        mActivity.finish();
    }

    /**
     * Door opening is reported as type "3", and only when the device has a network connection.
     */
    private void openDoor() {
        if (NetUtils.isNetConnected()) {
            notifyAppServer("3", videoReceiverBean.fromuser);
        } else {
            ToastUtils.get().shortToast("请检查网络连接");
        }
    }

    /**
     * User id of the remote party whose camera track became available; that user going offline
     * ends the call.
     */
    private String curUid = null;
    /**
     * 创建SDK实例
     */
    private void initEngine() {
        // Created once per activity; publishing is left to the explicit publish() in onAnswer, and
        // local camera publishing is turned off.
        if (aliRtcEngine == null) {
            aliRtcEngine = AliRtcEngine.getInstance(this);
            aliRtcEngine.setRtcEngineEventListener(mEventListener);
            aliRtcEngine.setRtcEngineNotify(mEngineNotify);
            aliRtcEngine.setPreCameraType(0);
            aliRtcEngine.enableSpeakerphone(true);
            aliRtcEngine.setAutoPublish(false, true);
            aliRtcEngine.configLocalCameraPublish(false);
        }
    }

    /**
     * Does nothing when vt is null; otherwise binds mSfRwmoteView to that user's track in auto
     * render mode, with the surface not placed on top of the window.
     */
    private void initRemoteCanvas(String userId, AliRtcEngine.AliRtcVideoTrack vt) {
        if (vt != null) {
            aliRemoteVideoCanvas = new AliRtcEngine.AliVideoCanvas();
            mSfRwmoteView.setZOrderOnTop(false);
            aliRemoteVideoCanvas.view = mSfRwmoteView;
            aliRemoteVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
            aliRtcEngine.setRemoteViewConfig(aliRemoteVideoCanvas, userId, vt);
        }
    }


    private void joinChannel() {
        if (aliRtcEngine == null) {
            return;
        }

        // Copies the channel credentials from the MQTT message into an RTCAuthInfo, then into the
        // SDK's auth object, using the channel as the conference id.
        if(videoReceiverBean != null){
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
        }
        AliRtcAuthInfo aliRtcAuthInfo = new AliRtcAuthInfo();
        aliRtcAuthInfo.setAppid(rtcAuthInfo.data.appid);
        aliRtcAuthInfo.setNonce(rtcAuthInfo.data.nonce);
        aliRtcAuthInfo.setTimestamp(rtcAuthInfo.data.timestamp);
        aliRtcAuthInfo.setUserId(rtcAuthInfo.data.userid);
        aliRtcAuthInfo.setGslb(rtcAuthInfo.data.gslb);
        aliRtcAuthInfo.setToken(rtcAuthInfo.data.token);
        aliRtcAuthInfo.setConferenceId(rtcAuthInfo.data.channel);
        // Joins under the caller's display name; the outcome arrives asynchronously in
        // onJoinChannelResult.
        aliRtcEngine.joinChannel(aliRtcAuthInfo, videoReceiverBean.fromUserName);
    }

    /**
     * Tears down the call: stops preview, leaves the channel, detaches both listeners and nulls
     * the engine so engine-dependent code returns early afterwards.
     */
    private void resetRtcEngine() {
        if (aliRtcEngine == null) {
            return;
        }
        try {
            aliRtcEngine.stopPreview();
            aliRtcEngine.leaveChannel();
            aliRtcEngine.setRtcEngineNotify(null);
            aliRtcEngine.setRtcEngineEventListener(null);
            aliRtcEngine = null;
            curUid = null;
        } catch (Exception e) {
            // Exceptions are only printed, so the surface is still made visible after a failed
            // teardown.
            e.printStackTrace();
        }
        ViewTools.VISIBLE(mSfRwmoteView);
    }


    /**
     * Only the join result, the leave result and errors change the call flow; the other events are
     * just logged.
     */
    private AliRtcEngineEventListener mEventListener = new AliRtcEngineEventListener() {
        @Override
        public void onJoinChannelResult(int result) {
            // A nonzero join result ends the screen, while success starts the check that the
            // caller is still online.
            if (result != 0) {
                onMqttFinish();
            } else {
                isFromUserOnLine();
            }
            Logger.e(TAG, "onJoinChannelResult  " + result);
        }

        @Override
        public void onLeaveChannelResult(int result) {
            // Any leave result, success or not, closes the screen.
            onMqttFinish();
            Logger.e(TAG, "onLeaveChannelResult  " + result);
        }

        @Override
        public void onPublishResult(int i, String s) {
            Logger.e(TAG, "onPublishResult  " + i);
        }

        @Override
        public void onUnpublishResult(int i) {
            Logger.e(TAG, "onUnpublishResult  " + i);
        }

        @Override
        public void onSubscribeResult(String s, int i, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack) {
            Logger.e(TAG, "onSubscribeResult  " + i);
        }

        @Override
        public void onUnsubscribeResult(int i, String s) {
            Logger.e(TAG, "onUnsubscribeResult  " + i);
        }

        @Override
        public void onNetworkQualityChanged(AliRtcEngine.AliRtcNetworkQuality aliRtcNetworkQuality) {
            Logger.e(TAG, "onNetworkQualityChanged  " + aliRtcNetworkQuality.getValue());
        }

        @Override
        public void onOccurWarning(int i) {
            Logger.e(TAG, "warn  ");
        }

        @Override
        public void onOccurError(int i) {
            Logger.e(TAG, "onOccurError  ");
            onMqttFinish();
        }

        @Override
        public void onConnectionLost() {
            Logger.e(TAG, "onConnectionLost  ");
        }

        @Override
        public void onTryToReconnect() {
            Logger.e(TAG, "onTryToReconnect  ");
        }

        @Override
        public void onConnectionRecovery() {
            Logger.e(TAG, "onConnectionRecovery  ");
        }
    };

    /**
     * Engine callbacks are moved to the UI thread, and the engine is checked again there because
     * the call may have been reset in the meantime.
     */
    private void updateRemoteDisplay(final String uid, final AliRtcEngine.AliRtcAudioTrack at, final AliRtcEngine.AliRtcVideoTrack vt) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //设置SurfaceView 状态和渲染模式
                if (aliRtcEngine == null) {
                    return;
                }
                if (aliRtcEngine.getUserInfo(uid) == null) {
                    return;
                }
                // Only the camera track is rendered; audio-only updates leave the view unchanged.
                if (vt == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                    initRemoteCanvas(uid,vt);
                }
            }
        });
    }

    /**
     * Posts finish to the UI thread because it is called from engine, network and MQTT callbacks;
     * runOnUiThread runs it at once when already on that thread.
     */
    private void onMqttFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * rtc回调
     */
    private AliRtcEngineNotify mEngineNotify = new AliRtcEngineNotify() {
        @Override
        public void onRemoteUserUnPublish(AliRtcEngine engine, String s) {
            Logger.e(TAG, "onRemoteUserUnPublish  ");
        }

        @Override
        public void onRemoteUserOnLineNotify(String s) {
            Logger.e(TAG, "onRemoteUserOnLineNotify  ");
        }

        @Override
        public void onRemoteUserOffLineNotify(String s) {
            // Ends the call only when the offline user is the one whose camera was recorded in
            // curUid, and clears curUid first.
            if (!StringUtils.isEmpty(s) && !StringUtils.isEmpty(curUid)) {
                if (curUid.equals(s)) {
                    curUid = null;
                    onMqttFinish();
                }
            }
        }

        @Override
        public void onRemoteTrackAvailableNotify(String s, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
            Logger.e(TAG, "onRemoteTrackAvailableNotify  " + "aduio:" + aliRtcAudioTrack + "--video:" + aliRtcVideoTrack);
            // The uid is recorded only for camera tracks, but every track update is passed on, and
            // updateRemoteDisplay does its own filtering.
            if (aliRtcVideoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                curUid = s;
            }
            updateRemoteDisplay(s, aliRtcAudioTrack, aliRtcVideoTrack);
        }

        @Override
        public void onSubscribeChangedNotify(String s, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
            Logger.e(TAG, "onSubscribeChangedNotify  ");
        }

        @Override
        public void onParticipantSubscribeNotify(AliSubscriberInfo[] aliSubscriberInfos, int i) {
            Logger.e(TAG, "onParticipantSubscribeNotify  ");
        }

        @Override
        public void onFirstFramereceived(String s, String s1, String s2, int i) {
            Logger.e(TAG, "onFirstFramereceived  ");
        }

        @Override
        public void onFirstPacketSent(String s, String s1, String s2, int i) {
            Logger.e(TAG, "onFirstPacketSent  ");
        }

        @Override
        public void onFirstPacketReceived(String s, String s1, String s2, int i) {
            Logger.e(TAG, "onFirstPacketReceived  ");
        }

        @Override
        public void onParticipantUnsubscribeNotify(AliParticipantInfo[] aliParticipantInfos, int i) {
            Logger.e(TAG, "onParticipantUnsubscribeNotify  ");
        }

        @Override
        public void onBye(int i) {
            // A bye notification from the engine closes the screen.
            onMqttFinish();
            Logger.e(TAG, "onBye  ");
        }

        @Override
        public void onParticipantStatusNotify(AliStatusInfo[] aliStatusInfos, int i) {
            Logger.e(TAG, "onParticipantStatusNotify  ");
        }
    };

    /**
     * 通话计时器
     */
    private SoonTimerTask soonTimerTask;

    /**
     * Ticks every 1000 ms and shows the elapsed time; for example tick 65 passes 65000 ms to
     * AliYunManager.getTime.
     */
    private void startTime() {
        if (soonTimerTask == null) {
            soonTimerTask = SoonTimer.create()
                    .setRepeatTime(1000)
                    .setTimerListener(new SimpleTimerListener() {
                        @Override
                        public void onTimerRepeat(SoonTimerTask task, int currentTime) {
                            mTvTime.setText(AliYunManager.getTime(currentTime * 1000));
                        }
                    })
                    .creatTask(this);
            soonTimerTask.start();
        }
    }

    /**
     * 通话方是否退出
     */
    private SoonTimerTask callerTimerTask;

    /**
     * Checks the caller's presence up to 4 times, 1000 ms apart; it returns early once the engine
     * is reset or the caller id is missing.
     */
    private void isFromUserOnLine() {
        if (callerTimerTask == null) {
            callerTimerTask = SoonTimer.create()
                    .setRepeatCount(4)
                    .setRepeatTime(1000)
                    .setTimerListener(new SimpleTimerListener() {
                        @Override
                        public void onTimerRepeat(SoonTimerTask task, int currentTime) {
                            if (aliRtcEngine == null || videoReceiverBean == null
                                    || TextUtils.isEmpty(videoReceiverBean.FromUserid)) {
                                return;
                            }
                            // On ticks 1 and 2 an online caller leaves the call running; on tick 3
                            // a caller still offline cancels it, and any other tick value cancels
                            // without checking.
                            if (currentTime == 1) {
                                if (aliRtcEngine.isUserOnline(videoReceiverBean.FromUserid)) {
                                    return;
                                }
                            } else if (currentTime == 2) {
                                if (aliRtcEngine.isUserOnline(videoReceiverBean.FromUserid)) {
                                    return;
                                }
                            } else if (currentTime == 3) {
                                if (aliRtcEngine.isUserOnline(videoReceiverBean.FromUserid)) {
                                    return;
                                }
                                ToastUtils.get().shortToast("通话已取消");
                                finish();
                            } else {
                                ToastUtils.get().shortToast("通话已取消");
                                finish();
                            }
                        }
                    })
                    .creatTask(this);
            callerTimerTask.start();
        }

    }

    /**
     * Wrapper that always passes "1" as the last argument to AiOuHelper.notifyAppServer.
     */
    public void notifyAppServer(String type, String userid) {
        AiOuHelper.notifyAppServer(this, type, userid, "1");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the connected flag and the MQTT callback so busy and close messages no longer
        // reach this finished screen.
        AliConifg.get().setSoundSenderConnected(false);
        AliConifg.get().setMqttMsgCallBack(null);
        // Safe to repeat after onHangUp, since resetRtcEngine returns at once when the engine is
        // already null.
        resetRtcEngine();
        if (mPlayerManager != null) {
            mPlayerManager.setVibratorCancle();
            mPlayerManager.setMediaPlayerCancle(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (connectivityManager != null && networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        }
    }

    private void isOpen() {
    }
}
