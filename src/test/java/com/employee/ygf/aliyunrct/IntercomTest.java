/*
 * Tests intercom calls from end to end against the MQTT broker and the stub intercom server. Setup
 * logs in, opens home, takes the MQTTService start intent that home issued, runs the service by
 * hand and waits for its subscription log. A separate "door" client then joins the same topic and
 * records every payload in heard. Tests either publish an invite straight to the topic or ask the
 * server's MakeCall endpoint to publish one. ringing() opens the screen the app started, and the
 * tests press its buttons and check the stat replies in heard and the server's pending call.
 * @After disconnects the door and destroys whichever service is current.
 */
package com.employee.ygf.aliyunrct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.alirct.AliConifg;
import com.aliyun.alirct.service.MQTTService;
import com.aliyun.alirct.util.Constants;
import com.employee.ygf.AppTestBase;
import com.employee.ygf.R;
import com.employee.ygf.aliyunrct.activity.AiOuSoundReceiverActivity;
import com.employee.ygf.aliyunrct.activity.AiOuSoundSendActivity;
import com.employee.ygf.aliyunrct.activity.CloudIntercomActivity;
import com.employee.ygf.aliyunrct.activity.CloudIntercomVerticalActivity;
import com.employee.ygf.common.Constant;
import com.employee.ygf.features.FeatureTestBase;
import com.employee.ygf.nView.activity.FirstActivity;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Door stations and other users call the signed-in staff over the MQTT broker (ygf.mqtt) while home is open. */
public class IntercomTest extends AppTestBase {

    private ServiceController<MQTTService> service;
    private MqttClient door;
    /**
     * A copy-on-write list, because the MQTT callback thread appends to it while the test thread
     * streams over it.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    /** After login the home screen starts the MQTT service for "wy_" + the staff id; Android creates it. */
    @Before
    public void logInAndListen() throws Exception {
        FeatureTestBase.logInAsSeededUser();
        Robolectric.buildActivity(FirstActivity.class).setup();
        // The one-element array lets the lambda keep the intent it finds. Each check drains every
        // queued service start and keeps the MQTTService one, so other services that home starts
        // don't hide it.
        Intent[] start = new Intent[1];
        waitUntil(() -> {
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (MQTTService.class.getName().equals(next.getComponent().getClassName())) {
                    start[0] = next;
                }
            }
            return start[0] != null;
        });
        // Robolectric does not run started services by itself, so the service is built from home's
        // own intent and started with start id 1.
        service = Robolectric.buildService(MQTTService.class, start[0]).create().startCommand(0, 1);
        // The service logs its subscription; a call published before that would be lost.
        waitUntil(() -> ShadowLog.getLogsForTag("MQTTService").stream().anyMatch(log -> log.msg.contains("订阅成功")));
        // Activities started during setup are cleared, so ringing() only sees screens that a call
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The nanoTime suffix gives each run's door client its own id. This matters because the
        // broker drops a client when another one connects with the same id, as the reconnect test
        // makes use of.
        door = new MqttClient(Constants.MQTT_URL, "door1-" + System.nanoTime(), new MemoryPersistence());
        door.connect();
        // The door listens on the same topic the app uses, which is how it hears the app's
        // replies, such as the stat messages.
        door.subscribe(Constants.PUSH_ACCOUNT_INFO_TOPIC, (topic, message) -> heard.add(new String(message.getPayload(), StandardCharsets.UTF_8)));
    }

    @After
    public void stop() throws Exception {
        door.disconnect();
        service.destroy();
    }

    /**
     * Builds a msgType 4 invite from door1 to wy_10001. The tests show that cameraType decides the
     * screen: "front_landscape" opens CloudIntercomActivity and "front_portrait" opens
     * CloudIntercomVerticalActivity.
     */
    private static String invite(String cameraType) {
        return "{\"msgType\":\"4\",\"SendTp\":\"2\",\"cameraType\":\"" + cameraType + "\",\"fromuser\":\"door1\",\"FromUserid\":\"door1\","
                + "\"fromUserName\":\"1栋门口机\",\"touser\":\"wy_10001\",\"userid\":\"wy_10001\",\"appid\":\"a\",\"channel\":\"c1\","
                + "\"token\":\"t1\",\"nonce\":\"n\",\"timestamp\":1,\"gslbStr\":\"g\"}";
    }

    /** The door station (or another user's app) places a call through the intercom server, which publishes it. */
    private static void makeCall(String from, String name, String sendTp, String cameraType) throws Exception {
        // The reply is closed without being read. What the tests check is what the server
        // publishes and what it keeps pending afterwards.
        new OkHttpClient().newCall(new Request.Builder().url(Constant.AiOu_URL + "/RtcVideo/MakeCall").post(new FormBody.Builder()
                .add("touser", "wy_10001").add("fromuser", from).add("fromUserName", name).add("SendTp", sendTp)
                .add("cameraType", cameraType).build()).build()).execute().close();
    }

    /** The call still waiting for the staff on the server (GetCallInfo's data), "" when none. */
    private static String pendingCall() {
        // Try-with-resources closes the reply, and an IOException is turned into an AssertionError
        // so that a failed request fails the test.
        try (okhttp3.Response reply = new OkHttpClient().newCall(new Request.Builder()
                .url(Constant.AiOu_URL + "/RtcVideo/GetCallInfo?userid=wy_10001").build()).execute()) {
            return reply.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the app opens for the call, shown by the host. */
    private ActivityController<? extends Activity> ringing() throws Exception {
        // The test peeks first so that waiting consumes nothing, then takes the intent. It loads
        // the class named in the intent's component and builds that screen with the same intent,
        // so the call's extras reach it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Hangs up, and the host destroys the finished screen. */
    private static void hangUp(ActivityController<? extends Activity> call, int button) {
        // Robolectric does not destroy a finishing activity by itself, so the controller is moved
        // through pause, stop and destroy after the screen finishes.
        call.get().findViewById(button).performClick();
        waitUntil(call.get()::isFinishing);
        call.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void inviteOpensTheLandscapeOrPortraitCallScreen() throws Exception {
        // The invite is sent with QoS 1 and is not retained, so a client that subscribes later
        // never receives it.
        door.publish(Constants.PUSH_ACCOUNT_INFO_TOPIC, invite("front_landscape").getBytes(StandardCharsets.UTF_8), 1, false);
        RuntimeEnvironment.setQualifiers("+land");                    // the phone turns for the landscape-only call screen
        ActivityController<? extends Activity> landscape = ringing();
        assertEquals(CloudIntercomActivity.class, landscape.get().getClass());
        TextView name = landscape.get().findViewById(R.id.tv_caller_name);
        assertEquals("1栋门口机 云对讲来电...", name.getText().toString());
        // the name, turned about its pivot and shifted, lies wholly inside the window
        android.graphics.Matrix turned = new android.graphics.Matrix();
        turned.setRotate(name.getRotation(), name.getPivotX(), name.getPivotY());
        int[] at = new int[2];
        ((View) name.getParent()).getLocationInWindow(at);
        turned.postTranslate(at[0] + name.getLeft() + name.getTranslationX(), at[1] + name.getTop() + name.getTranslationY());
        android.graphics.RectF bounds = new android.graphics.RectF(0, 0, name.getWidth(), name.getHeight());
        turned.mapRect(bounds);
        View window = name.getRootView();
        // The window must be wider than tall, and the label must be turned to -90 and shifted
        // sideways, before its mapped bounds are checked against the window edges.
        assertTrue(window.getWidth() > window.getHeight() && name.getRotation() == -90 && name.getTranslationX() != 0);
        assertTrue(bounds.toString(), bounds.left >= 0 && bounds.top >= 0 && bounds.right <= window.getWidth() && bounds.bottom <= window.getHeight());
        hangUp(landscape, R.id.iv_refuse);

        // After the first screen has been hung up and destroyed, a portrait invite must open the
        // vertical screen.
        door.publish(Constants.PUSH_ACCOUNT_INFO_TOPIC, invite("front_portrait").getBytes(StandardCharsets.UTF_8), 1, false);
        assertEquals(CloudIntercomVerticalActivity.class, ringing().get().getClass());
    }

    @Test
    public void answeringAndHangingUpAreReportedAndASecondDoorGetsTheBusyReply() throws Exception {
        // SendTp "2" marks a door station. In the user call below, "1" with an empty cameraType
        // opens AiOuSoundReceiverActivity instead.
        makeCall("door-5001-1", "1号楼门口机", "2", "front_landscape");
        ActivityController<? extends Activity> call = ringing();
        call.get().findViewById(R.id.iv_answer).performClick();
        // Answering hides the float layer at once. The call clock and the server's reply are
        // awaited below.
        assertEquals(View.GONE, call.get().findViewById(R.id.iv_floatlayer).getVisibility());
        TextView clock = call.get().findViewById(R.id.tv_time);
        // the server takes the call as answered: the door hears the line is taken, and it no longer waits
        waitUntil(() -> clock.getText().length() > 0 && heard.stream().anyMatch(m -> m.contains("\"toUser\":\"door-5001-1\",\"stat\":\"1\"")));
        assertFalse(pendingCall().contains("door-5001-1"));

        makeCall("door-5001-2", "2号楼门口机", "2", "front_landscape");                   // a second door while the first is connected
        // The second door gets the same stat 1 reply, is no longer pending, and starts no screen,
        // while the first call stays open.
        waitUntil(() -> heard.stream().anyMatch(m -> m.contains("\"toUser\":\"door-5001-2\",\"stat\":\"1\"")));
        assertFalse(pendingCall().contains("door-5001-2"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(call.get().isFinishing());

        hangUp(call, R.id.iv_refuse);
        // Hanging up the answered call publishes stat 2 to the first door.
        waitUntil(() -> heard.stream().anyMatch(m -> m.contains("\"toUser\":\"door-5001-1\",\"stat\":\"2\"")));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void portraitDoorCallReportsAnsweringOpeningTheDoorAndHangingUp() throws Exception {
        makeCall("door-5002-1", "3号楼门口机", "2", "front_portrait");
        ActivityController<? extends Activity> call = ringing();
        assertEquals(CloudIntercomVerticalActivity.class, call.get().getClass());
        call.get().findViewById(R.id.iv_answer).performClick();
        waitUntil(() -> heard.stream().anyMatch(m -> m.contains("\"toUser\":\"door-5002-1\",\"stat\":\"1\"")));
        assertFalse(pendingCall().contains("door-5002-1"));
        // hang-up keeps its own picture, not the speaker's
        ImageView refuse = call.get().findViewById(R.id.iv_refuse);
        // The hang-up button's picture is checked by the resource it was created from.
        assertEquals(R.drawable.aliyun_refuse_close, shadowOf(refuse.getDrawable()).getCreatedFromResId());
        View open = clickable("开门");                                   // its word, on a green dot of its own
        // The background must be a GradientDrawable, or the cast fails. Its colour must be exactly
        // 0xFF4EBB7F, which is fully opaque, and the button must have been laid out with a height.
        assertTrue(open.getHeight() > 0 && ((GradientDrawable) open.getBackground()).getColor().getDefaultColor() == 0xFF4EBB7F);
        open.performClick();                                             // 开门: reported, then the screen closes
        waitUntil(call.get()::isFinishing);
        // Opening the door leaves the server's call record for this door with stat 3, next to 1
        // for answered and 2 for hung up in the other checks.
        assertEquals(3, ((Number) StubServer.current().store().t("calls").by("fromuser", "door-5002-1").get("stat")).intValue());
        call.pause().stop().destroy();

        makeCall("door-5002-2", "3号楼门口机", "2", "front_portrait");
        // A second call that is refused without being answered gets stat 2 and leaves nothing
        // pending.
        hangUp(ringing(), R.id.iv_refuse);
        waitUntil(() -> heard.stream().anyMatch(m -> m.contains("\"toUser\":\"door-5002-2\",\"stat\":\"2\"")));
        assertFalse(pendingCall().contains("door-5002-2"));
    }

    @Test
    public void callPlacedToADoorStationWaitsForTheAnswerAndSwitchesToVoice() {
        // The station is passed as a Bundle under the "deviceData" extra. Its deviceName is what
        // the outgoing screen shows.
        Bundle station = new Bundle();
        station.putString("deviceId", "door-5001-1");
        station.putString("deviceName", "1号楼门口机");
        ActivityController<AiOuSoundSendActivity> call = Robolectric.buildActivity(AiOuSoundSendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AiOuSoundSendActivity.class).putExtra("deviceData", station)).setup();
        Activity screen = call.get();
        assertEquals("1号楼门口机", ((TextView) screen.findViewById(R.id.tv_receiver_name)).getText().toString());
        assertEquals("正在等待对方应答...", ((TextView) screen.findViewById(R.id.tv_type_describe)).getText().toString());
        screen.findViewById(R.id.tv_change_voice).performClick();
        // Switching to voice hides the switch button itself.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_change_voice).getVisibility());
        hangUp(call, R.id.tv_sound_handup);
    }

    @Test
    public void aServiceStoppedWhileItsClientWaitsToReconnectRingsNoMore() throws Exception {
        // the staff's client id signs in elsewhere: the broker drops the service's client, which waits to reconnect
        MqttClient twin = new MqttClient(Constants.MQTT_URL, Constants.GROUPID + "@@@" + AliConifg.get().getUserId(), new MemoryPersistence());
        twin.connect();
        waitUntil(() -> ShadowLog.getLogsForTag("MQTTService").stream().anyMatch(log -> log.msg.startsWith("connectionLost")));
        twin.disconnect();
        service.destroy();                                             // Android stops the service meanwhile
        // Two fixed waits on the wall clock follow. The first gives 3 s for the dropped client's
        // retry to come due after the service is gone. The second gives 2 s for a published invite
        // to be delivered. After both, no activity may have started.
        long retried = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > retried);
        door.publish(Constants.PUSH_ACCOUNT_INFO_TOPIC, invite("front_landscape").getBytes(StandardCharsets.UTF_8), 1, false);
        long delivered = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > delivered);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aServiceStartedWithoutNetworkConnectsWhenTheNetworkComesBackAndRings() throws Exception {
        // The setup service is destroyed first, and the live network info is kept so it can be
        // restored.
        service.destroy();
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);                     // the phone is offline when the service starts
        ShadowLog.clear();
        // A second service is started with start id 2 while no network is active. The test then
        // restores the network and calls onAvailable on every registered callback itself.
        // ShadowLog was cleared first, so the wait below only matches this service's subscription.
        service = Robolectric.buildService(MQTTService.class).create().startCommand(0, 2);
        shadowOf(net).setActiveNetworkInfo(wifi);                     // then the network comes back
        for (ConnectivityManager.NetworkCallback callback : shadowOf(net).getNetworkCallbacks()) {
            callback.onAvailable(net.getActiveNetwork());
        }
        waitUntil(() -> ShadowLog.getLogsForTag("MQTTService").stream().anyMatch(log -> log.msg.contains("订阅成功")));
        door.publish(Constants.PUSH_ACCOUNT_INFO_TOPIC, invite("front_portrait").getBytes(StandardCharsets.UTF_8), 1, false);
        assertEquals(CloudIntercomVerticalActivity.class, ringing().get().getClass());
    }

    @Test
    public void doorStationClosingTheCallFinishesTheScreen() throws Exception {
        door.publish(Constants.PUSH_ACCOUNT_INFO_TOPIC, invite("front_landscape").getBytes(StandardCharsets.UTF_8), 1, false);
        Activity screen = ringing().get();
        // A msgType 6 message from door1, the caller in invite(), finishes the ringing screen.
        door.publish(Constants.PUSH_ACCOUNT_INFO_TOPIC, "{\"msgType\":\"6\",\"fromUser\":\"door1\"}".getBytes(StandardCharsets.UTF_8), 1, false);
        waitUntil(screen::isFinishing);
    }

    @Test
    public void userCallPlacedWhileHomeIsOpenRingsAndIsAnswered() throws Exception {
        // A "yj_" user id with SendTp "1" opens the receiving screen, which shows the caller's
        // name.
        makeCall("yj_60001", "陈明", "1", "");                            // owner 陈明 calls the staff user
        ActivityController<? extends Activity> call = ringing();
        assertEquals(AiOuSoundReceiverActivity.class, call.get().getClass());
        assertEquals("陈明", ((TextView) call.get().findViewById(R.id.tv_receiver_name)).getText().toString());

        Activity screen = call.get();
        // Pressing hands-free makes the call timer visible.
        screen.findViewById(R.id.tv_sound_handfree).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_time).getVisibility());
        makeCall("yj_60002", "王芳", "1", "");                        // 王芳 calls while 陈明 is on the line
        // A second user calling while one call is open logs "onBusy:1". It gets stat 1 on the
        // topic, is cleared from the server, and leaves the open screen running.
        waitUntil(() -> ShadowLog.getLogsForTag("AiOuSoundReceiver").stream().anyMatch(log -> log.msg.equals("onBusy:1")));
        assertTrue(heard.stream().anyMatch(m -> m.contains("\"toUser\":\"yj_60002\",\"stat\":\"1\"")));
        assertFalse(pendingCall().contains("yj_60002"));
        assertFalse(screen.isFinishing());                             // the app's own busy reply leaves 陈明's call open
        screen.findViewById(R.id.tv_change_voice_receiver).performClick();
        // After switching to voice, the receiver's hang-up button reads "挂断".
        assertEquals("挂断", ((TextView) screen.findViewById(R.id.tv_sound_handup_receiver)).getText().toString());
        hangUp(call, R.id.tv_sound_handup_receiver);
    }
}
