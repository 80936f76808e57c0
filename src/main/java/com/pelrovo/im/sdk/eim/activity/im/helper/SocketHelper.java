/*
 * Holds one process-wide Socket.IO client that joins the agent or user chat namespace over
 * WebSocket only. initSocket builds it once and returns the same instance until closeSocket clears
 * it; doReconnect closes it and always rebuilds it. Neither connects: initEvent must be called
 * afterwards to attach the connect, disconnect and message listeners and open the connection.
 * sendMessage does nothing and isConnect reports false while no socket exists.
 */
package com.pelrovo.im.sdk.eim.activity.im.helper;

import com.pelrovo.im.sdk.eim.model.IMEnterParam;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.transports.WebSocket;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;

/**
 * socket的包工具类
 */
public class SocketHelper {

    /**
     * Static state shared by every caller; it is null before the first initSocket and after
     * closeSocket.
     */
    private static Socket mSocket = null;

    /**
     * Event name used by sendMessage; initEvent listens on the same name as a literal, so the two
     * stay paired only while this keeps its value.
     */
    public static String connect = "message";

    public static Socket initSocket(IMEnterParam IMEnterParam) {
        if (mSocket == null) {
            IO.Options opts = new IO.Options();
            // forceNew makes Socket.IO open a new engine connection instead of reusing a cached
            // one for the same server.
            opts.forceNew = true;
            opts.transports = new String[]{WebSocket.NAME};// 设置强制websocket连接
            // The agent side sends the local user as userId, the remote user as agentUserId, plus
            // landOwnerId. The user side swaps the two and omits landOwnerId. Names and avatar
            // URLs are URL-encoded.
            if (IMEnterParam.isSource()) {
                opts.query = "userId=" + IMEnterParam.getlUsrId() + "&showName=" + encode(IMEnterParam.getlUserName()) + "&userName=" + encode(IMEnterParam.getlUserName()) + "&realName=" + encode(IMEnterParam.getlUserName()) + "&avatarUrl=" + encode(IMEnterParam.getlAvatar()) + "&appId=" + IMEnterParam.getAppId() + "&agentUserId=" + IMEnterParam.getrUsrId() + "&landOwnerId=" + IMEnterParam.getLandOwnerId() + "&sourceCode=android";
            } else {
                opts.query = "userId=" + IMEnterParam.getrUsrId() + "&showName=" + encode(IMEnterParam.getrUserName()) + "&userName=" + encode(IMEnterParam.getrUserName()) + "&realName=" + encode(IMEnterParam.getrUserName()) + "&avatarUrl=" + encode(IMEnterParam.getrAvatar()) + "&appId=" + IMEnterParam.getAppId() + "&agentUserId=" + IMEnterParam.getlUsrId() + "&sourceCode=" + "android";
            }
            try {
                // The base URL comes from the ygf.server system property, suffixed with /im/agent
                // when isSource is true and /im/user otherwise.
                mSocket = IO.socket(System.getProperty("ygf.server") + (IMEnterParam.isSource() ? "/im/agent" : "/im/user"), opts);
            } catch (URISyntaxException e) {
                // The server comes from the ygf.server setting; a malformed one is wrapped as unchecked.
                throw new RuntimeException(e);
            }
        }
        return mSocket;
    }

    /**
     * Closes any current socket and builds a fresh one with the same query as initSocket but
     * without forceNew; listeners are not carried over, so initEvent must be called again to
     * connect.
     */
    public static void doReconnect(IMEnterParam IMEnterParam) {
        closeSocket();
        IO.Options opts = new IO.Options();
        opts.transports = new String[]{WebSocket.NAME};// 设置强制websocket连接
        if (IMEnterParam.isSource()) {
            opts.query = "userId=" + IMEnterParam.getlUsrId() + "&showName=" + encode(IMEnterParam.getlUserName()) + "&userName=" + encode(IMEnterParam.getlUserName()) + "&realName=" + encode(IMEnterParam.getlUserName()) + "&avatarUrl=" + encode(IMEnterParam.getlAvatar()) + "&appId=" + IMEnterParam.getAppId() + "&agentUserId=" + IMEnterParam.getrUsrId() + "&landOwnerId=" + IMEnterParam.getLandOwnerId() + "&sourceCode=" + "android";
        } else {
            opts.query = "userId=" + IMEnterParam.getrUsrId() + "&showName=" + encode(IMEnterParam.getrUserName()) + "&userName=" + encode(IMEnterParam.getrUserName()) + "&realName=" + encode(IMEnterParam.getrUserName()) + "&avatarUrl=" + encode(IMEnterParam.getrAvatar()) + "&appId=" + IMEnterParam.getAppId() + "&agentUserId=" + IMEnterParam.getlUsrId() + "&sourceCode=" + "android";
        }
        try {
            mSocket = IO.socket(System.getProperty("ygf.server") + (IMEnterParam.isSource() ? "/im/agent" : "/im/user"), opts);
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    public static void initEvent(Emitter.Listener onConnect, Emitter.Listener onDisconnect, Emitter.Listener onMessageReceived) {
        if (mSocket != null) {
            // Listeners are registered before connect() so an early connect event is not missed;
            // each call adds listeners without removing earlier ones.
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
            mSocket.on("message", onMessageReceived);
            mSocket.connect();
        }
    }

    public static void sendMessage(Object o) {
        if (mSocket != null) {
            mSocket.emit(connect, o);
        }
    }

    public static boolean isConnect() {
        boolean connected = false;
        if (mSocket != null) {
            connected = mSocket.connected();
        }
        return connected;
    }

    public static void closeSocket() {
        if (mSocket != null) {
            // Disconnects, then releases the client; the field is nulled in every case so the next
            // initSocket builds a new socket.
            mSocket.disconnect();
            mSocket.close();
        }
        mSocket = null;
    }

    /**
     * String.valueOf turns null into the text "null" before encoding; UTF-8 is always supported,
     * so the catch only satisfies the checked exception.
     */
    private static String encode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
