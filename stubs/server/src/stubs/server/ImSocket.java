/*
 * Accepts WebSocket upgrades for socket.io and relays chat messages between connected clients.
 * serve completes the upgrade handshake, adds a Client to the shared clients list, sends the
 * Engine.IO open packet and the socket.io connect packet, then feeds each text message from
 * readText to onPacket until the connection closes. onPacket answers pings, records each client's
 * namespace on connect or clears it on disconnect, and hands "message" events to relay. relay
 * appends the message to the store's chat history while holding the store's lock, updates matching
 * chat rows, then sends the event to every client with a namespace whose identity matches
 * toUser.userId.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM chat server: socket.io (Engine.IO 3) over WebSocket on the stand-in's port, path
 * /socket.io/, namespaces /im/agent (staff, known by the handshake's agentUserId) and /im/user
 * (owners, known by userId). A "message" event is stored in the chat history and relayed to every
 * connected socket whose identity equals the message's toUser.userId.
 */
final class ImSocket {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** One connected client. */
    final class Client {
        final Socket socket;
        final OutputStream out;
        final String userId;
        final String agentUserId;
        volatile String nsp;

        Client(Socket socket, OutputStream out, String userId, String agentUserId) {
            this.socket = socket;
            this.out = out;
            this.userId = userId;
            this.agentUserId = agentUserId;
        }

        /** Who this connection is: on /im/agent the staff member (agentUserId), on /im/user the owner (userId). */
        String identity() {
            return "/im/agent".equals(nsp) ? agentUserId : userId;
        }

        synchronized void send(String text) throws IOException {
            byte[] p = text.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream f = new ByteArrayOutputStream();
            f.write(0x81);
            if (p.length < 126) {
                f.write(p.length);
            } else if (p.length < 65536) {
                f.write(126);
                f.write(p.length >>> 8);
                f.write(p.length & 0xff);
            } else {
                f.write(127);
                for (int i = 7; i >= 0; i--) {
                    f.write((int) ((long) p.length >>> (8 * i)) & 0xff);
                }
            }
            f.write(p);
            out.write(f.toByteArray());
            out.flush();
        }
    }

    volatile Store store;
    private final List<Client> clients = new CopyOnWriteArrayList<>();

    ImSocket(Store store) {
        this.store = store;
    }

    static boolean isUpgrade(String path, String head) {
        return path.startsWith("/socket.io/") && head.toLowerCase().contains("upgrade: websocket");
    }

    /** Serves one upgraded connection until it closes. head is the HTTP request head already read. */
    void serve(Socket socket, InputStream in, String requestLine, String head) throws IOException {
        String key = null;
        for (String line : head.split("\r\n")) {
            int c = line.indexOf(':');
            if (c > 0 && line.substring(0, c).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                key = line.substring(c + 1).trim();
            }
        }
        OutputStream out = socket.getOutputStream();
        if (key == null) {
            out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            socket.close();
            return;
        }
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        Client client = new Client(socket, out, query(requestLine, "userId"), query(requestLine, "agentUserId"));
        clients.add(client);
        try {
            client.send("0{\"sid\":\"" + Store.newToken() + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":60000}");
            client.send("40");
            String text;
            while ((text = readText(in, client)) != null) {
                onPacket(client, text);
            }
        } finally {
            clients.remove(client);
            socket.close();
        }
    }

    private static String query(String requestLine, String name) {
        String[] parts = requestLine.split(" ");
        String target = parts.length > 1 ? parts[1] : "";
        int q = target.indexOf('?');
        if (q < 0) {
            return "";
        }
        for (String pair : target.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (Exception e) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return "";
    }

    /** Reads frames until a whole text message arrives; answers pings; null when closed. */
    private static String readText(InputStream in, Client client) throws IOException {
        ByteArrayOutputStream msg = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.read();
            int b1 = in.read();
            if (b0 < 0 || b1 < 0) {
                return null;
            }
            int op = b0 & 0x0f;
            long len = b1 & 0x7f;
            if (len == 126) {
                len = (in.read() << 8) | in.read();
            } else if (len == 127) {
                len = 0;
                for (int i = 0; i < 8; i++) {
                    len = (len << 8) | in.read();
                }
            }
            byte[] mask = new byte[4];
            if ((b1 & 0x80) != 0) {
                readFully(in, mask);
            }
            byte[] data = new byte[(int) len];
            readFully(in, data);
            if ((b1 & 0x80) != 0) {
                for (int i = 0; i < data.length; i++) {
                    data[i] ^= mask[i % 4];
                }
            }
            if (op == 8) {
                return null;
            }
            if (op == 9) {
                synchronized (client) {
                    client.out.write(new byte[]{(byte) 0x8A, (byte) data.length});
                    client.out.write(data);
                    client.out.flush();
                }
                continue;
            }
            if (op == 10) {
                continue;
            }
            msg.write(data);
            if ((b0 & 0x80) != 0) {
                return new String(msg.toByteArray(), StandardCharsets.UTF_8);
            }
        }
    }

    private static void readFully(InputStream in, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) {
                throw new IOException("closed");
            }
            off += n;
        }
    }

    /** Engine.IO packet: 2 ping, 4 message (socket.io packet inside). */
    private void onPacket(Client c, String text) throws IOException {
        if (text.isEmpty()) {
            return;
        }
        char type = text.charAt(0);
        if (type == '2') {
            c.send("3" + text.substring(1));
            return;
        }
        if (type != '4' || text.length() < 2) {
            return;
        }
        String sio = text.substring(1);
        char kind = sio.charAt(0);
        String rest = sio.substring(1);
        String nsp = "/";
        if (rest.startsWith("/")) {
            int end = rest.length();
            for (int i = 0; i < rest.length(); i++) {
                char ch = rest.charAt(i);
                if (ch == ',' || ch == '?' || ch == '[' || ch == '{') {
                    end = i;
                    break;
                }
            }
            nsp = rest.substring(0, end);
            rest = rest.substring(end);
            int comma = rest.indexOf(',');
            if (rest.startsWith("?")) {
                rest = comma < 0 ? "" : rest.substring(comma + 1);
            } else if (rest.startsWith(",")) {
                rest = rest.substring(1);
            }
        }
        if (kind == '0') {
            c.nsp = nsp;
            c.send("40" + ("/".equals(nsp) ? "" : nsp));
        } else if (kind == '1') {
            c.nsp = null;
        } else if (kind == '2') {
            // optional ack id before the array
            int arr = rest.indexOf('[');
            if (arr < 0) {
                return;
            }
            JsonElement e = new JsonParser().parse(rest.substring(arr));
            if (!e.isJsonArray() || e.getAsJsonArray().size() < 2) {
                return;
            }
            JsonArray args = e.getAsJsonArray();
            if ("message".equals(args.get(0).getAsString())) {
                JsonElement m = args.get(1);
                JsonObject msg = m.isJsonObject() ? m.getAsJsonObject()
                        : new JsonParser().parse(m.getAsString()).getAsJsonObject();
                relay(msg);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void relay(JsonObject msg) {
        JsonObject to = msg.has("toUser") && msg.get("toUser").isJsonObject() ? msg.getAsJsonObject("toUser") : new JsonObject();
        String toId = to.has("userId") ? to.get("userId").getAsString() : "";
        // the app sends createTime 0: the server's time orders the history
        if (!msg.has("createTime") || msg.get("createTime").isJsonNull() || msg.get("createTime").getAsLong() <= 0) {
            msg.addProperty("createTime", System.currentTimeMillis());
        }
        Map<String, Object> row = (Map<String, Object>) Mod.plain(msg);
        Store store = this.store;
        synchronized (store) {
            store.t("chatMsgs").add(new java.util.LinkedHashMap<>(row));
            // the staff side's chat list keeps the last message and the unread count
            if (msg.has("fromUser") && msg.get("fromUser").isJsonObject()) {
                String from = msg.getAsJsonObject("fromUser").get("userId").getAsString();
                for (Map<String, Object> chat : store.t("chats").all()) {
                    if (Store.str(chat.get("userId")).equals(from) && Store.str(chat.get("agentUserId")).equals(toId)) {
                        chat.put("lastReceiveMsg", msg.has("messageContent") ? msg.get("messageContent").getAsString() : "");
                        chat.put("LastReceiveTime", System.currentTimeMillis());
                        chat.put("unreadCnt", Store.num(chat.get("unreadCnt")) + 1);
                    }
                }
            }
        }
        for (Client c : clients) {
            if (c.nsp != null && toId.equals(c.identity())) {
                try {
                    c.send("42" + ("/".equals(c.nsp) ? "" : c.nsp + ",") + Reply.GSON.toJson(new Object[]{"message", msg}));
                } catch (IOException ignored) {
                    // a dead client is dropped when its reader ends
                }
            }
        }
    }

    void closeAll() {
        for (Client c : clients) {
            try {
                c.socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }
}
