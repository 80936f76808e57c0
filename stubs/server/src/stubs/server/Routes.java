package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

/** The one place where every part's handlers are registered, by host prefix and path. */
public final class Routes {

    /** One endpoint: returns a Reply, or any object written as JSON. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    public static final String HOST = "/ygapp";
    public static final String GW = "/gw";
    public static final String KEFU = "/kefu";
    public static final String AIOU = "/aiou";
    public static final String UPLOAD = "/upload";

    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> prefix = new LinkedHashMap<>();

    /** Every part's handlers, in one place. */
    static Routes all() {
        Routes r = new Routes();
        HostApi.register(r);
        GatewayApi.register(r);
        FmApi.register(r);
        QualityApi.register(r);
        PunchApi.register(r);
        ScApi.register(r);
        PropertyApi.register(r);
        FeeApi.register(r);
        IntercomApi.register(r);
        UploadApi.register(r);
        return r;
    }

    public void host(String path, Handler h) {
        exact.put(norm(HOST + "/" + path), h);
    }

    public void gw(String path, Handler h) {
        exact.put(norm(GW + "/" + path), h);
    }

    public void kefu(String path, Handler h) {
        exact.put(norm(KEFU + "/" + path), h);
    }

    public void aiou(String path, Handler h) {
        exact.put(norm(AIOU + "/" + path), h);
    }

    public void upload(String path, Handler h) {
        exact.put(norm(UPLOAD + "/" + path), h);
    }

    /** Gateway paths with trailing path parameters (GET .../{id}). */
    public void gwPrefix(String path, Handler h) {
        prefix.put(norm(GW + "/" + path) + "/", h);
    }

    /** Every path that starts with the given full path (e.g. "/upload/files/"). */
    public void prefix(String fullPath, Handler h) {
        prefix.put(fullPath, h);
    }

    Handler find(String path) {
        String p = norm(path);
        Handler h = exact.get(p);
        if (h == null && !p.startsWith(GW + "/")) {
            // A gateway client that resolves an absolute path ("/home/login_sdk") against the
            // gateway base drops its "/gw" prefix; such paths are still the gateway's.
            h = exact.get(GW + p);
        }
        if (h == null) {
            for (Map.Entry<String, Handler> e : prefix.entrySet()) {
                if (p.startsWith(e.getKey()) || (!p.startsWith(GW + "/") && (GW + p).startsWith(e.getKey()))) {
                    return e.getValue();
                }
            }
        }
        return h;
    }

    public TreeSet<String> paths() {
        TreeSet<String> s = new TreeSet<>(exact.keySet());
        s.addAll(prefix.keySet());
        return s;
    }

    static String norm(String path) {
        String p = path.trim();
        while (p.contains("//")) {
            p = p.replace("//", "/");
        }
        if (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }
}
