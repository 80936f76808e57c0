package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.server.Reply.map;

/**
 * Upload host (/upload): any POST under it stores the multipart files in memory and answers their
 * URLs; GET /upload/files/&lt;name&gt; serves a stored file. Also the call centre's image upload.
 */
final class UploadApi {

    private UploadApi() {
    }

    static void seed(Store s) {
    }

    static void register(Routes r) {
        r.prefix(Routes.UPLOAD + "/files/", UploadApi::serve);
        r.prefix(Routes.UPLOAD + "/", UploadApi::upload);
        r.upload("", UploadApi::upload);
        // the chat screen appends the message id to this path
        r.prefix(Routes.KEFU + "/kefu/im/admin/chatmgr/uploadImage.json", req -> {
            if (req.files.isEmpty()) {
                return Reply.fail(101, "没有文件");
            }
            return Reply.ok(map("src", store(req.store, req.files.get(0))));
        });
    }

    /** Keeps the file and returns its URL. */
    static String store(Store s, Req.Part part) {
        String ext = "";
        int dot = part.fileName == null ? -1 : part.fileName.lastIndexOf('.');
        if (dot >= 0) {
            ext = part.fileName.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
        }
        String name = Store.newToken().substring(0, 16) + ext;
        synchronized (s.files) {
            s.files.put(name, part);
        }
        return s.baseUrl + Routes.UPLOAD + "/files/" + name;
    }

    static Object upload(Req r) {
        if (!"POST".equalsIgnoreCase(r.method)) {
            return Reply.notFound(r.path);
        }
        if (r.files.isEmpty()) {
            Map<String, Object> m = Reply.gwFail(501, "没有上传文件");
            m.put("toast", "没有上传文件");
            return m;
        }
        List<String> urls = new ArrayList<>();
        for (Req.Part p : r.files) {
            urls.add(store(r.store, p));
        }
        Map<String, Object> m = Reply.gw(urls);
        m.put("toast", "上传成功");
        m.put("url", urls.get(0));
        return m;
    }

    static Object serve(Req r) {
        String name = r.path.substring(r.path.lastIndexOf('/') + 1);
        Req.Part p;
        synchronized (r.store.files) {
            p = r.store.files.get(name);
        }
        if (p == null) {
            return Reply.notFound(name);
        }
        return new Reply(200, p.contentType == null ? "application/octet-stream" : p.contentType, p.bytes);
    }
}
