package com.employee.ygf.aliyunrct;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aliyun.alirct.AliConifg;
import com.aliyun.alirct.bean.MQTTReceiverBean2;
import com.aliyun.alirct.service.MQTTService;
import com.aliyun.alirct.util.Constants;
import com.employee.ygf.AppTestBase;
import com.employee.ygf.R;
import com.employee.ygf.aliyunrct.activity.AiOuSoundReceiverActivity;
import com.employee.ygf.aliyunrct.activity.CloudIntercomActivity;
import com.employee.ygf.aliyunrct.activity.CloudIntercomVerticalActivity;
import com.employee.ygf.backgroundtask.BackgroundTask;
import com.employee.ygf.common.Constant;
import com.employee.ygf.features.FeatureTestBase;
import com.employee.ygf.nModle.projectUtils.sharelibrary.Share;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: a door station calls the signed-in staff over the MQTT broker (ygf.mqtt). */
public class IntercomTest extends AppTestBase {

    private ServiceController<MQTTService> service;
    private MqttClient door;

    /** After login the home screen starts the MQTT service for "wy_" + the staff id. */
    @Before
    public void logInAndListen() throws Exception {
        FeatureTestBase.logInAsSeededUser();
        AliConifg.get().startMQTTService("wy_10001", true);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MQTTService.class.getName(), start.getComponent().getClassName());
        service = Robolectric.buildService(MQTTService.class, start).create().startCommand(0, 1);
        // The service logs its subscription; a call published before that would be lost.
        waitUntil(() -> ShadowLog.getLogsForTag("MQTTService").stream().anyMatch(log -> log.msg.contains("订阅成功")));
        door = new MqttClient(Constants.MQTT_URL, "door1-" + System.nanoTime(), new MemoryPersistence());
        door.connect();
    }

    @After
    public void stop() throws Exception {
        door.disconnect();
        AliConifg.get().stopMQTTService();
        service.destroy();
    }

    private static String invite(String cameraType) {
        return "{\"msgType\":\"4\",\"SendTp\":\"2\",\"cameraType\":\"" + cameraType + "\",\"fromuser\":\"door1\",\"FromUserid\":\"door1\","
                + "\"fromUserName\":\"1栋门口机\",\"touser\":\"wy_10001\",\"userid\":\"wy_10001\",\"appid\":\"a\",\"channel\":\"c1\","
                + "\"token\":\"t1\",\"nonce\":\"n\",\"timestamp\":1,\"gslbStr\":\"g\"}";
    }

    /** Publishes the door station's message and returns the screen it opens. */
    private Activity call(String message) throws Exception {
        door.publish(Constants.PUSH_ACCOUNT_INFO_TOPIC, message.getBytes(StandardCharsets.UTF_8), 1, false);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void inviteOpensTheLandscapeOrPortraitCallScreen() throws Exception {
        Activity landscape = call(invite("front_landscape"));
        assertEquals(CloudIntercomActivity.class, landscape.getClass());
        MQTTReceiverBean2 caller = (MQTTReceiverBean2) landscape.getIntent().getBundleExtra("video_receiver").getSerializable("video_receiver");
        assertEquals("1栋门口机", caller.fromUserName);
        landscape.findViewById(R.id.iv_refuse).performClick();

        assertEquals(CloudIntercomVerticalActivity.class, call(invite("front_portrait")).getClass());
    }

    @Test
    public void answeringStartsTheCallAndHangingUpEndsIt() throws Exception {
        Activity screen = call(invite("front_landscape"));
        screen.findViewById(R.id.iv_answer).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.iv_floatlayer).getVisibility());
        TextView clock = screen.findViewById(R.id.tv_time);
        waitUntil(() -> clock.getText().length() > 0);
        screen.findViewById(R.id.iv_refuse).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void doorStationClosingTheCallFinishesTheScreen() throws Exception {
        Activity screen = call(invite("front_landscape"));
        door.publish(Constants.PUSH_ACCOUNT_INFO_TOPIC, "{\"msgType\":\"6\",\"fromUser\":\"door1\"}".getBytes(StandardCharsets.UTF_8), 1, false);
        waitUntil(screen::isFinishing);
    }

    @Test
    public void userCallFoundByThePollOpensTheReceiverOnceAndIsAnswered() throws Exception {
        // Owner 陈明 calls the staff user (voice/video between users: SendTp 1).
        new OkHttpClient().newCall(new Request.Builder().url(Constant.AiOu_URL + "/RtcVideo/MakeCall").post(new FormBody.Builder()
                .add("touser", "wy_10001").add("fromuser", "yj_60001").add("fromUserName", "陈明").add("SendTp", "1").build()).build()).execute();
        BackgroundTask.getInstance().scanningAIOU(RuntimeEnvironment.getApplication());
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(AiOuSoundReceiverActivity.class, intent).setup().get();
        MQTTReceiverBean2 call = (MQTTReceiverBean2) intent.getBundleExtra("video_receiver").getSerializable("video_receiver");
        assertTrue(((List<?>) Share.getObject(Constant.AIOUTOKENLIST)).contains(call.token));

        // The next poll finds the same call but its token is handled: no second screen.
        BackgroundTask.getInstance().scanningAIOU(RuntimeEnvironment.getApplication());
        Thread.sleep(1500);
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        screen.findViewById(R.id.tv_sound_handfree).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_time).getVisibility());
        screen.findViewById(R.id.tv_change_voice_receiver).performClick();
        assertEquals("挂断", ((TextView) screen.findViewById(R.id.tv_sound_handup_receiver)).getText().toString());
        screen.findViewById(R.id.tv_sound_handup_receiver).performClick();
        waitUntil(screen::isFinishing);
    }
}
