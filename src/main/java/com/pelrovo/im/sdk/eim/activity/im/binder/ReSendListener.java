/*
 * Callback carrying a message the user chose to send again.
 */
package com.pelrovo.im.sdk.eim.activity.im.binder;

import com.pelrovo.im.sdk.eim.model.IM_RoomMsg;

public interface ReSendListener {
    void reSend(IM_RoomMsg item);
}
