/*
 * Reads the exchange's whole body once, in the constructor, and spreads it into query and form
 * fields, multipart text fields and files, or a JSON object, where a bare array is kept under
 * "list". Lookups try the fields first and the JSON second. The multipart parser is minimal: it
 * expects CRLF line ends and quoted name and filename attributes.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request as the handlers see it: path, headers, query/form/multipart fields, a JSON body, uploaded files. */
public final class Req {

    /** One uploaded file part. */
    public static final class Part {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String path;
    public final Store store;
    final HttpExchange exchange;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    public final List<Part> files = new ArrayList<>();
    public final byte[] rawBody;
    private JsonObject json;

    Req(HttpExchange exchange, String path, Store store) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.store = store;
        parseUrlEncoded(exchange.getRequestURI().getRawQuery());
        this.rawBody = readAll(exchange.getRequestBody());
        String type = header("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(type);
        } else if (rawBody.length > 0) {
            String text = new String(rawBody, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                json = parseObject(text);
            } else if (text.startsWith("[")) {
                json = new JsonObject();
                json.add("list", new JsonParser().parse(text));
            } else {
                parseUrlEncoded(text);
            }
        }
        // Plugin modules send their request as one form field "body" holding a JSON string.
        String body = first("body");
        if (json == null && body != null && body.trim().startsWith("{")) {
            json = parseObject(body.trim());
        }
        // The patrol module nests its fields once more, as a JSON string "myParam" inside body.
        if (json != null && json.has("myParam") && json.get("myParam").isJsonPrimitive()) {
            JsonObject inner = parseObject(json.get("myParam").getAsString().trim());
            if (inner != null) {
                for (Map.Entry<String, JsonElement> e : inner.entrySet()) {
                    if (!json.has(e.getKey())) {
                        json.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A field from the query, the form, a multipart text part, or the JSON body (top level, then one level down). */
    public String p(String name) {
        String v = first(name);
        if (v != null) {
            return v;
        }
        if (json != null) {
            JsonElement e = json.get(name);
            if (e == null) {
                for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                    if (entry.getValue().isJsonObject() && entry.getValue().getAsJsonObject().has(name)) {
                        e = entry.getValue().getAsJsonObject().get(name);
                        break;
                    }
                }
            }
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return null;
    }

    public String p(String name, String def) {
        String v = p(name);
        return v == null || v.isEmpty() || "null".equals(v) ? def : v;
    }

    public int i(String name, int def) {
        String v = p(name);
        try {
            // Values are parsed as doubles and then truncated, so "3.9" gives 3 and "abc" gives
            // the default.
            return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public long l(String name, long def) {
        String v = p(name);
        try {
            return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean has(String name) {
        String v = p(name);
        return v != null && !v.isEmpty() && !"null".equals(v);
    }

    /** The JSON body (or the "body" form field parsed), never null. */
    public JsonObject json() {
        return json == null ? new JsonObject() : json;
    }

    public List<String> all(String name) {
        List<String> v = params.get(name);
        return v == null ? new ArrayList<String>() : v;
    }

    public Map<String, List<String>> params() {
        return params;
    }

    private String first(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    private void add(String k, String v) {
        List<String> list = params.get(k);
        if (list == null) {
            list = new ArrayList<>();
            params.put(k, list);
        }
        list.add(v);
    }

    private void parseUrlEncoded(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                add(k, v);
            } catch (Exception ignored) {
                // a malformed pair is skipped
            }
        }
    }

    private void parseMultipart(String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(rawBody, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // A delimiter followed by "--" is the closing boundary, so parsing stops there.
            if (start + 2 <= rawBody.length && rawBody[start] == '-' && rawBody[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(rawBody, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(rawBody, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(rawBody, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(rawBody, dataStart, data, 0, data.length);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            String ct = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    ct = line.substring(13).trim();
                }
            }
            if (fileName != null) {
                files.add(new Part(name, fileName, ct, data));
            } else if (name != null) {
                add(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        String k = key + "=\"";
        int i = headers.indexOf("; " + k);
        if (i < 0) {
            i = headers.indexOf(";" + k);
            if (i < 0) {
                return null;
            }
            i += 1;
        } else {
            i += 2;
        }
        int s = i + k.length();
        int e = headers.indexOf('"', s);
        return e < 0 ? null : headers.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static JsonObject parseObject(String text) {
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (Exception ex) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
