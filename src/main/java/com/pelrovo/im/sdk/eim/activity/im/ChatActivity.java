package com.pelrovo.im.sdk.eim.activity.im;

import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.employee.ygf.common.Constant;
import com.jaltatia.permission.PermissionApply;
import com.jaltatia.permission.PermissionCallBack;
import com.norrero.android7.FileProvider7;
import com.pelrovo.im.sdk.R;
import com.pelrovo.im.sdk.eim.activity.ImSdk;
import com.pelrovo.im.sdk.eim.activity.im.binder.ImageFinishListener;
import com.pelrovo.im.sdk.eim.activity.im.binder.ImageScaleListener;
import com.pelrovo.im.sdk.eim.activity.im.binder.LeftImgBinderIM;
import com.pelrovo.im.sdk.eim.activity.im.binder.NotSupportBinderIM;
import com.pelrovo.im.sdk.eim.activity.im.binder.ReSendListener;
import com.pelrovo.im.sdk.eim.activity.im.binder.RightImgBinderIM;
import com.pelrovo.im.sdk.eim.activity.im.binder.WordsBinderIM;
import com.pelrovo.im.sdk.eim.activity.im.binder.WorkOrderBinderIM;
import com.pelrovo.im.sdk.eim.activity.im.binder.feedback.LeftFeedBackBinderIM;
import com.pelrovo.im.sdk.eim.activity.im.binder.feedback.RightFeedBackBinderIM;
import com.pelrovo.im.sdk.eim.activity.im.binder.goods.LeftGoodsBinderIM;
import com.pelrovo.im.sdk.eim.activity.im.binder.goods.RightGoodsBinderIM;
import com.pelrovo.im.sdk.eim.activity.im.binder.goods.SendGoodsBinderIM;
import com.pelrovo.im.sdk.eim.activity.im.helper.ChatHelper;
import com.pelrovo.im.sdk.eim.activity.im.helper.ProgressHeader;
import com.pelrovo.im.sdk.eim.activity.im.helper.SocketHelper;
import com.pelrovo.im.sdk.eim.db.IMMessageManager;
import com.pelrovo.im.sdk.eim.manager.IMCallBackManager;
import com.pelrovo.im.sdk.eim.model.IMBaseDataBean;
import com.pelrovo.im.sdk.eim.model.IMUploadBean;
import com.pelrovo.im.sdk.eim.model.IM_ChatMsg;
import com.pelrovo.im.sdk.eim.model.IM_Goods;
import com.pelrovo.im.sdk.eim.model.IM_RoomMsg;
import com.pelrovo.im.sdk.eim.model.IM_WorkOrder;
import com.pelrovo.im.sdk.eim.model.IM_YijiaFeekBack;
import com.pelrovo.im.sdk.eim.multitype.IMClassLinker;
import com.pelrovo.im.sdk.eim.multitype.IMItemViewBinder;
import com.pelrovo.im.sdk.eim.multitype.IMTypeAdapter;
import com.pelrovo.im.sdk.eim.util.IMClipboardUtil;
import com.pelrovo.im.sdk.eim.util.IMCommonUtils;
import com.pelrovo.im.sdk.eim.util.IMConfig;
import com.pelrovo.im.sdk.eim.util.IMDateUtil;
import com.pelrovo.im.sdk.eim.util.IMGsonUtils;
import com.pelrovo.im.sdk.eim.util.IMImageCompressUtils;
import com.pelrovo.im.sdk.eim.util.IMKeyBoardUtils;
import com.pelrovo.im.sdk.eim.util.IMNetRequestHelper;
import com.pelrovo.im.sdk.eim.util.IMNetWorkStateUtils;
import com.pelrovo.im.sdk.eim.util.IMSoftKeyBoardListener;
import com.pelrovo.im.sdk.eim.util.IMToastUtils;
import com.pelrovo.im.sdk.eim.util.IMUserDataHelper;
import com.pelrovo.im.sdk.eim.view.IMCopyPopWindow;
import com.pelrovo.im.sdk.eim.view.IMNetWorkCallback;
import com.pelrovo.im.sdk.eim.view.IMViewPagerFixed;
import com.pelrovo.im.sdk.emoticon.ExpressionGridFragment;
import com.pelrovo.im.sdk.emoticon.ExpressionShowFragment;
import com.pelrovo.im.sdk.emoticon.widget.ExpressionEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.socket.emitter.Emitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, resend taps, image zoom and image-loaded events
 * from the row binders, emoji panel events, keyboard height changes, HTTP results from
 * IMNetRequestHelper and pull-to-refresh, so all of these callbacks read and change the same
 * fields below.
 */
public class ChatActivity extends AChatActivity implements View.OnClickListener, ReSendListener, ImageScaleListener, ImageFinishListener, ExpressionGridFragment.ExpressionClickListener, ExpressionGridFragment.ExpressionDeleteClickListener, IMSoftKeyBoardListener.OnSoftKeyBoardChangeListener, IMNetWorkCallback, OnRefreshListener {
    public static final String tag = "ChatActivity";

    private Button btn_chat_send;
    private ImageView camera;
    private ImageView picture;
    private ImageView titleBack;
    private ImageButton ib_call;
    private TextView tvChatTitle;

    private RecyclerView mRecy;
    private IMTypeAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private SmartRefreshLayout mRefresh;
    private ExpressionShowFragment expressionShowFragment;
    private IMViewPagerFixed viewpager;

    private String localCameraPath = ""; // 拍照后得到的图片地址

    private List<String> picUrls;
    /**
     * Paths of compressed copies written by uploadImage; the list is handed to chatHelper.eixtChat
     * when the screen is left or destroyed.
     */
    private List<String> cartPhotoCache;
    /**
     * Rows shown by the adapter. History pages are prepended and the list is re-sorted by
     * chatHelper.sortTime, new sends and incoming messages go through chatHelper.filterTime, and
     * most scroll calls target its last index.
     */
    private List<IM_RoomMsg> IMRoomMsgs;
    private Map<String, String> sendFailCache;
    /**
     * Payloads waiting for the socket, keyed by message id. As a ConcurrentHashMap it lets
     * autoReSend remove entries while iterating its key set without a
     * ConcurrentModificationException; the same instance is also given to ChatHelper.
     */
    private Map<String, String> sendCache;

    private Button btn_chat_add, btn_chat_emo;
    private LinearLayout layout_more;
    private FrameLayout layout_emo;
    private RelativeLayout layout_add; // 键盘排版
    private RelativeLayout ll_root; // 输入框整体布局，用来显示隐藏键盘

    /**
     * Soft keyboard height in pixels as last reported to keyBoardShow. It stays 0 until the
     * keyboard has opened once, so the emoji panel and the layout_more placeholder sized from it
     * before then get height 0.
     */
    private int keyboardHeight = 0;
    /**
     * True when the panel area was closed on purpose. doKeybroad(true, …) clears it 200 ms after
     * opening the keyboard. The layout listener in initEvent sets it back after collapsing
     * layout_more once the keyboard has gone by other means.
     */
    private boolean isClickClose = true;
    private ExpressionEditText messageInput;
    /**
     * Next history page index, starting at 0; it advances by one only after a page that returned
     * data, both in the local branch of getHistory and in onSuccess.
     */
    private int requestPage;
    /**
     * Becomes true on the first touch of the list and is never reset here; once set, imageFinish
     * no longer scrolls automatically.
     */
    private boolean isUseTouch;

    private IMUserDataHelper IMUserDataHelper;
    private IMNetRequestHelper IMNetRequestHelper;
    private ChatHelper chatHelper;

    private String cs_phone; // 坐席电话

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat);
        // SOFT_INPUT_ADJUST_RESIZE makes the window shrink when the keyboard opens.
        // isKeyboardShown relies on that to measure the keyboard from the visible frame.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // initView must run first, because init and initEvent dereference the views it looks up,
        // and init also starts the first refresh and registers the socket listeners.
        initView();
        init();
        initEvent();
        // Clears the notification posted with IMEnterParam.getlUserName() as tag and id 0, so
        // opening the chat removes it.
        notificationManager.cancel(IMEnterParam.getlUserName(), 0);
    }

    private void initView() {
        View view = findViewById(R.id.view_empty);
        mImmersinBar.statusBarView(view).init();
        btn_chat_add = findViewById(R.id.btn_chat_add);
        btn_chat_emo = findViewById(R.id.btn_chat_emo);
        btn_chat_send = findViewById(R.id.btn_chat_send);
        layout_more = findViewById(R.id.layout_more);
        layout_emo = findViewById(R.id.layout_emo);
        layout_add = findViewById(R.id.layout_add);
        ll_root = findViewById(R.id.ll_root);
        camera = findViewById(R.id.camera);
        picture = findViewById(R.id.picture);
        messageInput = findViewById(R.id.edit_user_comment);
        titleBack = findViewById(R.id.title_back);
        ib_call = findViewById(R.id.ib_call);
        tvChatTitle = findViewById(R.id.to_chat_name);
        mRefresh = findViewById(R.id.chat_refresh);
        mRecy = findViewById(R.id.chat_list);
        viewpager = findViewById(R.id.viewpager);
        // Only pull-down refresh is used: load-more at the bottom is off, and each pull calls
        // onRefresh for the next older page.
        mRefresh.setRefreshHeader(new ProgressHeader(this));
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(this);
    }

    private void initEvent() {
        IMSoftKeyBoardListener.setListener(mRecy, this);//键盘监听器
        // The input starts unfocusable so that a tap fires its click listener instead of being
        // spent on gaining focus. onClick then calls doKeybroad(true, …), which makes the input
        // focusable and opens the keyboard.
        messageInput.setFocusable(false);
        messageInput.setFocusableInTouchMode(false);
        titleBack.setOnClickListener(this);
        ib_call.setOnClickListener(this);
        btn_chat_send.setOnClickListener(this);
        btn_chat_add.setOnClickListener(this);
        btn_chat_emo.setOnClickListener(this);
        camera.setOnClickListener(this);
        picture.setOnClickListener(this);
        messageInput.setOnClickListener(this);
        // Runs on every layout pass. When the keyboard has gone, for example after a system back
        // press, while layout_more is still the INVISIBLE placeholder and isClickClose is false,
        // the placeholder is collapsed to GONE and the flag is reset, so no empty gap stays under
        // the input.
        ll_root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (null != ll_root) {
                    if (!isKeyboardShown(ll_root) && layout_more.getVisibility() == View.INVISIBLE && !isClickClose) {
                        layout_more.setVisibility(View.GONE);
                        isClickClose = true;
                    }
                }
            }
        });
        // 输入框长点击事件
        messageInput.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                IMCopyPopWindow.CopyPopWindow(ChatActivity.this, v, IMCopyPopWindow.BEGAIN, new IMCopyPopWindow.EventCallBack() {
                    @Override
                    public void doCopyEvent() {
                        // Copies the whole input text, not a selection. The toast is shown from
                        // the clip-changed listener, so it appears once the clipboard reports the
                        // new clip.
                        IMClipboardUtil.getInstance().copyText("text", ((TextView) v).getText().toString());
                        IMClipboardUtil.getInstance().addOnPrimaryClipChangedListener(new IMClipboardUtil.OnPrimaryClipChangedListener() {
                            @Override
                            public void onPrimaryClipChanged(ClipboardManager clipboardManager) {
                                IMToastUtils.get().shortToast(ChatActivity.this, "复制成功");
                            }
                        });
                    }

                    @Override
                    public void doPlasteEvent() {
                        // Paste accepts only plain-text clips. The clip is inserted at the cursor,
                        // or at 0 when the input is empty, then the edited text is set back and
                        // the cursor moved to the end. Example: input "ab" with the cursor at 1
                        // and clip "X" gives "aXb" with the cursor at 3.
                        if ("text/plain".equals(IMClipboardUtil.getInstance().getPrimaryClipMimeType())) {
                            if (!TextUtils.isEmpty(IMClipboardUtil.getInstance().coercePrimaryClipToStyledText())) {
                                int begin = 0;
                                if (!TextUtils.isEmpty(messageInput.getEditableText())) {
                                    begin = messageInput.getSelectionStart();
                                }
                                Editable msg = messageInput.getEditableText();
                                if (!TextUtils.isEmpty(IMClipboardUtil.getInstance().coercePrimaryClipToStyledText())) {
                                    msg.insert(begin, IMClipboardUtil.getInstance().coercePrimaryClipToStyledText());
                                }
                                if (null != msg) {
                                    messageInput.setText(msg);
                                    messageInput.setSelection(msg.toString().length());
                                }
                            }
                        }
                    }
                });
                return true;
            }
        });
        // 输入框变化监听器
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even spaces only, shows the send button and animates from
                // the add button to it; empty text does the reverse. The send handler trims the
                // text and ignores blank input.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    btn_chat_send.setVisibility(View.VISIBLE);
                    chatHelper.scaleAnim(btn_chat_add, btn_chat_send);
                } else {
                    btn_chat_add.setVisibility(View.VISIBLE);
                    chatHelper.scaleAnim(btn_chat_send, btn_chat_add);
                }
            }
        });
        // Any touch on the list sets isUseTouch, and a press also hides the keyboard and every
        // panel. Returning false leaves the event to the RecyclerView, so scrolling still works.
        mRecy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isUseTouch = true;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    doKeybroad(false, false);
                    layout_add.setVisibility(View.GONE);
                    layout_emo.setVisibility(View.GONE);
                    layout_more.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Each pull asks for the next older page for the common user and agent ids; requestPage
        // decides which page.
        getHistory(IMEnterParam.getCommonUserId(), IMEnterParam.getAgentUserId());
    }

    @Override
    public void keyBoardShow(int height) {
        // Stores the reported keyboard height and resizes the emoji panel to it, so swapping the
        // keyboard for the emoji panel keeps the input bar at the same height.
        keyboardHeight = height;
        layout_emo.getLayoutParams().height = keyboardHeight;
        layout_emo.requestLayout();
    }

    private void init() {
        // sendFailCache is read by textReSend and photoReSend, and text sends store their payload
        // in it. A message can be resent from here only when a payload for its id is stored in
        // this map.
        sendFailCache = new HashMap<>();
        sendCache = new ConcurrentHashMap<>();
        picUrls = new ArrayList<>();
        cartPhotoCache = new ArrayList<>();
        IMRoomMsgs = new ArrayList<>();
        // ChatHelper receives this same sendCache instance along with the entry parameters.
        chatHelper = new ChatHelper(this, IMEnterParam, sendCache);
        tvChatTitle.setText(IMEnterParam.getlUserName());
        mLayoutManager = new LinearLayoutManager(this);
        mRecy.setLayoutManager(mLayoutManager);
        ((SimpleItemAnimator) mRecy.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new IMTypeAdapter();
        // Every row is an IM_RoomMsg. The linker picks a binder from genere and, for goods, images
        // and feedback, also from type, where 1 draws on the right and 0 on the left. Example:
        // genere 1 with type 1 uses RightImgBinderIM. Genere 0 and 9 share WordsBinderIM, genere 8
        // and 14 each have one binder for both sides, and an unknown genere or a null row falls
        // back to NotSupportBinderIM.
        mAdapter.register(IM_RoomMsg.class)
                .to(new WordsBinderIM(this),
                        new LeftImgBinderIM(this, this),
                        new RightImgBinderIM(this, this, this),
                        new LeftGoodsBinderIM(),
                        new RightGoodsBinderIM(this),
                        new SendGoodsBinderIM(),
                        new WorkOrderBinderIM(),
                        new LeftFeedBackBinderIM(),
                        new RightFeedBackBinderIM(this),
                        new NotSupportBinderIM())
                .withClassLinker(new IMClassLinker<IM_RoomMsg>() {
                    @Override
                    public Class<? extends IMItemViewBinder<IM_RoomMsg, ?>> index(int i, IM_RoomMsg chatMsg) {
                        if (null != chatMsg) {
                            int genere = chatMsg.getGenere();
                            int type = chatMsg.getType(); //0 左边 1 右边
                            if (genere == 0) {
                                return WordsBinderIM.class;
                            } else if (genere == 6) {
                                return (type == 1) ? RightGoodsBinderIM.class : LeftGoodsBinderIM.class;
                            } else if (genere == 1) {
                                return (type == 1) ? RightImgBinderIM.class : LeftImgBinderIM.class;
                            } else if (genere == 8) {
                                return WorkOrderBinderIM.class;
                            } else if (genere == 14) {
                                return SendGoodsBinderIM.class;
                            } else if (genere == 11) {
                                return (type == 1) ? RightFeedBackBinderIM.class : LeftFeedBackBinderIM.class;
                            } else if (genere == 9) {
                                return WordsBinderIM.class;
                            } else {
                                return NotSupportBinderIM.class;
                            }
                        } else {
                            return NotSupportBinderIM.class;
                        }
                    }
                });
        mAdapter.setItems(IMRoomMsgs);
        mRecy.setAdapter(mAdapter);
        // autoRefresh fires onRefresh and with it the first history request. The socket listeners
        // are registered only after the adapter and list are in place.
        mRefresh.autoRefresh();
        SocketHelper.initEvent(onConnect, onDisconnect, onNewMessage);
    }

    @Override
    public void scale(View v, View itemView, String imageResId) {
        // Opens the zoom pager over ll_root with the current picUrls, so the pager can move
        // through every image known to this chat in picUrls order.
        chatHelper.setViewPagerAndZoom(v, itemView, imageResId, ll_root, viewpager, picUrls);
    }

    /**
     * 添加消息
     *
     * @param chatMsg
     * @param updateUI
     */
    @Override
    protected void addMessage(IM_RoomMsg chatMsg, boolean updateUI) {
        // Used for incoming socket messages. When chatHelper.fliterMsg reports true the message is
        // dropped and nothing scrolls; otherwise it goes through chatHelper.filterTime with the
        // list and the view scrolls to the last index. The updateUI flag is not read.
        if (chatHelper.fliterMsg(chatMsg, IMRoomMsgs))
            return;
        chatHelper.filterTime(chatMsg, IMRoomMsgs);
        chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
    }

    /**
     * 拦截Back按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes the socket before onBackPressed runs. This happens even when
        // onBackPressed only collapses the panel area and the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            SocketHelper.closeSocket();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ib_call) {
            // The call button does nothing while cs_phone is empty.
            if (!TextUtils.isEmpty(cs_phone))
                IMCommonUtils.createDialog(this, cs_phone);

        } else if (i == R.id.title_back) {
            SocketHelper.closeSocket();
            IMKeyBoardUtils.hiddenSoftInput(this);
            finish();

        } else if (i == R.id.edit_user_comment) {
            doKeybroad(true, false);
            scrollToBottom();

        } else if (i == R.id.btn_chat_send) {// 发送消息
            // Sending needs both a reported network and a connected socket. Without a socket the
            // press only restarts it: the old socket is closed, a reconnect is started and the
            // listeners are registered again. The typed text stays in the input for another press.
            if (!IMNetWorkStateUtils.isNetworkConnected(this)) {
                Toast.makeText(this, "网络找不到，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!SocketHelper.isConnect()) {
                Toast.makeText(this, "客服连接中...", Toast.LENGTH_SHORT).show();
                SocketHelper.closeSocket();
                SocketHelper.doReconnect(IMEnterParam);
                SocketHelper.initEvent(onConnect, onDisconnect, onNewMessage);
                return;
            }
            // The text is trimmed, so whitespace-only input sends nothing and is left in place.
            final String edit = messageInput != null ? messageInput.getText().toString().trim() : "";
            // 不能发送空内容
            if (!"".equals(edit)) {
                try {
                    // One UUID links the display row, the socket payload, sendFailCache and
                    // sendCache, so later updates can find the row by this id.
                    final String nowtime = chatHelper.df.format(new Date());
                    final IM_RoomMsg chatRoomMsg = new IM_RoomMsg();
                    final String messageId = UUID.randomUUID().toString();
                    chatRoomMsg.setMessageId(messageId);
                    chatRoomMsg.setTime(nowtime);
                    chatRoomMsg.appid = IMEnterParam.getAppId();
                    chatRoomMsg.setType(1);
                    chatRoomMsg.setGenere(0);
                    chatRoomMsg.setMessageContent(edit);

                    IM_ChatMsg chatMsg = new IM_ChatMsg();
                    chatMsg.messageId = messageId;
                    chatMsg.appId = IMEnterParam.getAppId();
                    chatMsg.orgi = "18xIkB";
                    chatMsg.messageContent = chatRoomMsg.getMessageContent();
                    chatMsg.msgType = 0;
                    chatMsg.setShowTime(chatRoomMsg.getTime());

                    IM_ChatMsg.FromUser fromUser = new IM_ChatMsg.FromUser();
                    chatRoomMsg.setUserId(IMEnterParam.getrUsrId());
                    chatRoomMsg.setShowName(IMEnterParam.getrUserName());
                    chatRoomMsg.setCertStatus(0);
                    fromUser.userId = IMEnterParam.getrUsrId();
                    fromUser.userName = IMEnterParam.getrUserName();
                    fromUser.certStatus = 0;
                    fromUser.showName = IMEnterParam.getrUserName();

                    if (null != IMConfig.IMUserBean) {
                        fromUser.sex = IMConfig.IMUserBean.sex;
                    }
                    fromUser.avatarUrl = IMEnterParam.getrAvatar();
                    chatRoomMsg.setAvatarUrl(fromUser.avatarUrl);
                    chatRoomMsg.setReceiveUserId(IMEnterParam.getlUsrId());
                    chatRoomMsg.setReceiveUserName(IMEnterParam.getlUserName());
                    chatRoomMsg.setReceiveShowName(IMEnterParam.getlUserName());
                    chatRoomMsg.setReceiveAvatarUrl(IMEnterParam.getlAvatar());
                    //保存用户名称
                    chatRoomMsg.setuName(IMEnterParam.getrUserName());
                    chatMsg.fromUser = fromUser;

                    IM_ChatMsg.ToUser toUser = new IM_ChatMsg.ToUser();
                    toUser.userName = IMEnterParam.getlUserName();
                    toUser.showName = IMEnterParam.getlUserName();
                    toUser.avatarUrl = IMEnterParam.getlAvatar();
                    toUser.userId = IMEnterParam.getlUsrId();
                    chatMsg.toUser = toUser;
                    String json = IMGsonUtils.toJson(chatMsg);
                    sendFailCache.put(messageId, json);
                    final JSONObject object = new JSONObject(json);
                    // The row is saved through saveUpdateMsg only after sendMessage returns. A
                    // failed or skipped send sets status 4 and queues the JSON in sendCache, and
                    // autoReSend saves the row after a later successful send.
                    if (SocketHelper.isConnect()) {
                        try {
                            SocketHelper.sendMessage(object);
                            chatRoomMsg.setStatus(0);
                            chatHelper.saveUpdateMsg(chatRoomMsg);
                        } catch (Exception e) {
                            chatRoomMsg.setStatus(4);
                            sendCache.put(chatRoomMsg.getMessageId(), json);
                        }
                    } else {
                        chatRoomMsg.setStatus(4);
                        sendCache.put(chatRoomMsg.getMessageId(), json);
                    }
                    chatHelper.filterTime(chatRoomMsg, IMRoomMsgs);
                    chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
                    // The input is cleared only after the row has been added. If building or
                    // parsing the payload throws, the outer catch shows a toast and puts the
                    // trimmed text back.
                    messageInput.setText("");
                } catch (Exception e) {
                    showToast("信息发送失败");
                    messageInput.setText(edit);
                }
            }
        } else if (i == R.id.btn_chat_emo) {
            // With the keyboard up, the emoji panel replaces it and the input keeps focus. With
            // the keyboard down, a visible emoji panel means the user is switching back: the
            // panels are hidden, layout_more stays as an INVISIBLE placeholder and the keyboard
            // opens. Otherwise the emoji panel opens.
            if (isKeyboardShown(ll_root)) {
                openEmo();
                doKeybroad(false, true);
            } else {
                if ((layout_emo.getVisibility() == View.VISIBLE)) {////表情布局显示 现在状态单机
                    layout_more.setVisibility(View.INVISIBLE);
                    layout_add.setVisibility(View.GONE);
                    layout_emo.setVisibility(View.INVISIBLE);
                    doKeybroad(true, true);
                } else {
                    openEmo();
                    doKeybroad(false, true);
                }
            }
            scrollToBottom();
        } else if (i == R.id.btn_chat_add) {
            // Works the same way as the emoji toggle, but for the add panel. Here doKeybroad gets
            // isEmojo false, so the input also loses focus whenever the add panel opens.
            if (isKeyboardShown(ll_root)) {
                openAdd();
                doKeybroad(false, false);
            } else {
                if ((layout_add.getVisibility() == View.VISIBLE)) {//加号布局显示 现在状态单机
                    layout_more.setVisibility(View.INVISIBLE);
                    layout_add.setVisibility(View.GONE);
                    layout_emo.setVisibility(View.GONE);
                    doKeybroad(true, false);
                } else {
                    openAdd();
                    doKeybroad(false, false);
                }
            }
            scrollToBottom();
        } else if (i == R.id.camera) {
            // A photo needs a receiver id, so an empty lUsrId stops here with a toast. The camera
            // opens only after both camera and storage permissions pass, and a refusal does
            // nothing.
            if (TextUtils.isEmpty(IMEnterParam.getlUsrId())) {
                Toast.makeText(ChatActivity.this, "无聊天名称", Toast.LENGTH_SHORT).show();
                return;
            }
            PermissionApply.newInstance().camera().storage().check(this, new PermissionCallBack() {
                @Override
                public void pass() {
                    selectImageFromCamera();
                }

                @Override
                public void refuse() {
                }
            });
        } else if (i == R.id.picture) {
            // The gallery uses the same receiver check but needs only storage permission.
            if (TextUtils.isEmpty(IMEnterParam.getlUsrId())) {
                Toast.makeText(ChatActivity.this, "无聊天名称", Toast.LENGTH_SHORT).show();
                return;
            }
            PermissionApply.newInstance().storage().check(this, new PermissionCallBack() {
                @Override
                public void pass() {
                    selectImageFromLocal();
                }

                @Override
                public void refuse() {

                }
            });
        }
    }

    /**
     * Shows the add panel inside layout_more and hides the emoji panel. openEmo does the opposite,
     * so after either call only one of the two panels is visible.
     */
    private void openAdd() {
        layout_more.setVisibility(View.VISIBLE);
        layout_add.setVisibility(View.VISIBLE);
        layout_emo.setVisibility(View.GONE);
    }

    /**
     * Swaps the emoji button icon for the keyboard icon, adds the emoji fragment on first use and
     * shows the emoji panel inside layout_more. doKeybroad(true, …) restores the emoji icon.
     */
    private void openEmo() {
        btn_chat_emo.setBackgroundResource(R.drawable.im_ic_keybroad_people_light_normal);
        setEmojiconFragment(R.id.layout_emo);
        layout_more.setVisibility(View.VISIBLE);
        layout_emo.setVisibility(View.VISIBLE);
        layout_add.setVisibility(View.GONE);
    }

    /**
     * 软键盘操作
     *
     * @param isShow  键盘是否显示
     * @param isEmojo 是否是表情触发的键盘，false为+号触发
     */
    private void doKeybroad(boolean isShow, boolean isEmojo) {
        // Showing: layout_more becomes an INVISIBLE box of keyboardHeight so the list does not
        // jump while the keyboard animates in. The height is applied again after 200 ms, in case
        // keyBoardShow has updated keyboardHeight meanwhile. Only then is isClickClose cleared,
        // which lets the layout listener collapse the box.
        if (isShow) {
            btn_chat_emo.setBackgroundResource(R.drawable.im_ic_emoji_people_light_normal);
            layout_more.setVisibility(View.INVISIBLE);
            messageInput.setFocusable(true);
            messageInput.setFocusableInTouchMode(true);
            messageInput.requestFocus();
            messageInput.findFocus();
            IMKeyBoardUtils.showSoftInput(messageInput);
            layout_more.getLayoutParams().height = keyboardHeight;
            layout_more.requestLayout();
            messageInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != layout_more) {
                        layout_more.getLayoutParams().height = keyboardHeight;
                        layout_more.requestLayout();
                    }
                    isClickClose = false;
                }
            }, 200);
        } else {
            // Hiding: isClickClose is set first so the layout listener leaves the panels alone,
            // and layout_more shrinks to wrap its visible panel. With isEmojo false the input also
            // becomes unfocusable again, so its next tap reaches onClick.
            isClickClose = true;
            layout_more.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (!isEmojo) {
                messageInput.clearFocus();
                messageInput.setFocusable(false);
                messageInput.setFocusableInTouchMode(false);
            }
            layout_more.requestLayout();
            IMKeyBoardUtils.hiddenSoftInput(this);
        }
    }

    /**
     * 设置表情Fragment
     * 页面Framelayout布局ID
     */
    public void setEmojiconFragment(int containerId) {
        // The emoji fragment is created and added once; later calls keep the existing instance in
        // the container.
        if (expressionShowFragment == null) {
            expressionShowFragment = ExpressionShowFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(containerId, expressionShowFragment).commit();
        }
    }

    /**
     * 从相册选择图片
     */
    public void selectImageFromLocal() {
        Intent intent;
        // Before KitKat a generic image GET_CONTENT picker is used, and later versions pick from
        // the media store images. Request code 2 is matched in onActivityResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 2);
    }

    /**
     * 照相获取图片
     */
    public void selectImageFromCamera() {
        // Photos go into a fixed folder under external storage and are named by the current time
        // in milliseconds. The path is kept in localCameraPath, which the 4097 branch of
        // onActivityResult reads through doPhoto.
        File file = new File(Environment.getExternalStorageDirectory() + "/bmobimdemo/image/");
        if (!file.exists()) {
            file.mkdirs();
        }
        File imageFile = new File(file, String.valueOf(System.currentTimeMillis()) + ".jpg");
        localCameraPath = FileProvider7.takePhotoNoCompress(this, imageFile);
    }

    /**
     * Compares the root view's bottom with the bottom of the visible window frame, and a gap of
     * more than 100 dp counts as a keyboard. Example: density 3.0 gives a 300 px threshold. A
     * bottom of 2000 with a frame bottom of 1200 (gap 800) reports shown, while a gap of 150 does
     * not.
     */
    private boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    /**
     * Builds and sends a goods message with genere and msgType 6, with the goods serialized as
     * JSON into extras. Unlike a text send it stores nothing in sendFailCache. A resend therefore
     * comes back through reSend, which calls this method again and appends a new row with a fresh
     * id.
     */
    public void sendGoodsMessage(IM_Goods goods) {
        try {
            final String nowtime = chatHelper.df.format(new Date());
            final IM_RoomMsg room = new IM_RoomMsg();
            final String messageId = UUID.randomUUID().toString();
            room.setMessageId(messageId);
            room.setTime(nowtime);
            room.appid = IMEnterParam.getAppId();
            room.setType(1);
            room.setGenere(6);
            room.setGoods(goods);

            IM_ChatMsg chatMsg = new IM_ChatMsg();
            chatMsg.appId = IMEnterParam.getAppId();
            chatMsg.orgi = "18xIkB";
            chatMsg.messageId = messageId;
            chatMsg.msgType = 6;
            chatMsg.setShowTime(room.getTime());

            IM_ChatMsg.FromUser fromUser = new IM_ChatMsg.FromUser();
            room.setUserId(IMEnterParam.getrUsrId());
            room.setShowName(IMEnterParam.getrUserName());
            room.setCertStatus(0);
            fromUser.userId = IMEnterParam.getrUsrId();
            fromUser.userName = IMEnterParam.getrUserName();
            fromUser.certStatus = 0;
            fromUser.showName = IMEnterParam.getrUserName();
            if (null != IMConfig.IMUserBean) {
                fromUser.sex = IMConfig.IMUserBean.sex;
            }
            fromUser.avatarUrl = IMEnterParam.getrAvatar();
            room.setAvatarUrl(fromUser.avatarUrl);
            room.setReceiveUserId(IMEnterParam.lUsrId);
            room.setReceiveUserName(IMEnterParam.getlUserName());
            room.setReceiveShowName(IMEnterParam.getlUserName());
            room.setReceiveAvatarUrl(IMEnterParam.getlAvatar());
            //保存用户名称
            room.setuName(IMEnterParam.rUserName);
            chatMsg.fromUser = fromUser;
            chatMsg.extras = IMGsonUtils.toJson(goods);

            IM_ChatMsg.ToUser toUser = new IM_ChatMsg.ToUser();
            toUser.userName = IMEnterParam.getlUserName();
            toUser.showName = IMEnterParam.getlUserName();
            toUser.avatarUrl = IMEnterParam.getlAvatar();
            toUser.userId = IMEnterParam.getlUsrId();
            chatMsg.toUser = toUser;

            String json = IMGsonUtils.toJson(chatMsg);
            final JSONObject object = new JSONObject(json);
            // Follows the same send rule as text: status 0 and saveUpdateMsg only after
            // sendMessage returns; otherwise status 4, with the JSON waiting in sendCache for
            // autoReSend.
            if (SocketHelper.isConnect()) {
                try {
                    SocketHelper.sendMessage(object);
                    room.setStatus(0);
                    chatHelper.saveUpdateMsg(room);
                } catch (Exception e) {
                    room.setStatus(4);
                    sendCache.put(room.getMessageId(), json);
                }
            } else {
                room.setStatus(4);
                sendCache.put(room.getMessageId(), json);
            }
            chatHelper.filterTime(room, IMRoomMsgs);
            chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
        } catch (Exception e) {
            showToast("发送失败");
        }
    }

    /**
     * The gate checks the feedback held in IMEnterParam, not the feekBack argument. With no entry
     * feedback, or one whose woId equals "", nothing is sent, while a null woId passes. Otherwise
     * the argument goes out as a genere and msgType 11 message with its JSON in extras, following
     * the same send rule as sendGoodsMessage.
     */
    public void sendFeedBackMessage(IM_YijiaFeekBack feekBack) {
        try {
            if (null != IMEnterParam.getFeekBack() && !"".equals(IMEnterParam.getFeekBack().woId)) {
                final String nowtime = chatHelper.df.format(new Date());
                final IM_RoomMsg room = new IM_RoomMsg();
                final String messageId = UUID.randomUUID().toString();
                room.setMessageId(messageId);
                room.setTime(nowtime);
                room.appid = IMEnterParam.getAppId();
                room.setType(1);
                room.setGenere(11);
                room.setFeekBack(feekBack);

                IM_ChatMsg chatMsg = new IM_ChatMsg();
                chatMsg.appId = IMEnterParam.getAppId();
                chatMsg.orgi = "18xIkB";
                chatMsg.messageId = messageId;
                chatMsg.msgType = 11;
                chatMsg.setShowTime(room.getTime());

                IM_ChatMsg.FromUser fromUser = new IM_ChatMsg.FromUser();
                room.setUserId(IMEnterParam.getrUsrId());
                room.setShowName(IMEnterParam.getrUserName());
                room.setCertStatus(0);
                fromUser.userId = IMEnterParam.getrUsrId();
                fromUser.userName = IMEnterParam.getrUserName();
                fromUser.certStatus = 0;
                fromUser.showName = IMEnterParam.getrUserName();
                if (null != IMConfig.IMUserBean) {
                    fromUser.sex = IMConfig.IMUserBean.sex;
                }
                fromUser.avatarUrl = IMEnterParam.getrAvatar();
                room.setAvatarUrl(fromUser.avatarUrl);
                room.setReceiveUserId(IMEnterParam.lUsrId);
                room.setReceiveUserName(IMEnterParam.getlUserName());
                room.setReceiveShowName(IMEnterParam.getlUserName());
                room.setReceiveAvatarUrl(IMEnterParam.getlAvatar());
                //保存用户名称
                room.setuName(IMEnterParam.rUserName);
                chatMsg.fromUser = fromUser;
                chatMsg.extras = IMGsonUtils.toJson(feekBack);

                IM_ChatMsg.ToUser toUser = new IM_ChatMsg.ToUser();
                toUser.userName = IMEnterParam.getlUserName();
                toUser.showName = IMEnterParam.getlUserName();
                toUser.avatarUrl = IMEnterParam.getlAvatar();
                toUser.userId = IMEnterParam.getlUsrId();
                chatMsg.toUser = toUser;

                String json = IMGsonUtils.toJson(chatMsg);
                final JSONObject object = new JSONObject(json);
                if (SocketHelper.isConnect()) {
                    try {
                        SocketHelper.sendMessage(object);
                        room.setStatus(0);
                        chatHelper.saveUpdateMsg(room);
                    } catch (Exception e) {
                        room.setStatus(4);
                        sendCache.put(room.getMessageId(), json);
                    }
                } else {
                    room.setStatus(4);
                    sendCache.put(room.getMessageId(), json);
                }
                chatHelper.filterTime(room, IMRoomMsgs);
                chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
            }
        } catch (Exception e) {
            showToast("发送失败");
        }
    }

    private void doPhoto() {
        try {
            if (!IMNetWorkStateUtils.isNetworkConnected(this)) {
                Toast.makeText(this, "网络找不到，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                return;
            }
            File imageFile = new File(localCameraPath);
            if (imageFile.exists()) {
                String nowtime = chatHelper.df.format(new Date());
                IM_RoomMsg chatRoomMsg = new IM_RoomMsg();
                chatRoomMsg.appid = IMEnterParam.getAppId();
                chatRoomMsg.setMessageId(UUID.randomUUID().toString());
                chatRoomMsg.setTime(nowtime);
                chatRoomMsg.setType(1);
                chatRoomMsg.setGenere(1);
                chatRoomMsg.setFileUrl("file://" + imageFile.getPath());
                chatRoomMsg.setNativeImgUrl("file://" + imageFile.getPath());
                chatRoomMsg.setUserId(IMEnterParam.getrUsrId());
                chatRoomMsg.setShowName(IMEnterParam.getrUserName());
                chatRoomMsg.setCertStatus(0);
                chatRoomMsg.setAvatarUrl(IMEnterParam.getrAvatar());
                if (IMEnterParam.getlUsrId().contains("imo2o")) {
                    chatRoomMsg.setReceiveUserId(IMEnterParam.getlUsrId());
                } else {
                    chatRoomMsg.setReceiveUserId(IMEnterParam.getlUsrId());
                }
                chatRoomMsg.setReceiveUserName(IMEnterParam.getlUserName());
                chatRoomMsg.setReceiveShowName(IMEnterParam.getlUserName());
                chatRoomMsg.setReceiveAvatarUrl(IMEnterParam.getlAvatar());
                //保存发信者用户名称
                chatRoomMsg.setuName(IMEnterParam.getrUserName());
                chatRoomMsg.setStatus(4);
                chatHelper.filterTime(chatRoomMsg, IMRoomMsgs);
                chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
                // The local path goes to the front of picUrls. onSuccess swaps it for the server
                // address by matching this exact string.
                picUrls.add(0, "file://" + imageFile.getPath());
                uploadImage(imageFile, chatRoomMsg.getMessageId(), chatRoomMsg.getTime());
            } else {
                Toast.makeText(this, "照片不存在", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e(tag, "error:" + e.getMessage());
            Toast.makeText(this, "照片获取失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns at once while the activity is finishing. With neither network nor Wi‑Fi reported, a
     * page of 20 rows is read from the local store. Otherwise a page of 10 is requested from the
     * server, and the answer arrives in onSuccess or onFailure.
     */
    public void getHistory(String userId, String agentUserId) {
        if (isFinishing()) {
            return;
        }
        if (!IMNetWorkStateUtils.isNetworkConnected(this) && !IMNetWorkStateUtils.isWifiConnected(this)) {
            // An empty local result leaves requestPage unchanged and only stops the spinner. A
            // last visible position of -1, for an empty list, is treated as 0. Example: with the
            // last visible row at 4 and 20 rows loaded, the helper is asked for position 4 + 20 -
            // 1 = 23. The final flag is true only for the first loaded page.
            List<IM_RoomMsg> chatRoomMsgs = IMMessageManager.getInstance(ImSdk.get()).getRoomhistory(userId, agentUserId, 20, requestPage);
            if (null != chatRoomMsgs && chatRoomMsgs.size() > 0) {
                requestPage = requestPage + 1;
                int pos = mLayoutManager.findLastVisibleItemPosition();
                if (pos == -1) {
                    pos = 0;
                }
                chatHelper.checkRepeat(IMRoomMsgs, chatRoomMsgs);
                IMRoomMsgs.addAll(0, chatRoomMsgs);
                chatHelper.sortTime(IMRoomMsgs);
                chatHelper.aheadScrollToPos(mAdapter, mLayoutManager, pos + chatRoomMsgs.size() - 1, requestPage == 1);
            }
            mRefresh.finishRefresh();
            return;
        }
        if (IMUserDataHelper == null) {
            IMUserDataHelper = new IMUserDataHelper(this);
        }
        if (IMNetRequestHelper == null) {
            IMNetRequestHelper = new IMNetRequestHelper(this, this).isShowProgressDialog(false);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", IMEnterParam.getAppId());
        params.put("userId", userId);
        params.put("agentUserId", agentUserId);
        params.put("pageIndex", requestPage + "");
        params.put("pageSize", "10");
        // isSource picks between the agent and chat history endpoints. onSuccess and onFailure
        // recognize the reply by comparing the URL with exactly these two strings.
        String url = IMEnterParam.isSource() ? Constant.KEFU + "/im/agent/getChatHistoryMsg.json"
                : Constant.KEFU + "/im/chat/getChatHistoryMsg.json";
        IMUserDataHelper.getChatHistory(params, url, IMNetRequestHelper);
    }

    /**
     * 上传图片到聊天系统
     *
     * @param imageFile
     * @param messageId
     * @param time
     */
    private void uploadImage(File imageFile, String messageId, String time) {
        // 压缩图片文件
        if (IMNetWorkStateUtils.isWifiConnected(this)) {
            // Files over 1024 KB are first compressed into a new timestamped file, the same way on
            // Wi‑Fi and off it. Example: 1,572,864 bytes is 1536 KB and is compressed, while
            // 1,048,576 bytes is exactly 1024 KB and is sent as is, because of integer division
            // and the strict comparison. Compressed paths are recorded in cartPhotoCache.
            if (imageFile.length() / 1024 > 1024) {
                IMImageCompressUtils imageUtils = new IMImageCompressUtils();//压缩图片
                String path = Environment.getExternalStorageDirectory() + "/bmobimdemo/image/";
                File temp = new File(path);
                if (!temp.exists()) {
                    temp.mkdirs();
                }
                File file = new File(temp, String.valueOf(System.currentTimeMillis()) + ".jpg");
                imageUtils.setFilename(file.getPath());
                String cartPhoto = imageUtils.compressImage(imageFile.getPath());
                imageFile = new File(cartPhoto);
                cartPhotoCache.add(cartPhoto);
            }
        } else {
            if (imageFile.length() / 1024 > 1024) {
                IMImageCompressUtils imageUtils = new IMImageCompressUtils();//压缩图片
                String path = Environment.getExternalStorageDirectory() + "/bmobimdemo/image/";
                File temp = new File(path);
                if (!temp.exists()) {
                    temp.mkdirs();
                }
                File file = new File(temp, String.valueOf(System.currentTimeMillis()) + ".jpg");
                imageUtils.setFilename(file.getPath());
                String cartPhoto = imageUtils.compressImage(imageFile.getPath());
                imageFile = new File(cartPhoto);
                cartPhotoCache.add(cartPhoto);
            }
        }
        String uploadUrl = Constant.KEFU + "/kefu/im/admin/chatmgr/uploadImage.json" + messageId + "#" + time + "#" + "file://" + imageFile.getPath();
        if (IMUserDataHelper == null) {
            IMUserDataHelper = new IMUserDataHelper(this);
        }
        if (IMNetRequestHelper == null) {
            IMNetRequestHelper = new IMNetRequestHelper(this, this);
        }
        IMUserDataHelper.upLoadImage(IMNetRequestHelper, imageFile, uploadUrl);
    }


    @Override
    public void reSend(IM_RoomMsg chatRoomMsg) {
        if (!IMNetWorkStateUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "网络找不到，请检查您的网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!SocketHelper.isConnect()) {
            Toast.makeText(this, "客服连接中...", Toast.LENGTH_SHORT).show();
            SocketHelper.closeSocket();
            SocketHelper.doReconnect(IMEnterParam);
            SocketHelper.initEvent(onConnect, onDisconnect, onNewMessage);
            return;
        }
        if (chatRoomMsg.getGenere() == 0) {
            textReSend(chatRoomMsg);
        } else if (chatRoomMsg.getGenere() == 6 || chatRoomMsg.getGenere() == 14) {
            if (null != chatRoomMsg && null != chatRoomMsg.getGoods()) {
                sendGoodsMessage(chatRoomMsg.getGoods());
            } else {
                IMToastUtils.get().shortToast(this, "重发失败~");
            }
        } else if (chatRoomMsg.getGenere() == 11) {
            if (null != chatRoomMsg && null != chatRoomMsg.getFeekBack()) {
                sendFeedBackMessage(chatRoomMsg.getFeekBack());
            } else {
                IMToastUtils.get().shortToast(this, "重发失败~");
            }
        } else {
            // Status 1 is set by onFailure and by a rejected upload in onSuccess. For it, the
            // local file is uploaded again if it still exists, with the row back at 4. Statuses 2
            // and 3 resend a payload stored in sendFailCache, and any other status does nothing.
            switch (chatRoomMsg.getStatus()) {
                case 1://上传失败
                    if (!TextUtils.isEmpty(chatRoomMsg.getFileUrl())) {
                        File file = new File(chatRoomMsg.getFileUrl().replace("file://", ""));
                        if (file.exists()) {
                            chatRoomMsg.setStatus(4);
                            chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
                            uploadImage(file, chatRoomMsg.getMessageId(), chatRoomMsg.getTime());
                        } else {
                            Toast.makeText(this, "消息已失效", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "消息已失效", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                case 2:
                    photoReSend(chatRoomMsg);
                    break;
            }
        }
    }

    /**
     * Resends the payload stored in sendFailCache under the row's id; when none is stored, the row
     * is reported as expired. On success the row goes to 0 and is saved; otherwise it goes to 4
     * and the payload waits in sendCache.
     */
    private void photoReSend(final IM_RoomMsg chatRoomMsg) {
        String json = sendFailCache.get(chatRoomMsg.getMessageId());
        if (json == null) {
            Toast.makeText(this, "消息已失效", Toast.LENGTH_SHORT).show();
            return;
        }
        if (SocketHelper.isConnect()) {
            try {
                final JSONObject object = new JSONObject(json);
                SocketHelper.sendMessage(object);
                chatRoomMsg.setStatus(0);
                chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
                chatHelper.saveUpdateMsg(chatRoomMsg);
            } catch (Exception e) {
                chatRoomMsg.setStatus(4);
                chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
                sendCache.put(chatRoomMsg.getMessageId(), json);
            }
        } else {
            chatRoomMsg.setStatus(4);
            chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
            sendCache.put(chatRoomMsg.getMessageId(), json);
        }
    }

    /**
     * Follows the same steps as photoReSend, for text rows, whose payload onClick stored in
     * sendFailCache before the first send attempt.
     */
    private void textReSend(final IM_RoomMsg chatRoomMsg) {
        String json = sendFailCache.get(chatRoomMsg.getMessageId());
        if (json == null) {
            Toast.makeText(this, "消息已失效", Toast.LENGTH_SHORT).show();
            return;
        }
        if (SocketHelper.isConnect()) {
            try {
                final JSONObject object = new JSONObject(json);
                SocketHelper.sendMessage(object);
                chatRoomMsg.setStatus(0);
                chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
                chatHelper.saveUpdateMsg(chatRoomMsg);
            } catch (Exception e) {
                chatRoomMsg.setStatus(4);
                chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
                sendCache.put(chatRoomMsg.getMessageId(), json);
            }
        } else {
            chatRoomMsg.setStatus(4);
            chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
            sendCache.put(chatRoomMsg.getMessageId(), json);
        }
    }


    @Override
    protected synchronized void autoReSend() {
        for (String string : sendCache.keySet()) {
            if (SocketHelper.isConnect()) {
                try {
                    // The entry is removed only after sendMessage returns. A payload that fails
                    // here stays queued for the next connect.
                    String json = sendCache.get(string);
                    final JSONObject object = new JSONObject(json);
                    SocketHelper.sendMessage(object);
                    sendCache.remove(string);
                    int len = IMRoomMsgs.size();
                    // The search starts from the newest row, where recent sends sit, and stops at
                    // the first row whose id matches.
                    for (int i = len; i > 0; i--) {
                        IM_RoomMsg chatRoomMsg = IMRoomMsgs.get(i - 1);
                        if (string.equals(chatRoomMsg.getMessageId())) {
                            chatRoomMsg.setStatus(0);
                            chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
                            chatHelper.saveUpdateMsg(chatRoomMsg);
                            break;
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2: //从相册获取图片
                    if (data != null) {
                        layout_add.setVisibility(View.GONE);
                        layout_emo.setVisibility(View.GONE);
                        closeInput();
                        Uri uri = data.getData();
                        if (null != uri) {
                            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                            String localPath = null;
                            if (cursor != null) {
                                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                if (cursor.moveToFirst() && columnIndex != -1) {
                                    localPath = cursor.getString(columnIndex);
                                }
                                System.out.println(localPath);
                                cursor.close();
                            } else {
                                String uriStr = uri.toString();
                                if (uriStr.contains("file://")) {
                                    localPath = uriStr.replace("file://", "");
                                }
                            }
                            if (localPath == null || localPath.equals("null")) {
                                Toast.makeText(this, "找不到您想要的图片", Toast.LENGTH_SHORT).show();
                                return;//图片还没找到
                            } else {
                                // doPhoto reads localCameraPath, so the picked path has to be
                                // stored there before the call.
                                localCameraPath = localPath;
                                doPhoto();
                            }
                        }
                    }
                    break;
                case 4097:
                    layout_add.setVisibility(View.GONE);
                    layout_emo.setVisibility(View.GONE);
                    closeInput();
                    doPhoto();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        IMKeyBoardUtils.hiddenSoftInput(this);
    }

    @Override
    public void onBackPressed() {
        // A first back press closes the panel area when it is VISIBLE or INVISIBLE. Only when it
        // is already GONE does back leave the screen, after passing cartPhotoCache to
        // chatHelper.eixtChat.
        if (layout_more.getVisibility() != View.GONE) {
            layout_more.setVisibility(View.GONE);
        } else {
            chatHelper.eixtChat(cartPhotoCache);
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // eixtChat also runs here, which covers exits that skip onBackPressed, such as the title
        // back button calling finish().
        chatHelper.eixtChat(cartPhotoCache);
    }

    @Override
    public void onSuccess(String result, String url) {
        if (url.contains(Constant.KEFU + "/kefu/im/admin/chatmgr/uploadImage.json")) {
            final String urls = url.replace(Constant.KEFU + "/kefu/im/admin/chatmgr/uploadImage.json", "");
            String[] array = urls.split("#");
            // 解析数据
            IMBaseDataBean bean = (IMBaseDataBean) IMGsonUtils.toBean(result, IMBaseDataBean.class);
            Log.i(tag, "upload:" + result);
            try {
                // Code 100 with data means the upload worked, and the socket message is built with
                // msgType 1 and content img[src], where src is the server address. Any other reply
                // sets the row to 1, so reSend will upload again.
                if (bean.code == 100 && null != bean.data) {
                    IMUploadBean uploadBean = (IMUploadBean) IMGsonUtils.toBean(IMGsonUtils.optString(result, "data"), IMUploadBean.class);// 解析Object
                    IM_ChatMsg chatMsg = new IM_ChatMsg();
                    chatMsg.appId = IMEnterParam.getAppId();
                    chatMsg.orgi = "18xIkB";
                    chatMsg.messageId = array[0];
                    chatMsg.msgType = 1;
                    chatMsg.messageContent = "img[" + uploadBean.src + "]";
                    chatMsg.setShowTime(array[1]);
                    IM_ChatMsg.FromUser fromUser = new IM_ChatMsg.FromUser();
                    if (null != IMConfig.IMUserBean) {
                        fromUser.sex = IMConfig.IMUserBean.sex;
                    }
                    fromUser.userId = IMEnterParam.rUsrId;
                    fromUser.userName = IMEnterParam.rUserName;
                    fromUser.certStatus = 0;
                    fromUser.showName = IMEnterParam.rUserName;
                    fromUser.avatarUrl = IMEnterParam.getrAvatar();
                    chatMsg.fromUser = fromUser;
                    IM_ChatMsg.ToUser toUser = new IM_ChatMsg.ToUser();
                    toUser.userId = IMEnterParam.lUsrId;
                    toUser.userName = IMEnterParam.getlUserName();
                    toUser.showName = IMEnterParam.getlUserName();
                    toUser.avatarUrl = IMEnterParam.getlAvatar();
                    chatMsg.toUser = toUser;
                    String json = IMGsonUtils.toJson(chatMsg);
                    final JSONObject object = new JSONObject(json);
                    // After a socket send, the row takes status 0 and the server src as fileUrl
                    // and is saved. If sending throws or no socket is connected, the row still
                    // takes src but waits at status 4 with the payload in sendCache.
                    if (SocketHelper.isConnect()) {
                        try {
                            SocketHelper.sendMessage(object);
                            int len = IMRoomMsgs.size();
                            for (int i = len; i > 0; i--) {
                                IM_RoomMsg chatRoomMsg = IMRoomMsgs.get(i - 1);
                                if (array[0].equals(chatRoomMsg.getMessageId())) {
                                    chatRoomMsg.setStatus(0);
                                    chatRoomMsg.setFileUrl(uploadBean.src);
                                    chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
                                    chatHelper.saveUpdateMsg(chatRoomMsg);
                                    int picLen = picUrls.size();
                                    // The matching local path in picUrls is replaced by src at the
                                    // same index, scanning from the end. When the match is the
                                    // last element, removing it and appending src leaves src in
                                    // the same position.
                                    for (int m = picLen - 1; m > -1; m--) {
                                        if (array[2].equals(picUrls.get(m))) {
                                            if (picLen - 1 == m) {
                                                picUrls.remove(m);
                                                picUrls.add(uploadBean.src);
                                            } else {
                                                picUrls.remove(m);
                                                picUrls.add(m, uploadBean.src);
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            int len = IMRoomMsgs.size();
                            for (int i = len; i > 0; i--) {
                                IM_RoomMsg chatRoomMsg = IMRoomMsgs.get(i - 1);
                                if (array[0].equals(chatRoomMsg.getMessageId())) {
                                    chatRoomMsg.setStatus(4);
                                    chatRoomMsg.setFileUrl(uploadBean.src);
                                    chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
                                    break;
                                }
                            }
                            sendCache.put(array[0], json);
                        }
                    } else {
                        int len = IMRoomMsgs.size();
                        for (int i = len; i > 0; i--) {
                            IM_RoomMsg chatRoomMsg = IMRoomMsgs.get(i - 1);
                            if (array[0].equals(chatRoomMsg.getMessageId())) {
                                chatRoomMsg.setStatus(4);
                                chatRoomMsg.setFileUrl(uploadBean.src);
                                chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
                                break;
                            }
                        }
                        sendCache.put(array[0], json);
                    }
                } else {
                    int len = IMRoomMsgs.size();
                    for (int i = len; i > 0; i--) {
                        IM_RoomMsg chatRoomMsg = IMRoomMsgs.get(i - 1);
                        if (array[0].equals(chatRoomMsg.getMessageId())) {
                            chatRoomMsg.setStatus(1);
                            chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(tag, "upload:" + e.getMessage());
                Toast.makeText(this, "上传图片数据解析失败", Toast.LENGTH_SHORT).show();
            }
        } else if ((Constant.KEFU + "/im/agent/getChatHistoryMsg.json").equals(url)
                || (Constant.KEFU + "/im/chat/getChatHistoryMsg.json").equals(url)) {
            // The spinner stops before parsing, so a bad body cannot leave it running.
            mRefresh.finishRefresh();
            try {
                IMBaseDataBean bean = (IMBaseDataBean) IMGsonUtils.toBean(result, IMBaseDataBean.class);
                // Code 100 with non-empty data advances requestPage even when the list parses to
                // nothing. Each converted message is saved through saveUpdateMsg, checked against
                // the list with checkRepeat and then prepended. The read callback, when
                // registered, is called for each accepted reply.
                if (bean.code == 100 && null != bean.data && !"".equals(bean.data.toString())) {
                    List<IM_ChatMsg> list = IMGsonUtils.toList(IMGsonUtils.optString(result, "data"), IM_ChatMsg.class);
                    requestPage = requestPage + 1;
                    List<IM_RoomMsg> messages = new ArrayList<>();
                    if (null != list && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            IM_ChatMsg msg = list.get(i);
                            IM_RoomMsg inflateMsg = inflateHistoryData(msg);
                            if (null != inflateMsg) {
                                messages.add(inflateMsg);
                                chatHelper.saveUpdateMsg(inflateMsg);
                            }
                        }
                        chatHelper.checkRepeat(IMRoomMsgs, messages);
                        IMRoomMsgs.addAll(0, messages);
                        chatHelper.sortTime(IMRoomMsgs);
                        // Unlike the local branch of getHistory, the scroll target here is just
                        // the count of new rows; the flag is true for the first loaded page.
                        chatHelper.aheadScrollToPos(mAdapter, mLayoutManager, messages.size(), requestPage == 1);
                    }
                    if (null != IMCallBackManager.getReadCallBack()) {
                        IMCallBackManager.getReadCallBack().call();
                    }
                }
                // 第一次进入判断来源信息，并渲染页面,来源信息和历史记录插入有逻辑关系，需在插入历史数据之后去做
                if (requestPage == 0 || requestPage == 1) {
                    chatHelper.dispatchSourceEvent(IMRoomMsgs, IMEnterParam);
                    chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
                    sendFeedBackMessage(IMEnterParam.getFeekBack());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts one server history message into a row, with msgType becoming genere. Goods (6),
     * work order (8) and feedback (11) messages have their extras JSON parsed into the matching
     * object. Image messages (1) take their content as fileUrl and put it at the front of picUrls.
     * A null message gives null, which onSuccess skips.
     */
    public IM_RoomMsg inflateHistoryData(IM_ChatMsg msg) {
        if (null == msg)
            return null;
        IM_RoomMsg localMsg = new IM_RoomMsg();
        localMsg.setGenere(msg.msgType);
        localMsg.appid = IMEnterParam.getAppId();
        if (msg.msgType == 6) {
            IM_Goods goods = (IM_Goods) IMGsonUtils.jsonToBean(msg.extras, IM_Goods.class);
            localMsg.setGoods(goods);
        } else if (msg.msgType == 8) {
            IM_WorkOrder workOrder = (IM_WorkOrder) IMGsonUtils.jsonToBean(msg.extras, IM_WorkOrder.class);
            localMsg.setWorkOrder(workOrder);
        } else if (msg.msgType == 11) {
            IM_YijiaFeekBack feekBack = (IM_YijiaFeekBack) IMGsonUtils.jsonToBean(msg.extras, IM_YijiaFeekBack.class);
            localMsg.setFeekBack(feekBack);
        } else if (msg.msgType == 1) {
            localMsg.setFileUrl(msg.messageContent);
            picUrls.add(0, localMsg.getFileUrl());
        }
        //文本信息
        localMsg.setMessageContent(msg.messageContent);
        localMsg.setMessageId(msg.messageId);

        // The side comes from the sender: rows sent by rUsrId get type 1 (right) and all others
        // type 0. The user fields hold the sender when it is rUsrId and the receiver otherwise,
        // and the receive fields take the other party.
        if (msg.fromUser.userId.equals(IMEnterParam.rUsrId)) {
            localMsg.setType(1);
        } else {
            localMsg.setType(0);
        }
        if (IMEnterParam.rUsrId.equals(msg.fromUser.userId)) {
            localMsg.setAvatarUrl(msg.fromUser.avatarUrl);
            //保存用户名称
            localMsg.setuName(msg.fromUser.userName);
            localMsg.setShowName(msg.fromUser.showName);
            localMsg.setUserId(msg.fromUser.userId);
            localMsg.setReceiveUserName(msg.toUser.userName);
            localMsg.setReceiveShowName(msg.toUser.showName);
            localMsg.setReceiveAvatarUrl(msg.toUser.avatarUrl);
            localMsg.setReceiveUserId(msg.toUser.userId);
        } else {
            localMsg.setAvatarUrl(msg.toUser.avatarUrl);
            //保存用户名称
            localMsg.setuName(msg.toUser.userName);
            localMsg.setShowName(msg.toUser.showName);
            localMsg.setUserId(msg.toUser.userId);
            localMsg.setReceiveUserName(msg.fromUser.userName);
            localMsg.setReceiveShowName(msg.fromUser.showName);
            localMsg.setReceiveAvatarUrl(msg.fromUser.avatarUrl);
            localMsg.setReceiveUserId(msg.fromUser.userId);
        }

        // The time falls back to the current time when showTime is empty, and a non-zero
        // createTime overrides both through IMDateUtil. Example: an empty showTime with createTime
        // 0 keeps the formatted current time.
        if (!TextUtils.isEmpty(msg.getShowTime())) {
            localMsg.setTime(msg.getShowTime());
        } else {
            localMsg.setTime(chatHelper.df.format(new Date()));
        }
        localMsg.setTimeMills(msg.createTime);
        if (msg.createTime != 0) {
            localMsg.setTime(IMDateUtil.getStringFromTimes(msg.createTime));
        }
        return localMsg;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onLoading(float rate, String url) {
    }

    @Override
    public void onCancelled(String url) {

    }

    @Override
    public void onFailure(String ex, String url) {
        // A failed upload sets the matching row to 1, which makes reSend upload the file again. A
        // failed history request only stops the spinner and leaves requestPage unchanged.
        if (url.contains(Constant.KEFU + "/kefu/im/admin/chatmgr/uploadImage.json")) {
            String urls = url.replace(Constant.KEFU + "/kefu/im/admin/chatmgr/uploadImage.json", "");
            String[] array = urls.split("#");
            int len = IMRoomMsgs.size();
            for (int i = len; i > 0; i--) {
                IM_RoomMsg chatRoomMsg = IMRoomMsgs.get(i - 1);
                if (array[0].equals(chatRoomMsg.getMessageId())) {
                    chatRoomMsg.setStatus(1);
                    chatHelper.endScrollToPos(mAdapter, mLayoutManager, IMRoomMsgs.size() - 1);
                    break;
                }
            }

        } else if ((Constant.KEFU + "/im/agent/getChatHistoryMsg.json").equals(url)
                || (Constant.KEFU + "/im/chat/getChatHistoryMsg.json").equals(url)) {
            mRefresh.finishRefresh();
        }
    }


    @Override
    public void expressionClick(String emojo) {
        // Emoji panel events edit messageInput through ExpressionShowFragment helpers, and the
        // resulting text changes drive the send button through the text watcher.
        ExpressionShowFragment.input(messageInput, emojo);
    }

    @Override
    public void expressionDeleteClick(View v) {
        ExpressionShowFragment.delete(messageInput);
    }

    /**
     * Converts an incoming socket JSON into a row and adds it through addMessage. A null parse
     * result returns early, and any exception, such as a missing fromUser or toUser, is printed
     * and the message dropped.
     */
    private void showEditerMessage(String json) {
        try {
            IM_ChatMsg chatMsg = (IM_ChatMsg) IMGsonUtils.toBean(json, IM_ChatMsg.class);
            if (null == chatMsg) {
                return;
            }
            // 消息校验，只处理当前会话双方之间的消息
            boolean fromAgent = chatMsg.fromUser.userId.equals(IMEnterParam.lUsrId) && chatMsg.toUser.userId.equals(IMEnterParam.rUsrId);
            boolean fromReception = chatMsg.fromUser.userId.equals(IMEnterParam.rUsrId) && chatMsg.toUser.userId.equals(IMEnterParam.lUsrId);
            if (!(fromAgent || fromReception)) {
                return;
            }
            IM_RoomMsg msg = new IM_RoomMsg();
            msg.messageId = chatMsg.messageId;
            msg.genere = chatMsg.msgType;
            msg.time = chatMsg.getShowTime();
            msg.messageContent = TextUtils.isEmpty(chatMsg.messageContent) ? "" : chatMsg.messageContent.trim();
            // Fields come from the sender when the sender is rUsrId and from the receiver
            // otherwise, as in inflateHistoryData, but the row is set to type 0 in every case at
            // the end.
            if (IMEnterParam.rUsrId.equals(chatMsg.fromUser.userId)) {//我发出消息
                msg.setAvatarUrl(chatMsg.fromUser.avatarUrl);
                msg.setuName(chatMsg.fromUser.userName);
                msg.setShowName(chatMsg.fromUser.showName);
                msg.setUserId(chatMsg.fromUser.userId);
                msg.setSex(String.valueOf(chatMsg.fromUser.sex));
                msg.setReceiveUserName(chatMsg.toUser.userName);
                msg.setReceiveShowName(chatMsg.toUser.showName);
                msg.setReceiveAvatarUrl(chatMsg.toUser.avatarUrl);
                msg.setReceiveUserId(chatMsg.toUser.userId);
            } else {//他人发起消息
                msg.setAvatarUrl(chatMsg.toUser.avatarUrl);
                msg.setuName(chatMsg.toUser.userName);
                msg.setShowName(chatMsg.toUser.showName);
                msg.setUserId(chatMsg.toUser.userId);
                msg.setSex(String.valueOf(chatMsg.toUser.sex));
                msg.setReceiveUserName(chatMsg.fromUser.userName);
                msg.setReceiveShowName(chatMsg.fromUser.showName);
                msg.setReceiveAvatarUrl(chatMsg.fromUser.avatarUrl);
                msg.setReceiveUserId(chatMsg.fromUser.userId);
            }
            // 图片消息内容为 img[地址] 格式，取出其中的地址
            if (chatMsg.msgType == 1 && !TextUtils.isEmpty(chatMsg.messageContent)) {
                // Example: "img[p.png]" has length 10, and substring(4, 9) gives "p.png". Incoming
                // images are appended to picUrls, while history images go to the front.
                msg.fileUrl = chatMsg.messageContent.substring(4, chatMsg.messageContent.length() - 1);
                picUrls.add(msg.fileUrl);
            } else {
                // For other message types, fileUrl takes the raw, untrimmed content.
                msg.fileUrl = chatMsg.messageContent;
            }
            msg.type = 0;
            addMessage(msg, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //滚动到队底
    public void scrollToBottom() {
        // Does nothing on an empty list, where the last index would be -1.
        if (IMRoomMsgs.size() > 0) {
            mLayoutManager.scrollToPosition(IMRoomMsgs.size() - 1);
        }
    }

    @Override
    public void imageFinish(String messageId, final int picTop) {
        // Called when a row's image has loaded. It acts only while the user has not touched the
        // list, the list is non-empty and the last row is not fully visible; it then scrolls the
        // last row into view after 1000 ms, offset by picTop pixels.
        if (!isUseTouch && IMRoomMsgs.size() > 0 && mLayoutManager.findLastCompletelyVisibleItemPosition() < (IMRoomMsgs.size() - 1)) {
            mRecy.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLayoutManager.scrollToPositionWithOffset(IMRoomMsgs.size() - 1, picTop);
                }
            }, 1000);
        }
    }

    /**
     * Socket 事件监听
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // The resend work is posted to the UI thread because it changes rows and calls the
            // adapter through chatHelper.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    autoReSend();
                }
            });
        }
    };

    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    };

    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Does nothing once the activity is finishing. The payload is taken from the first
            // argument when it is a JSONObject, else from the second, and messages with no msgType
            // are dropped.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    String json = "";
                    if (args[0] instanceof JSONObject) {
                        json = args[0].toString();
                    } else if (args[1] instanceof JSONObject) {
                        json = args[1].toString();
                    }
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    String noticType = IMGsonUtils.optString(json, "noticType");
                    String msgType = IMGsonUtils.optString(json, "msgType");
                    if (TextUtils.isEmpty(msgType)) {//如果没有消息类型则不处理
                        return;
                    }
                    int type = Integer.parseInt(msgType);
                    // 类型 9 的 loadAgent 通知不展示
                    if (type == 9 && "loadAgent".equals(noticType))
                        return;
                    showEditerMessage(json);
                }
            });
        }
    };
}
