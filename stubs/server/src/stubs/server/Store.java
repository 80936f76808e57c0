package stubs.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The server's in-memory data, one instance per running server, seeded at start: users with
 * passwords, the organisation tree (company → district → area → project/community), rooms, and
 * each part's own tables (seeded by that part's handler file).
 */
public final class Store {

    /** The server's own base URL (for file URLs it hands out). */
    public volatile String baseUrl = "";

    private final Map<String, Table> tables = new LinkedHashMap<>();
    /** Uploaded files by stored name. */
    public final Map<String, Req.Part> files = new LinkedHashMap<>();

    Store() {
        HostApi.seed(this);
        GatewayApi.seed(this);
        FmApi.seed(this);
        QualityApi.seed(this);
        PunchApi.seed(this);
        ScApi.seed(this);
        PropertyApi.seed(this);
        FeeApi.seed(this);
        IntercomApi.seed(this);
    }

    /** The table of that name (id key "id"), created on first use. */
    public synchronized Table t(String name) {
        return t(name, "id", 1);
    }

    public synchronized Table t(String name, String idKey, long firstId) {
        Table t = tables.get(name);
        if (t == null) {
            t = new Table(idKey, firstId);
            tables.put(name, t);
        }
        return t;
    }

    // ---- users and sessions (host API) ----

    public Table users() {
        return t("users", "id", 10001);
    }

    /** The user whose host token this is, or null. */
    public Map<String, Object> userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return users().by("accessToken", token);
    }

    /** The user of a request: by its accessToken header, else by its gateway session. */
    public Map<String, Object> user(Req r) {
        Map<String, Object> u = userByToken(r.header("accessToken"));
        if (u == null) {
            String s = r.header("saas_sessionId_online");
            if (s != null && !s.isEmpty()) {
                u = users().by("saasSessionIdOnline", s);
            }
        }
        return u;
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- small value helpers ----

    public static String str(Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            if (d == Math.rint(d)) {
                return String.valueOf((long) d);
            }
        }
        return String.valueOf(o);
    }

    public static long num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return o == null ? 0 : (long) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    public static String dateTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(ms));
    }

    public static final long DAY = 24L * 3600 * 1000;
}
