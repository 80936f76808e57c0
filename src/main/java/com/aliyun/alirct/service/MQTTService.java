/*
 * Android service that keeps one MQTT connection for the current user and turns incoming call
 * messages into screens or callbacks. Each start tears down the old client, then builds a new one
 * whose client id and password come from the user id in AliConifg. It connects and subscribes once
 * connected, and again after each automatic reconnect. Without network it waits for the first
 * available network and retries once. Payloads that pass the login and retained checks are routed
 * by dealServiceData to an activity launch, JumpActivityCallback or MqttMsgCallBack.
 */
package com.aliyun.alirct.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.alirct.AliConifg;
import com.aliyun.alirct.bean.FamilyMembersBean;
import com.aliyun.alirct.bean.MQTTReceiverBean2;
import com.aliyun.alirct.bean.MQTTReceiverBean3;
import com.aliyun.alirct.util.AliYunManager;
import com.aliyun.alirct.util.Constants;
import com.aliyun.alirct.util.GsonUtils;
import com.aliyun.alirct.util.NetUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MQTTService extends Service {
    public static final String TAG = MQTTService.class.getSimpleName();
    private MqttAndroidClient client;
    private MqttConnectOptions conOpt;
    private Context mContext;

    /**
     * One topic serves both the subscription and the will message, each at QoS 1.
     */
    private String topic = Constants.PUSH_ACCOUNT_INFO_TOPIC;
    private Integer qos = 1;
    private String uri = Constants.MQTT_URL;
    private String clientId;
    private ConnectivityManager.NetworkCallback networkCallback;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        mContext = newBase;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * Subscribe here acts only if a client is already connected; a new connect is asynchronous, so
     * the subscription normally comes from the connect listener's onSuccess.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setClientCancle();
        init();
        subscribe();
        return super.onStartCommand(intent, flags, startId);
    }

    private void subscribe() {
        try {
            if (client != null && client.isConnected()) {

                client.subscribe(topic, qos, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        Log.e(TAG, "onSuccess: 订阅成功");
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        Log.e(TAG, "onSuccess: 订阅失败");
                    }
                });
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        setClientCancle();
        clientId = Constants.GROUPID + "@@@" + AliConifg.get().getUserId();
        client = new MqttAndroidClient(getApplication(), uri, clientId);
        client.setCallback(new MqttCallbackBus());
        conOpt = new MqttConnectOptions();
        // A clean session drops subscriptions on every connect, which is why connectComplete
        // subscribes again after an automatic reconnect. The timeout is 5 seconds and the
        // keep-alive interval 20 seconds.
        conOpt.setAutomaticReconnect(true);
        conOpt.setCleanSession(true);
        conOpt.setConnectionTimeout(5);
        conOpt.setKeepAliveInterval(20);
        conOpt.setUserName("Signature|" + Constants.MQTT_ACCESS_KEY + "|" + Constants.MQTT_INSTANCE_ID);
        try {
            // If signing throws, the password stays unset and the connect still goes ahead.
            String password = Constants.macSignature(clientId, Constants.MQTT_SECRET_KEY);
            conOpt.setPassword(password.toCharArray());
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        boolean doConnect = true;
        // Last-will message published when the client drops off unexpectedly
        String message = "{\"terminal_uid\":\"" + clientId + "\"}";
        String topic = MQTTService.this.topic;
        Integer qos = MQTTService.this.qos;
        Boolean retained = false;
        if ((!message.equals("") || (!topic.equals("")))) {
            try {
                conOpt.setWill(topic, message.getBytes(), qos.intValue(), retained.booleanValue());
            } catch (Exception e) {
                // The failure is reported through the connect listener with a null token, and the
                // connect is skipped.
                iMqttActionListener.onFailure(null, e);
                doConnect = false;
            }
        }


        if (doConnect) {
            doClientConnection();
        }

    }

    /**
     * Releases the client and unregisters any pending network callback; clearing the field also
     * makes an already posted retry skip its reconnect.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
        setClientCancle();
        if (networkCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    /**
     * Disconnects only a connected client, then closes it, unregisters its resources and nulls the
     * field, so later connect and subscribe calls see no client. If an MQTT call throws, the
     * remaining steps are skipped.
     */
    public void setClientCancle() {
        try {
            if (client != null) {
                if (client.isConnected()) {
                    client.disconnect();
                }
                client.close();
                client.unregisterResources();
                client = null;
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private void doClientConnection() {
        // Connects only when not already connected, the network is up and the client still carries
        // the id built in init.
        if (!client.isConnected() && NetUtils.isNetConnected() && !TextUtils.isEmpty(client.getClientId()) && clientId.equals(client.getClientId())) {
            try {
                client.connect(conOpt, null, iMqttActionListener);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        } else if (!NetUtils.isNetConnected() && networkCallback == null) {
            // 无网络时不连接，等网络可用后再连接一次
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // onAvailable runs off the main thread, so the retry is posted to the main
                    // looper. The identity check skips callbacks that onDestroy or an earlier
                    // retry already cleared, and the callback unregisters itself so it gives one
                    // retry only.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (networkCallback == this) {
                            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(this);
                            networkCallback = null;
                            // If the network is down again by then, this call registers a new
                            // callback.
                            doClientConnection();
                        }
                    });
                }
            };
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder whose only use is returning this service instance.
        return new CustomBinder();
    }

    public class CustomBinder extends Binder {
        public MQTTService getService() {
            return MQTTService.this;
        }
    }

    class MqttCallbackBus implements MqttCallbackExtended {
        @Override
        public void connectionLost(Throwable throwable) {
            if (throwable != null) {
                Log.e(TAG, "connectionLost= " + throwable.getMessage());
            } else {
                Log.e(TAG, "connectionLost= ");
            }

        }

        @Override
        public void messageArrived(String topic, MqttMessage mqttMessage) {
            Log.e(TAG, "messageArrived: mqtt消息");
            if (mqttMessage == null) {
                return;
            }
            // Messages are dropped while logged out; before AliConifg.init the login state reads
            // as true.
            if (!AliConifg.get().getLoginState()) {
                return;
            }
            // Retained copies held by the broker are ignored, so an old call message is not
            // handled again on subscribe.
            if (mqttMessage.isRetained()) {
                return;
            }
            // Bytes are decoded with the platform default charset; an exception while handling is
            // printed and the message dropped.
            String message = new String(mqttMessage.getPayload());
            try {
                dealServiceData(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
            Log.e(TAG, "deliveryComplete= ");
        }

        @Override
        public void connectComplete(boolean b, String s) {
            if (b) {
                subscribe();
            }
        }
    }

    /**
     * The branch is chosen by substring match on the raw text, testing the three type constants in
     * order, and the first one found wins.
     */
    private void dealServiceData(String message) {
        if (message.contains(Constants.MQTT_MSG_TYPE4)) {
            MQTTReceiverBean2 bean2 = AliYunManager.getMQTTBean(message, true);
            // A call screen is open: the new caller gets the busy reply instead of a second screen.
            if (bean2 != null && AliConifg.get().getSoundSenderIsConnected() && AliConifg.get().getMmqttMsgCallBack() != null) {
                AliConifg.get().getMmqttMsgCallBack().onUpLoadBusy(bean2.fromuser);
            } else if (bean2 != null && bean2.SendTp.equals("2")) {
                bean2.gslbList = bean2.getGslbArray();
                Bundle bundle = new Bundle();
                bundle.putSerializable("video_receiver", bean2);
                if (!TextUtils.isEmpty(bean2.cameraType) && "front_landscape".equals(bean2.cameraType)) {
                    jumpActivity(AliConifg.get().getAliNeedData(), bundle);
                } else {
                    jumpActivity(AliConifg.get().getAliVerticalNeedData(), bundle);
                }
            } else if (bean2 != null && bean2.SendTp.equals("1")) {
                FamilyMembersBean clickedMemberBean = new FamilyMembersBean();
                clickedMemberBean.ID = bean2.fromuser;
                if (AliConifg.get().getJumpActivityCallback() != null) {
                    AliConifg.get().getJumpActivityCallback().jumpTargetActivity(mContext, AliConifg.get().getAiOuSoundNeedData(), bean2);
                }
            }
        } else if (message.contains(Constants.MQTT_MSG_TYPE5)) {
            // Busy and close messages are parsed whole into MQTTReceiverBean3 and passed to the
            // registered MqttMsgCallBack.
            MQTTReceiverBean3 b = GsonUtils.fromJson(message, MQTTReceiverBean3.class);
            AliConifg.get().getMmqttMsgCallBack().onBusy(b);
        } else if (message.contains(Constants.MQTT_MSG_TYPE6)) {
            MQTTReceiverBean3 b = GsonUtils.fromJson(message, MQTTReceiverBean3.class);
            AliConifg.get().getMmqttMsgCallBack().onClose(b);
        }
    }

    /**
     * Resolves the activity by class name through reflection. NEW_TASK is needed because a service
     * has no task to start into. The bundle is nested under the video_receiver extra, and an
     * unknown name is printed and ignored.
     */
    private void jumpActivity(String activityClass, Bundle bundle) {
        try {
            Class<?> cls = Class.forName(activityClass);
            Intent intent = new Intent(mContext, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("video_receiver", bundle);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Field initializers run at construction, so this listener exists before init uses it; a
     * successful connect triggers the first subscribe.
     */
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            Log.e(TAG, "onSuccess:连接mqtt成功 ");
            subscribe();
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            throwable.printStackTrace();
            Log.e(TAG, "onSuccess:连接mqtt失败 ");
        }
    };
}
