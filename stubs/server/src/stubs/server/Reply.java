/*
 * Builds the stub server's answers: JSON, plain 404 text or a generated 64×64 single-colour PNG,
 * plus ordered maps for the two envelope shapes, key/value maps, row copies and list pages.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An answer: status, content type and bytes; plus the envelopes the app's hosts use. */
public final class Reply {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(Object o) {
        return new Reply(200, "application/json;charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply notFound(String what) {
        return new Reply(404, "text/plain;charset=UTF-8", ("not found: " + what).getBytes(StandardCharsets.UTF_8));
    }

    /** A small solid-colour PNG (placeholder art the server hands out: ads, cards, QR images). */
    public static Reply png(String name) {
        // The colour comes only from the name's hash, so each request for the same name gets the
        // same flat image rather than real artwork.
        int rgb = 0x3F7FE0 ^ (name.hashCode() & 0x7F7F7F);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/png", out.toByteArray());
    }

    // ---- host API envelope {code:100,msg,data,success,now} ----

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 100);
        m.put("msg", "操作成功");
        m.put("success", true);
        m.put("now", System.currentTimeMillis());
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("success", false);
        m.put("now", System.currentTimeMillis());
        return m;
    }

    // ---- gateway / module envelope {code:200,message,data} ----

    public static Map<String, Object> gw(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("message", "成功");
        m.put("msg", "成功");
        m.put("success", true);
        m.put("data", data);
        return m;
    }

    /** Gateway envelope with code 0 (for callers that test code == 0). */
    public static Map<String, Object> gw0(Object data) {
        Map<String, Object> m = gw(data);
        m.put("code", 0);
        return m;
    }

    public static Map<String, Object> gwFail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("msg", message);
        m.put("success", false);
        return m;
    }

    // ---- small builders ----

    /** map("k1", v1, "k2", v2, ...) as an ordered map. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    /** A copy of each row, so later changes to the store don't alter an answer being written. */
    public static List<Map<String, Object>> copy(Collection<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            out.add(new LinkedHashMap<>(r));
        }
        return out;
    }

    /** Page of a list: pageNo from 1. */
    public static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        if (pageSize <= 0) {
            return all;
        }
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * pageSize);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }
}
