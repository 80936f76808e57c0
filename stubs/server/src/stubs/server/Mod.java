/*
 * Turns a module request's JSON body into plain maps, lists and strings, finds the host user it
 * stands for by phone or id before falling back to the gateway session, and wraps results in
 * gateway replies whose data carries message and toast fields.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.server.Store.str;

/** Helpers shared by the plugin-module handler files (request body JSON, users by phone, answers). */
final class Mod {

    private Mod() {
    }

    /** The host user a module request stands for: body phoneNumber/phone/mobile/userId (a phone or a host id), else the gateway session. */
    static Map<String, Object> user(Req r) {
        for (String k : new String[]{"phoneNumber", "phone", "mobile", "userId", "userPhone", "patrolPersonId"}) {
            String v = r.p(k);
            if (v != null && !v.isEmpty()) {
                Map<String, Object> u = r.store.users().by("telephone", v);
                if (u == null) {
                    u = r.store.users().get(v);
                }
                if (u != null) {
                    return u;
                }
            }
        }
        return GatewayApi.me(r);
    }

    /** Module success: data must be an object; message/toast are read from it. */
    static Map<String, Object> ok(Map<String, Object> data) {
        if (!data.containsKey("message")) {
            data.put("message", "操作成功");
        }
        if (!data.containsKey("toast")) {
            data.put("toast", data.get("message"));
        }
        return Reply.gw(data);
    }

    static Map<String, Object> ok() {
        return ok(Reply.map());
    }

    static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = Reply.gwFail(code, message);
        m.put("data", Reply.map("message", message, "toast", message));
        return m;
    }

    static JsonObject obj(Req r, String key) {
        JsonElement e = r.json().get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static List<JsonObject> arr(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                if (x.isJsonObject()) {
                    out.add(x.getAsJsonObject());
                }
            }
        }
        return out;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A JSON value as plain Java (maps, lists, numbers, strings). */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> m = new java.util.LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                m.put(x.getKey(), plain(x.getValue()));
            }
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) {
                l.add(plain(x));
            }
            return l;
        }
        com.google.gson.JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 9e15 ? (Object) p.getAsLong() : (Object) d;
        }
        return p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString();
    }

    static String now() {
        return Store.dateTime(System.currentTimeMillis());
    }

    static String name(Map<String, Object> u) {
        return u == null ? "" : str(u.get("name"));
    }
}
