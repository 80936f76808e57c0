/*
 * Base chat screen: it gets the room's IMEnterParam, opens the socket through SocketHelper with
 * it, and closes the socket in onDestroy. Subclasses supply addMessage and autoReSend.
 */
package com.pelrovo.im.sdk.eim.activity.im;

import android.os.Bundle;
import android.view.Window;

import com.pelrovo.im.sdk.eim.activity.ActivitySupport;
import com.pelrovo.im.sdk.eim.activity.im.helper.SocketHelper;
import com.pelrovo.im.sdk.eim.model.IMEnterParam;
import com.pelrovo.im.sdk.eim.model.IM_RoomMsg;

/**
 * 功能描述： 聊天界面
 */
public abstract class AChatActivity extends ActivitySupport {

    public IMEnterParam IMEnterParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A fresh launch reads the parameter from the intent extra. A recreated activity reads the
        // copy that onSaveInstanceState wrote under the same "EnterParam" key, so the socket
        // reopens with the same room.
        if (savedInstanceState == null) {
            IMEnterParam = getIntent().getParcelableExtra("EnterParam");
        } else {
            IMEnterParam = savedInstanceState.getParcelable("EnterParam");
        }
        SocketHelper.initSocket(IMEnterParam);
    }

    protected abstract void addMessage(IM_RoomMsg IMRoomMsg, boolean needscroll);

    protected abstract void autoReSend();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("EnterParam", IMEnterParam);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SocketHelper.closeSocket();
    }
}
