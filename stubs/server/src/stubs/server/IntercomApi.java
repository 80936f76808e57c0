package stubs.server;

import java.util.Map;

import static stubs.server.Reply.map;
import static stubs.server.Store.num;
import static stubs.server.Store.str;

/**
 * Intercom REST (/aiou/RtcVideo/...): the pending call invitation of a user (GetCallInfo), the
 * app's answer to a call (SendRequest: stat 1 the line is taken, by answering this call or as the
 * busy reply to another caller; 2 refused or hung up; 3 door opened), and MakeCall, the door
 * station's or another user's side, which queues an invitation for a user ("wy_&lt;id&gt;") and
 * publishes it over MQTT.
 */
final class IntercomApi {

    private IntercomApi() {
    }

    static void seed(Store s) {
        s.t("calls");
    }

    static void register(Routes r) {
        r.aiou("/RtcVideo/GetCallInfo", IntercomApi::callInfo);
        r.aiou("/RtcVideo/SendRequest", IntercomApi::answer);
        r.aiou("/RtcVideo/MakeCall", IntercomApi::makeCall);
        r.aiou("/RtcVideo/Call", IntercomApi::makeCall);
    }

    static Object callInfo(Req r) {
        final String user = r.p("userid", "");
        Map<String, Object> call = r.store.t("calls").first(c -> user.equals(str(c.get("touser"))) && num(c.get("stat")) == 0);
        return map("code", 100, "success", true, "data", call == null ? "" : invitation(call));
    }

    static Map<String, Object> invitation(Map<String, Object> c) {
        Map<String, Object> m = Table.copy(c);
        m.remove("stat");
        m.remove("id");
        return m;
    }

    static Object answer(Req r) {
        final String from = r.p("fromUser", "");
        final String to = r.p("toUser", "");
        int stat = r.i("stat", 0);
        // the app reports as the callee (fromUser = its user id, toUser = the caller)
        // an open call, or the answered one being hung up
        Map<String, Object> call = r.store.t("calls").first(c -> num(c.get("stat")) <= 1
                && (str(c.get("fromuser")).equals(to) || str(c.get("FromUserid")).equals(to))
                && (str(c.get("touser")).equals(from) || str(c.get("touser")).equals("wy_" + from)));
        if (call == null) {
            return Reply.fail(101, "通话不存在");
        }
        call.put("stat", stat);
        call.put("clientTp", r.p("ClientTp", ""));
        // tell the caller's side: 5 busy, 6 closed
        if (stat == 1 || stat == 2) {
            publish("{\"msgType\":\"" + (stat == 1 ? 5 : 6) + "\",\"fromUser\":\"" + str(call.get("touser")) + "\",\"toUser\":\""
                    + str(call.get("fromuser")) + "\",\"stat\":\"" + stat + "\"}");
        }
        return Reply.ok(map("stat", stat));
    }

    /** Publishes to the intercom topic on the MQTT broker (system property ygf.mqtt), when one is running. */
    static void publish(String payload) {
        String broker = System.getProperty("ygf.mqtt", "tcp://127.0.0.1:1883");
        try {
            org.eclipse.paho.client.mqttv3.MqttClient client = new org.eclipse.paho.client.mqttv3.MqttClient(broker,
                    "stub-server-" + System.nanoTime(), new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence());
            org.eclipse.paho.client.mqttv3.MqttConnectOptions o = new org.eclipse.paho.client.mqttv3.MqttConnectOptions();
            o.setConnectionTimeout(2);
            o.setCleanSession(true);
            client.connect(o);
            client.publish(System.getProperty("ygf.mqtt.topic", "aiou/push_account_info"), payload.getBytes(java.nio.charset.StandardCharsets.UTF_8), 1, false);
            client.disconnect();
            client.close();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            // no broker running: the call stays available through GetCallInfo
        }
    }

    static Object makeCall(Req r) {
        String to = r.p("touser", r.p("toUser", ""));
        if (to.isEmpty()) {
            return Reply.fail(101, "缺少被叫用户");
        }
        long now = System.currentTimeMillis();
        String channel = "ch" + now;
        Map<String, Object> c = r.store.t("calls").insert("timestamp", now / 1000, "appid", "stub-rtc", "channel", channel,
                "nonce", Store.newToken().substring(0, 8), "token", Store.newToken(), "gslbStr", "wss://127.0.0.1/gslb",
                "turn", map("username", "stub", "password", "stub"), "userid", to, "fromuser", r.p("fromuser", "door-5001-1"),
                "fromUserName", r.p("fromUserName", "1号楼门口机"), "FromUserid", r.p("fromuser", "door-5001-1"), "touser", to,
                "toUserName", r.p("toUserName", ""), "msgType", r.p("msgType", "4"), "ClientTp", "2", "SendTp", r.p("SendTp", "2"),
                "cameraType", r.p("cameraType", "front_landscape"), "stat", 0);
        // the call also goes out over MQTT, as the door station or the calling app would send it
        publish(Reply.GSON.toJson(invitation(c)));
        return Reply.ok(map("channel", channel, "token", c.get("token")));
    }
}
