package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: one local server on 127.0.0.1 that answers the host API under
 * /ygapp, the plugin gateway under /gw, the call centre under /kefu, the intercom REST under
 * /aiou and uploads under /upload (a JDK HttpServer, from data kept in memory in {@link Store}),
 * and the IM socket.io connections under /socket.io/ ({@link ImSocket}) on the same port: the
 * public port reads each connection's request head and hands WebSocket upgrades to the IM server
 * and everything else to the HTTP server.
 */
public final class StubServer {

    private final ServerSocket front;
    private final HttpServer http;
    private final ExecutorService pool;
    private volatile Store store;
    private final Routes routes;
    private final ImSocket im;

    private StubServer(ServerSocket front, HttpServer http, ExecutorService pool, Store store, Routes routes) {
        this.front = front;
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.routes = routes;
        this.im = new ImSocket(store);
    }

    private static volatile StubServer last;

    /** The server started last in this JVM (tests that only kept its base URL reach it here), or null. */
    public static StubServer current() {
        return last;
    }

    /** Starts a server with freshly seeded data; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            InetAddress local = InetAddress.getByName("127.0.0.1");
            ServerSocket front = new ServerSocket(port, 50, local);
            HttpServer http = HttpServer.create(new InetSocketAddress(local, 0), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            Store store = new Store();
            Routes routes = Routes.all();
            StubServer server = new StubServer(front, http, pool, store, routes);
            http.createContext("/", server::serve);
            http.setExecutor(pool);
            http.start();
            store.baseUrl = server.baseUrl();
            pool.execute(server::acceptLoop);
            last = server;
            System.getProperties().put(StubServer.class.getName(), server); // for a test sandbox that loads these classes anew
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server on port " + port, e);
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    /** Drops every change: the server answers from freshly seeded data again (sessions, tokens and uploads included). */
    public void reset() {
        Store fresh = new Store();
        fresh.baseUrl = baseUrl();
        im.store = fresh;
        store = fresh;
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        im.closeAll();
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- the public port

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket s = front.accept();
                pool.execute(() -> dispatch(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void dispatch(Socket client) {
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            String head = readHead(in);
            if (head == null) {
                client.close();
                return;
            }
            String requestLine = head.substring(0, Math.max(0, head.indexOf("\r\n")));
            String[] parts = requestLine.split(" ");
            String path = parts.length > 1 ? parts[1] : "/";
            if (ImSocket.isUpgrade(path, head)) {
                im.serve(client, in, requestLine, head);
                return;
            }
            Socket up = new Socket(InetAddress.getByName("127.0.0.1"), http.getAddress().getPort());
            OutputStream upOut = up.getOutputStream();
            upOut.write(head.getBytes(StandardCharsets.ISO_8859_1));
            upOut.flush();
            pool.execute(() -> {
                pump(in, upOut);
                try {
                    up.shutdownOutput();
                } catch (IOException ignored) {
                    // the other side is gone
                }
            });
            pump(up.getInputStream(), client.getOutputStream());
            up.close();
            client.close();
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    /** The request head, through the blank line, as ISO-8859-1 text; null if the peer closed first. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int last = 0;
        while (last != 0x0d0a0d0a) {
            int b = in.read();
            if (b < 0 || buf.size() > 65536) {
                return null;
            }
            buf.write(b);
            last = (last << 8) | b;
        }
        return new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void pump(InputStream in, OutputStream out) {
        byte[] b = new byte[16384];
        try {
            int n;
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // one side closed
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getPath();
        try {
            Routes.Handler h = routes.find(path);
            if (h == null) {
                reply = Reply.notFound(path);
            } else {
                Store current = store;
                Req req = new Req(ex, Routes.norm(path), current);
                Object out;
                synchronized (current) {
                    out = h.handle(req);
                }
                reply = out instanceof Reply ? (Reply) out : Reply.json(out);
            }
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            reply = new Reply(500, "text/plain;charset=UTF-8", sw.toString().getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.body);
            }
        }
        ex.close();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StubServer server = start(port);
        System.out.println(server.baseUrl());
        if (args.length > 1 && "--routes".equals(args[1])) {
            for (String p : server.routes.paths()) {
                System.out.println(p);
            }
        }
        Thread.currentThread().join();
    }
}
