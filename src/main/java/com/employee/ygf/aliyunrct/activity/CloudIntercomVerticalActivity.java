/*
 * Shows an incoming cloud intercom video call in portrait and joins an AliRtc channel using
 * credentials carried in the launching intent, then lets the user answer, toggle the speakerphone,
 * open the door or hang up. initView reads the MQTTReceiverBean2 extra, sets up the ringer and the
 * views, creates the engine and joins the channel. Engine callbacks then render the remote camera
 * track, check whether the caller is still in the channel, and close the screen on errors, leaving
 * or the caller's departure. The call state is kept in the tag of mTvCallerName, which onAnswer
 * advances. MQTT busy and close messages for the same caller, and network loss, also finish the
 * screen, and onDestroy releases the engine, the ringer and the network callback.
 */
package com.employee.ygf.aliyunrct.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.employee.ygf.R;
import com.employee.ygf.aliyunrct.AiOuHelper;
import com.employee.ygf.aliyunrct.timer.SimpleTimerListener;
import com.employee.ygf.aliyunrct.timer.SoonTimer;
import com.employee.ygf.aliyunrct.timer.SoonTimerTask;
import com.employee.ygf.aliyunrct.utils.ViewTools;
import com.employee.ygf.nModle.ActivityStack;
import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.nView.activity.baseActivity.BaseActivity;
import com.employee.ygf.nView.utils.Logger;

import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;
import org.webrtc.sdk.SophonSurfaceView;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Implements MqttMsgCallBack so that initData can register this screen with AliConifg; onDestroy
 * removes that registration again.
 */
public class CloudIntercomVerticalActivity extends BaseActivity implements MqttMsgCallBack {
    private String TAG = CloudIntercomVerticalActivity.class.getSimpleName();
    @BindView(R.id.tv_caller_name)
    TextView mTvCallerName;
    @BindView(R.id.iv_refuse)
    ImageView mIvRefuse;
    @BindView(R.id.iv_ansewer)
    ImageView mIvAnsewer;
    @BindView(R.id.iv_float_layer)
    ImageView mIvFloatLayer;
    @BindView(R.id.sf_rwmote_view)
    SophonSurfaceView mSfRwmoteView;
    @BindView(R.id.tv_title_name)
    TextView mTvTime;


    /**
     * Black-to-white left-to-right gradient drawn on the float layer at 0.6 alpha; it covers the
     * video until onAnswer hides the layer.
     */
    private int[] mBgDefaultColor = {Color.parseColor("#000000"), Color.parseColor("#FFFFFF")};
    private GradientDrawable mBgDefaultDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mBgDefaultColor);
    /**
     * These three values are stored as the tag of mTvCallerName and compared with equals in
     * onAnswer. initData sets ANSWER, so the first tap answers and later taps alternate between
     * HANDFREEOPEN and HANDFREECLOSE.
     */
    private final String ANSWER = "1"; //接听
    private final String HANDFREEOPEN = "2";//开启免提
    private final String HANDFREECLOSE = "3";//关闭免提

    /**
     * Null before initEngine and again after resetRtcEngine, which is why the callbacks and the
     * caller timer check it before use.
     */
    private AliRtcEngine aliRtcEngine = null;
    private AliRtcEngine.AliVideoCanvas aliRemoteVideoCanvas;
    private RTCAuthInfo rtcAuthInfo;
    private MQTTReceiverBean2 videoReceiverBean;
    private AliYunManager mPlayerManager;
    /**
     * Call duration timer, created once on the first answer tap and reused afterwards.
     */
    private SoonTimerTask soonTimerTask;
    /**
     * Presence check of the caller, started once after a successful join.
     */
    private SoonTimerTask callerTimerTask;
    /**
     * Uid of the remote user whose camera track became available. When that uid goes offline the
     * screen closes; it is null until then and after a reset.
     */
    private String curUid=null;
    private ConnectivityManager connectivityManager;
    /**
     * Set only on API 21 and later; onDestroy unregisters it through connectivityManager.
     */
    private NetworkCallbackImpl networkCallback;

    @Override
    protected void setViewBefore() {
        super.setViewBefore();
        // If the top activity is one of the three intercom screens listed below, this screen
        // finishes itself instead of showing a second call UI.
        String topClassName = ActivityStack.create().topActivity().getClass().getName();

        if (null != ActivityStack.create().topActivity() &&
                (topClassName.equals(CloudIntercomActivity.class.getName())
                ||topClassName.equals(AiOuSoundReceiverActivity.class.getName())
                ||topClassName.equals(AiOuSoundSendActivity.class.getName()) )) {

            finish();
        }
        isOpen();

        //强制亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    public int setLayoutId() {
        return R.layout.service_act_cloud_intercom_vertical;
    }

    @Override
    public void initView() {
        // Order matters: joinChannel reads videoReceiverBean filled by getParams_2 and needs the
        // engine that initEngine creates.
        getParams_2(); //接收mqtt发过来的参数
        initData(); //做Mqtt消息控制，语音，视频和播放器控制等
        initEngine(); //初始化AliRtcEngine引擎
        joinChannel(); //开始加入频道

        // Below API 21 the NetUtils listener is used; on 21 and later a ConnectivityManager
        // callback is registered. In both cases losing the network shows a toast and finishes the
        // screen.
        if (android.os.Build.VERSION.SDK_INT <android.os.Build.VERSION_CODES.LOLLIPOP) {
            NetUtils.registerNetworkChangedCallBack(this, new NetUtils.OnNetWorkChangedListener() {
                @Override
                public void onAvailable(NetUtils.NetWorkType type) {
                }

                @Override
                public void onLost() {
                    Toast.makeText(mActivity,"请检查网络连接",Toast.LENGTH_SHORT).show();
                    onMqttFinish();
                }
            });
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            networkCallback = new NetworkCallbackImpl(new NetworkCallbackImpl.NetWorkCheck() {
                @Override
                public void onLost() {
                    Toast.makeText(mActivity,"请检查网络连接",Toast.LENGTH_SHORT).show();
                    onMqttFinish();
                }
            });
            // A request built with no extra settings keeps the builder's default capabilities, so
            // onLost fires when a matching network goes away.
            NetworkRequest request = new NetworkRequest.Builder().build();
            connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            connectivityManager.registerNetworkCallback(request, networkCallback);
        }
    }

    private void getParams_2() {
        // Both the bundle and the object inside it use the key video_receiver, and the cast
        // expects an MQTTReceiverBean2 under that key.
        Bundle args = getIntent().getBundleExtra("video_receiver");
        videoReceiverBean = (MQTTReceiverBean2) args.getSerializable("video_receiver");
    }

    private void initData() {
        // Registers for MQTT busy, close and upload callbacks and marks the sender as connected.
        // onUpLoadBusy checks that flag, and onDestroy clears both.
        AliConifg.get().setMqttMsgCallBack(this);
        AliConifg.get().setSoundSenderConnected(true);
        mTvCallerName.setTag(ANSWER); //标记电话接入标识。（ANSWER：“接听”，HANDFREEOPEN：“开启免提”，HANDFREECLOSE：“关闭免提”）
        mIvAnsewer.setImageResource(R.drawable.aliyun_answer);
        mIvRefuse.setImageResource(R.drawable.aliyun_refuse);
        mPlayerManager = AliYunManager.getManager();
        // The shared manager drives the ringtone and vibrator, which onAnswer, onHangUp and
        // onDestroy cancel.
        mPlayerManager.init(this, true, true);
        mIvFloatLayer.setBackground(mBgDefaultDrawable);
        mIvFloatLayer.setAlpha(0.6f);
        // The caller name is written only when the bean and its fromUserName are present;
        // otherwise the layout's text stays.
        if (videoReceiverBean != null && !TextUtils.isEmpty(videoReceiverBean.fromUserName)) {
            mTvCallerName.setText(videoReceiverBean.fromUserName + " 云对讲来电...");
        }
    }

    /**
     * 接听 / 免提切换
     */
    @OnClick(R.id.iv_ansewer)
    void onAnswer() {
        // Every branch needs a connection. An offline tap only shows a toast and leaves the state
        // tag unchanged, so the next tap repeats the same step.
        if(NetUtils.isNetConnected()){
            //接听后取消震动器和铃声
            mPlayerManager.setVibratorCancle();
            mPlayerManager.setMediaPlayerCancle(false);
            // startTime creates the duration timer only once, so later speaker toggles don't
            // restart the count.
            startTime();
            // Tag cycle: ANSWER moves to HANDFREEOPEN, then HANDFREEOPEN and HANDFREECLOSE
            // alternate. For example, taps 1, 2 and 3 give speaker on, off and on again.
            if (ANSWER.equals(mTvCallerName.getTag())) {
                // Reports the answer to the app server for the caller's fromuser; the same helper
                // is called with other first arguments for hang-up and door opening.
                AiOuHelper.notifyAppServer(this, "1", videoReceiverBean.fromuser, "1");
                // initEngine turned automatic publishing off, so nothing local is sent until this
                // call. Camera publishing was also disabled there.
                aliRtcEngine.publish(); //发布视频流（图片，声音等）
                ViewTools.GONE(mIvFloatLayer); //隐藏透明悬浮层，撑开SurfaceView，显示视频
                mIvAnsewer.setImageResource(R.drawable.aliyun_handfree_open);
                mIvRefuse.setImageResource(R.drawable.aliyun_refuse_close);
                mTvCallerName.setTag(HANDFREEOPEN);
                aliRtcEngine.enableSpeakerphone(true);//开启扬声器
            } else if (HANDFREEOPEN.equals(mTvCallerName.getTag())) {
                mIvAnsewer.setImageResource(R.drawable.aliyun_handfree_close);
                mTvCallerName.setTag(HANDFREECLOSE);
                aliRtcEngine.enableSpeakerphone(false);//关闭扬声器
            } else if (HANDFREECLOSE.equals(mTvCallerName.getTag())) {
                mIvAnsewer.setImageResource(R.drawable.aliyun_handfree_open);
                mTvCallerName.setTag(HANDFREEOPEN);
                aliRtcEngine.enableSpeakerphone(true);//开启扬声器
            }
        }else {
            Toast.makeText(mActivity,"请检查网络连接",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 挂断
     */
    @OnClick(R.id.iv_refuse)
    void onHangUp() {
        // Reports the hang-up, stops the ring, leaves the channel, then closes the screen.
        AiOuHelper.notifyAppServer(this, "2", videoReceiverBean.fromuser, "1");
        mPlayerManager.setVibratorCancle();
        mPlayerManager.setMediaPlayerCancle(true);
        resetRtcEngine();
        finish();
    }

    /**
     * 开门
     */
    @OnClick(R.id.tv_switch)
    void onOpenDoor() {
        //打开大门
        openDoor();
    }

    @OnClick(R.id.title_left)
    public void onViewClicked() {
        // Closes the screen without notifying the server first; onDestroy then resets the engine
        // and stops the ringer.
        mActivity.finish();
    }

    /**
     * 初始化引擎
     */
    private void initEngine() {
        // Guarded so that a second call keeps the existing engine and its listeners.
        if (aliRtcEngine == null) {
            aliRtcEngine = AliRtcEngine.getInstance(this);
            aliRtcEngine.setRtcEngineEventListener(mEventListener); //引擎事件回调监听
            aliRtcEngine.setRtcEngineNotify(mEngineNotify);
            aliRtcEngine.setPreCameraType(0); //摄像头类型
            aliRtcEngine.enableSpeakerphone(true); //开启扬声器
            // The first argument stops the local stream from going out before onAnswer. The second
            // keeps automatic subscription on, so remote tracks are reported while the call is
            // still ringing.
            aliRtcEngine.setAutoPublish(false, true);//设置不自动publish
            aliRtcEngine.configLocalCameraPublish(false);//设置是否发布camera采集的视频流
        }
    }

    /**
     * 渲染显示远端的音视频
     *
     * @param uid
     * @param videoTrack
     */
    private void initRemoteCanvas(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack) {
        // Only a non-null track gets a canvas; updateRemoteDisplay passes only the camera track
        // here.
        if (videoTrack != null) {
            aliRemoteVideoCanvas = new AliRtcEngine.AliVideoCanvas();
            // Keeps the remote SurfaceView below the window so that the float layer and the
            // buttons can draw over it.
            mSfRwmoteView.setZOrderOnTop(false);//不置于surfaceview之上
            aliRemoteVideoCanvas.view = mSfRwmoteView;
            aliRemoteVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto; //渲染窗口模式
            aliRtcEngine.setRemoteViewConfig(aliRemoteVideoCanvas, uid, videoTrack); //设置远端视图，带有渲染窗口
        }
    }

    /**
     * 加入视频通道
     */
    private void joinChannel() {
        if (aliRtcEngine == null) {
            return;
        }
        // Copies the MQTT-supplied credentials into RTCAuthInfo field by field, then into
        // AliRtcAuthInfo below, where channel becomes the conference id.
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
        }
        AliRtcAuthInfo aliRtcAuthInfo = new AliRtcAuthInfo();
        aliRtcAuthInfo.setAppid(rtcAuthInfo.data.appid);
        aliRtcAuthInfo.setNonce(rtcAuthInfo.data.nonce);
        aliRtcAuthInfo.setTimestamp(rtcAuthInfo.data.timestamp);
        aliRtcAuthInfo.setUserId(rtcAuthInfo.data.userid);
        aliRtcAuthInfo.setGslb(rtcAuthInfo.data.gslb);
        aliRtcAuthInfo.setToken(rtcAuthInfo.data.token);
        aliRtcAuthInfo.setConferenceId(rtcAuthInfo.data.channel);
        // The display name passed is the caller's fromUserName. The join result arrives in
        // mEventListener.onJoinChannelResult.
        aliRtcEngine.joinChannel(aliRtcAuthInfo, videoReceiverBean.fromUserName); //加入房间设置引擎Token，在推流、拉流前设置
    }

    /**
     * 清空通话资源
     */
    private void resetRtcEngine() {
        if (aliRtcEngine == null) {
            return;
        }
        // Detaches both listeners before dropping the engine, so callbacks that arrive late no
        // longer reach this screen. An exception is printed, and the view is made visible anyway.
        try {
            aliRtcEngine.stopPreview();
            aliRtcEngine.leaveChannel();
            aliRtcEngine.setRtcEngineNotify(null);
            aliRtcEngine.setRtcEngineEventListener(null);
            aliRtcEngine = null;
            // Clearing curUid means a later offline notice can't match and won't trigger
            // onMqttFinish again.
            curUid=null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewTools.VISIBLE(mSfRwmoteView);
    }

    /**
     * Deal with the events regarding remote user.
     */
    private AliRtcEngineNotify mEngineNotify = new AliRtcEngineNotify() {
        /**
         * 远端某人取消发布视频流的通知
         *
         * @param engine
         * @param uid
         */
        @Override
        public void onRemoteUserUnPublish(AliRtcEngine engine, String uid) {
            Log.e(TAG, "onRemoteUserUnPublish: ");
        }

        /**
         * 远端某人加入频道的通知
         *
         * @param uid
         */
        @Override
        public void onRemoteUserOnLineNotify(String uid) {
            Logger.e(TAG, "onRemoteUserOnLineNotify  ");
            Log.e(TAG, "onRemoteUserUnPublish: ");
        }

        /**
         * 远端某人离开频道
         *
         * @param uid
         */
        @Override
        public void onRemoteUserOffLineNotify(String uid) {
            // Ignores the notice unless a camera uid was recorded and the leaving uid equals it,
            // so other participants leaving don't end the call.
            if(StringUtils.isEmpty(uid)||StringUtils.isEmpty(curUid))return;
            if(curUid.equals(uid)){
                curUid =null;
                onMqttFinish();
            }
        }
        /**
         * @param uid         对应的用户id
         * @param audioTrack  音频轨道（主流、扬声器）
         * @param videoTrack  视频轨道（主流、屏幕共享流）
         */
        @Override
        public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
            Logger.e(TAG, "onRemoteTrackAvailableNotify  aduio:"+audioTrack+"--video:"+videoTrack);
            Log.e(TAG, "onRemoteUserUnPublish: ");
            // Only the camera track records the uid that onRemoteUserOffLineNotify compares
            // against.
            if(videoTrack== AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera){
                curUid=uid;
            }
            // updateRemoteDisplay posts the view work to the UI thread.
            updateRemoteDisplay(uid, audioTrack, videoTrack);
        }

        @Override
        public void onSubscribeChangedNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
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
            // Any bye, whatever its code, ends the screen.
            onMqttFinish();
            Logger.e(TAG, "onBye  ");
        }

        @Override
        public void onParticipantStatusNotify(AliStatusInfo[] aliSubscriberInfos, int i) {
            Logger.e(TAG, "onParticipantStatusNotify  ");
        }

    };

    /**
     * 处理远程视图显示
     *
     * @param uid
     * @param audioTrack
     * @param videoTrack
     */
    private void updateRemoteDisplay(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
        // View changes are posted to the UI thread. The engine and the user are checked again
        // there because a reset or the user's departure may have happened before the post runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (aliRtcEngine == null) {
                    return;
                }
                if (aliRtcEngine.getUserInfo(uid) == null) {
                    //User is not online
                    return;
                }
                // Only the camera track is rendered; other video tracks are ignored here.
                if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                    initRemoteCanvas(uid, videoTrack);
                }
            }
        });
    }

    private AliRtcEngineEventListener mEventListener = new AliRtcEngineEventListener() {
        @Override
        public void onJoinChannelResult(int result) {
            // A non-zero result means the join failed and the screen closes. Zero starts the
            // caller presence check.
            if (result != 0) {
                onMqttFinish();
            }else{
                isFromUserOnLine();//判断from端是否在线
            }
            Log.e(TAG, "onJoinChannelResult: " + result);
        }

        @Override
        public void onLeaveChannelResult(int result) {
            // Any leave result, success or failure, closes the screen.
            onMqttFinish();
            Log.e(TAG, "onLeaveChannelResult: " + result);
        }

        @Override
        public void onPublishResult(int result, String trackInfo) {
            Log.e(TAG, "onPublishResult: " + result);
        }

        @Override
        public void onUnpublishResult(int result) {
            Log.e(TAG, "onUnpublishResult: " + result);
        }

        @Override
        public void onSubscribeResult(String uid, int result, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack1, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack) {
            Log.e(TAG, "onSubscribeResult: " + result);
        }

        @Override
        public void onUnsubscribeResult(int result, String uid) {
            Log.e(TAG, "onUnsubscribeResult: " + result);
        }


        @Override
        public void onNetworkQualityChanged(AliRtcEngine.AliRtcNetworkQuality aliRtcNetworkQuality) {
            Log.e(TAG, "onNetworkQualityChanged: " + aliRtcNetworkQuality.getValue());
        }

        @Override
        public void onOccurWarning(int warn) {
            Log.e(TAG, "onOccurWarning: ");
        }

        @Override
        public void onOccurError(int error) {
            Log.e(TAG, "onOccurError: " + error);
            // Every reported error ends the call, while warnings and connection events are only
            // logged.
            onMqttFinish();
        }

        @Override
        public void onConnectionLost() {

            Log.e(TAG, "onConnectionLost: ");
        }

        @Override
        public void onTryToReconnect() {

            Log.e(TAG, "onTryToReconnect: ");
        }

        @Override
        public void onConnectionRecovery() {

            Log.e(TAG, "onConnectionRecovery: ");
        }
    };

    /**
     * 视频通信结束
     */
    private void onMqttFinish() {
        // The end-of-call paths come here. It only finishes the activity; engine, ringer and
        // callback cleanup happen in onDestroy.
        finish();
    }

    private void startTime(){
        // Ticks every 1000 ms. count * 1000 turns ticks into milliseconds for getTime, so count 65
        // passes 65000 ms.
        if(soonTimerTask==null){
            soonTimerTask = SoonTimer.create()
                    .setRepeatTime(1000)
                    .setTimerListener(new SimpleTimerListener(){
                        @Override
                        public void onTimerRepeat(SoonTimerTask task, int count) {
                            mTvTime.setText(AliYunManager.getTime( count * 1000));
                        }
                    })
                    .creatTask(this);
            soonTimerTask.start();
        }
    }

    private void isFromUserOnLine() {
        // Runs at most four ticks, one second apart. On counts 1 and 2 nothing happens whether the
        // caller is online or not. On count 3 the call is cancelled with a toast unless FromUserid
        // is in the channel.
        if(callerTimerTask ==null){
            callerTimerTask = SoonTimer.create()
                    .setRepeatCount(4)
                    .setRepeatTime(1000)
                    .setTimerListener(new SimpleTimerListener(){
                        @Override
                        public void onTimerRepeat(SoonTimerTask task, int count) {
                           // Checks run only while the engine exists and FromUserid is non-empty,
                           // so ticks after resetRtcEngine do nothing.
                           if(aliRtcEngine!=null&&videoReceiverBean!=null&&!TextUtils.isEmpty(videoReceiverBean.FromUserid)){
                                if(count==1){
                                    if(aliRtcEngine.isUserOnline(videoReceiverBean.FromUserid)){
                                         return;
                                   }
                                }else if(count==2){
                                    if(aliRtcEngine.isUserOnline(videoReceiverBean.FromUserid)){
                                         return;
                                    }
                                }else if(count==3){
                                    if(aliRtcEngine.isUserOnline(videoReceiverBean.FromUserid)){
                                        return;
                                    }
                                    Toast.makeText(mActivity,"通话已取消",Toast.LENGTH_SHORT).show();
                                    finish();
                                }else{
                                    Toast.makeText(mActivity,"通话已取消",Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                           }
                        }
                    })
                    .creatTask(this);
            callerTimerTask.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from AliConifg so that MQTT messages no longer reach the screen being
        // destroyed, and onUpLoadBusy stops forwarding.
        AliConifg.get().setSoundSenderConnected(false);
        AliConifg.get().setMqttMsgCallBack(null);
        // This teardown also covers exits that skip onHangUp, such as the back button, network
        // loss, MQTT close or engine errors.
        resetRtcEngine();
        if (mPlayerManager != null) {
            mPlayerManager.setVibratorCancle();
            mPlayerManager.setMediaPlayerCancle(true);
        }
        // Mirrors the API 21+ registration in initView; on older versions both fields stay null.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (connectivityManager != null&&networkCallback!=null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        }
    }

    @Override
    public void onBusy(MQTTReceiverBean3 bean) {
         // A null bean is ignored.
         if(bean==null)return;
        if (videoReceiverBean != null && !TextUtils.isEmpty(videoReceiverBean.fromuser)) {
            // Ends the call only when the busy notice comes from this call's fromuser; notices
            // about other callers are ignored.
            if(bean.fromUser.equals(videoReceiverBean.fromuser)){
                onMqttFinish();
            }
        }
    }


    @Override
    public void onUpLoadBusy(String value) {
        // Forwards the busy value to the app server only while the connected flag set in initData
        // is still true.
        if(AliConifg.get().getSoundSenderIsConnected()){
            AiOuHelper.notifyAppServer(this, "1", value, "1"); //通知应用服务端
        }

    }

    @Override
    public void onClose(MQTTReceiverBean3 bean) {
        if(bean==null)return;
        if (videoReceiverBean != null && !TextUtils.isEmpty(videoReceiverBean.fromuser)) {
            // As in onBusy, only a close from this call's own caller finishes the screen.
            if(bean.fromUser.equals(videoReceiverBean.fromuser)){
                onMqttFinish();
            }
        }
    }


    private void openDoor() {
        // Opening the door needs a connection. The server request uses the caller's fromuser, and
        // offline taps only show a toast.
        if (NetUtils.isNetConnected()) {
            AiOuHelper.notifyAppServer(this, "3", videoReceiverBean.fromuser, "1");
        } else {
            Toast.makeText(mActivity,"请检查网络连接",Toast.LENGTH_SHORT).show();
        }
    }

    private void isOpen() {
        //TODO 获取云对讲后，展示是否开启云对讲  启用   未启用
    }

}
