/*
 * Passes each message to a host that the handler holds only weakly, so a pending message does not
 * keep the host alive. Messages that arrive after the host has been collected are dropped.
 */
package com.selvevio.plugin.common.library.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler extends Handler {

    public interface IHandlerHost {
        public void handleMessage(Message msg);
    }

    private final WeakReference<IHandlerHost> mThis;

    public SafeHandler(IHandlerHost activity) {
        mThis = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandlerHost activity = mThis.get();
        if (activity != null) {
            activity.handleMessage(msg);
        }
    }
}
