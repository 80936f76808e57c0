/*
 * Drives the staff chat screen end to end under Robolectric against live servers. openChat walks
 * the home workbench, the owner search and the owner list to get the intent that starts
 * ChatActivity. reopen builds the chat from an intent and keeps its controller, so close() can
 * tear it down after each test. Tests read the screen's messages through the reflective rows
 * helper and the stored conversation through history(). A second socket.io client, connected as
 * the owner, checks that messages pass both ways. logIn must run first because the workbench and
 * the chat need the seeded user.
 */
package com.pelrovo.im;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.employee.ygf.AppTestBase;
import com.employee.ygf.common.Constant;
import com.employee.ygf.features.FeatureTestBase;
import com.employee.ygf.nView.activity.FirstActivity;
import com.employee.ygf.nView.activity.HouseOwnerActivity;
import com.pelrovo.im.sdk.R;
import com.pelrovo.im.sdk.eim.activity.im.ChatActivity;
import com.pelrovo.im.sdk.eim.activity.im.IMWebVActivity;
import com.pelrovo.im.sdk.eim.activity.im.helper.ProgressHeader;
import com.pelrovo.im.sdk.eim.activity.im.helper.SocketHelper;
import com.pelrovo.im.sdk.eim.model.IM_RoomMsg;
import com.pelrovo.im.sdk.eim.util.autospan.IMAutolinkSpan;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

import okhttp3.OkHttpClient;
import okhttp3.Request;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Staff chat with owner 陈明 (yj_60001) through the IM socket.io stand-in and its HTTP history/upload. */
public class ChatTest extends AppTestBase {

    /**
     * The chat now open. reopen replaces it each time a chat starts, and close() destroys it after
     * the test.
     */
    private ActivityController<ChatActivity> controller;

    @Before
    public void logIn() {
        FeatureTestBase.logInAsSeededUser();
    }

    @After
    public void close() {
        // A test that fails before a chat opens leaves this null, so there is nothing to destroy.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the chat as a person does: 业主查询 on the home workbench, room 1栋1单元101 searched, its owner's chat button. */
    private ChatActivity openChat() {
        // The home screen is only built to put the workbench on screen. Each screen it starts is
        // read back from the application's started-activity queue.
        Robolectric.buildActivity(FirstActivity.class).setup();
        // The tile is polled for because it appears only once the workbench has loaded.
        waitUntil(() -> clickable("业主查询") != null);
        clickable("业主查询").performClick();
        // getNextStartedActivity takes the intent the tile click queued. Building the search
        // screen from that intent gives it the extras the tile passed.
        Activity search = Robolectric.buildActivity(HouseOwnerActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(com.employee.ygf.R.id.edit_howner)).setText("1栋1单元101");
        search.findViewById(com.employee.ygf.R.id.search_howner).performClick();
        RecyclerView owners = search.findViewById(com.employee.ygf.R.id.recy_howner);
        // Both a row and its visible chat button are awaited, because the result list fills after
        // the search reply arrives.
        waitUntil(() -> owners.getChildCount() > 0 && owners.getChildAt(0).findViewById(com.employee.ygf.R.id.item_turn).isShown());
        owners.getChildAt(0).findViewById(com.employee.ygf.R.id.item_turn).performClick();
        // peek leaves the intent queued, so the get on the next line still receives it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return reopen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private ChatActivity reopen(Intent intent) {
        // Fails at once if the navigation led to some screen other than the chat.
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    private static List<IM_RoomMsg> rows(ChatActivity chat) {
        try {
            // Reads the screen's private message list by reflection. The live list object is
            // returned, so later calls see rows added since then. A renamed field fails the test
            // with the cause attached.
            Field field = ChatActivity.class.getDeclaredField("IMRoomMsgs");
            field.setAccessible(true);
            return (List<IM_RoomMsg>) field.get(chat);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void textIsSentOverTheSocketAndKeptInTheServerHistory() throws Exception {
        ChatActivity chat = openChat();
        RecyclerView list = chat.findViewById(R.id.chat_list);
        // At least two items means the seeded history is on screen. The connection is required
        // before sending.
        waitUntil(() -> SocketHelper.isConnect() && list.getAdapter().getItemCount() >= 2);
        // Baseline count. The send must add exactly one row to it.
        int shown = list.getAdapter().getItemCount();
        // The owner 陈明 is on the other namespace, known by userId.
        IO.Options opts = new IO.Options();
        // forceNew gives this client its own connection, separate from the one the app holds
        // through SocketHelper.
        opts.forceNew = true;
        opts.transports = new String[]{WebSocket.NAME};
        // The query names the owner and the agent. They match the user pair that history() asks
        // the server about.
        opts.query = "userId=yj_60001&agentUserId=wy_10001&appId=wy";
        Socket owner = IO.socket(System.getProperty("ygf.server") + "/im/user", opts);
        // A copy-on-write list is used because the socket's listener adds to it on its own thread
        // while the test polls it.
        List<String> received = new CopyOnWriteArrayList<>();
        owner.on("message", args -> received.add(((JSONObject) args[0]).optString("messageContent")));
        owner.connect();
        waitUntil(owner::connected);
        ((EditText) chat.findViewById(R.id.edit_user_comment)).setText("您好，维修师傅十分钟后到");
        chat.findViewById(R.id.btn_chat_send).performClick();
        // This is checked without waiting, so the sent row must be added during the click itself.
        assertEquals(shown + 1, list.getAdapter().getItemCount());
        // The last row is the message just sent, and it starts with status 0.
        assertEquals(0, rows(chat).get(rows(chat).size() - 1).getStatus());
        // Both conditions are awaited: delivery to the owner's socket and storage in the server's
        // history.
        waitUntil(() -> received.contains("您好，维修师傅十分钟后到") && history().contains("您好，维修师傅十分钟后到"));
        // newest first: the server's time, not the app's 0, orders it before the seeded messages
        assertTrue(history().indexOf("您好，维修师傅十分钟后到") < history().indexOf("你好，我家水管漏水了"));
        // The owner's answer is shown in the open chat.
        owner.emit("message", new JSONObject("{messageId:'o" + System.nanoTime() + "',msgType:0,messageContent:'好的，谢谢',"
                + "fromUser:{userId:'yj_60001',userName:'陈明'},toUser:{userId:'wy_10001'}}"));
        // The reply should arrive as the newest row of the open chat.
        waitUntil(() -> "好的，谢谢".equals(rows(chat).get(rows(chat).size() - 1).getMessageContent()));
        // Closing the owner's socket keeps its connection from outliving the test.
        owner.close();
    }

    /**
     * Fetches the first page of ten messages between the owner and the agent, and returns the raw
     * body for the tests to search as text. Any failed request is rethrown and fails the calling
     * test.
     */
    private static String history() {
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(Constant.KEFU
                    + "/im/agent/getChatHistoryMsg.json?userId=yj_60001&agentUserId=wy_10001&pageIndex=0&pageSize=10").build())
                    .execute().body().string();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The chat, closed once its history is shown, then opened again offline with its local page shown. */
    private ChatActivity reopenOffline() {
        // The chat is first opened online so that its history gets shown, and it is closed only
        // after that.
        ChatActivity online = openChat();
        waitUntil(() -> ((RecyclerView) online.findViewById(R.id.chat_list)).getAdapter().getItemCount() >= 2);
        // The first chat is destroyed here, and the field is cleared until reopen sets the offline
        // one.
        controller.pause().stop().destroy();
        controller = null;

        // the same chat opened again (the lookup that opened it needs the network)
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the app.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A copy of the first chat's intent stands in for the search path, which cannot run
        // offline.
        ChatActivity offline = reopen(new Intent(online.getIntent()));
        // Two or more rows offline can only come from the local store.
        waitUntil(() -> ((RecyclerView) offline.findViewById(R.id.chat_list)).getAdapter().getItemCount() >= 2);
        return offline;
    }

    @Test
    public void historyIsReadFromTheLocalDatabaseWhenOffline() throws Exception {
        ChatActivity offline = reopenOffline();
        // A seeded server message shows that the local page holds the history fetched earlier.
        assertTrue(rows(offline).stream().anyMatch(m -> "你好，我家水管漏水了".equals(m.getMessageContent())));
    }

    @Test
    public void offlineHistoryStopsTheRefreshSpinner() throws Exception {
        ChatActivity offline = reopenOffline();
        // the header with the spinner retracts once the local page is shown
        ViewGroup refresh = offline.findViewById(R.id.chat_refresh);
        // Passes once no ProgressHeader child of the refresh layout is still shown.
        waitUntil(() -> {
            for (int i = 0; i < refresh.getChildCount(); i++) {
                if (refresh.getChildAt(i) instanceof ProgressHeader && refresh.getChildAt(i).isShown()) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureFromTheAlbumIsUploadedThenSentAsAnImageMessage() throws Exception {
        // The album needs storage access, so it is granted before the chat opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity chat = openChat();
        waitUntil(SocketHelper::isConnect);
        // An 8x8 JPEG in a temp file gives the album a real picture to hand back.
        File picture = File.createTempFile("chat", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        chat.findViewById(R.id.btn_chat_add).performClick();
        chat.findViewById(R.id.picture).performClick();
        // The album request is captured so that the result below answers that same request.
        Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;
        // A file URI carries a real path, so the chat can read and upload the picture.
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("file://" + picture.getPath())));
        // uploaded, stored under the file's real type, and sent: the server's history holds the picture message
        waitUntil(() -> history().matches("(?s).*img\\[" + java.util.regex.Pattern.quote(System.getProperty("ygf.server")) + "/upload/files/\\w+\\.jpeg].*"));
    }

    /** A gallery app's provider that names its pictures but gives no file path (no _data column). */
    public static class PathlessGallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only _display_name is offered, so a lookup for the file path finds no column.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{"IMG_0001.jpg"});
            return cursor;
        }
        /**
         * A JPEG type makes the content look like a picture even though no path backs it.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pictureWithoutAFilePathFromTheAlbumIsRefusedWithAMessage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The authority registered here matches the content URI the album result hands back below.
        Robolectric.setupContentProvider(PathlessGallery.class, "com.example.gallery");
        ChatActivity chat = openChat();
        waitUntil(SocketHelper::isConnect);
        // Baseline row count. Refusing the picture must leave it unchanged.
        int shown = rows(chat).size();
        chat.findViewById(R.id.btn_chat_add).performClick();
        chat.findViewById(R.id.picture).performClick();
        Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.gallery/images/1")));
        // The toast is the user's only sign that the picture was refused.
        assertEquals("找不到您想要的图片", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, rows(chat).size());
    }

    @Test
    public void linkInAMessageOpensTheWebScreen() throws Exception {
        ChatActivity chat = openChat();
        RecyclerView list = chat.findViewById(R.id.chat_list);
        waitUntil(SocketHelper::isConnect);
        ((EditText) chat.findViewById(R.id.edit_user_comment)).setText("缴费说明 http://127.0.0.1/notice.html");
        chat.findViewById(R.id.btn_chat_send).performClick();
        // A one-element array lets the polling lambda hand the found view back.
        TextView[] message = new TextView[1];
        waitUntil(() -> {
            // Scans the rows on screen for the sent-side text view that shows the link. The last
            // match wins.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.tv_right_text_msg);
                if (text != null && text.getText().toString().contains("notice.html")) {
                    message[0] = text;
                }
            }
            return message[0] != null;
        });
        // Spans over the whole text. The first one is taken as the link.
        IMAutolinkSpan[] links = ((Spanned) message[0].getText()).getSpans(0, message[0].length(), IMAutolinkSpan.class);
        links[0].onClick(message[0]);
        // The span's click should have queued a start of the web screen.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IMWebVActivity.class.getName(), web.getComponent().getClassName());
    }
}
