/*
 * Lazily created singleton around the system clipboard service, fetched through ImSdk's context,
 * so ImSdk.init must have run before the first getInstance. Text is written on the main thread; a
 * one-shot change listener can be registered, replacing any earlier one; and the current clip's
 * first MIME type or first item as styled text can be read back.
 */
package com.pelrovo.im.sdk.eim.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelrovo.im.sdk.eim.activity.ImSdk;

/**
 * 剪贴板操作
 */
public class IMClipboardUtil {

    public interface OnPrimaryClipChangedListener {
        void onPrimaryClipChanged(ClipboardManager clipboardManager);
    }

    private static IMClipboardUtil sInstance;
    private final ClipboardManager manager;
    /**
     * The registered one-shot wrapper, or null when none is pending; kept so a later registration
     * can remove it.
     */
    private ClipboardManager.OnPrimaryClipChangedListener current;

    private IMClipboardUtil() {
        manager = (ClipboardManager) ImSdk.get().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static synchronized IMClipboardUtil getInstance() {
        if (sInstance == null) {
            sInstance = new IMClipboardUtil();
        }
        return sInstance;
    }

    /**
     * 复制文字；剪贴板在主线程稍后更新，随后设置的监听也能收到这次变化
     */
    public void copyText(final String label, final String text) {
        // Posting makes the write happen on the main thread even when called from a background
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                manager.setPrimaryClip(ClipData.newPlainText(label, text));
            }
        });
    }

    /**
     * 监听剪贴板变化，只通知一次；再次设置时替换上一个
     */
    public void addOnPrimaryClipChangedListener(final OnPrimaryClipChangedListener listener) {
        // Removing the old wrapper keeps at most one pending listener.
        if (current != null) {
            manager.removePrimaryClipChangedListener(current);
        }
        current = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                // Unregisters and clears current before the callback, so the callback may register
                // a new listener without having it removed.
                manager.removePrimaryClipChangedListener(this);
                current = null;
                listener.onPrimaryClipChanged(manager);
            }
        };
        manager.addPrimaryClipChangedListener(current);
    }

    public String getPrimaryClipMimeType() {
        ClipDescription description = manager.getPrimaryClipDescription();
        // Null when there is no clip or it declares no types.
        return description == null || description.getMimeTypeCount() == 0 ? null : description.getMimeType(0);
    }

    public CharSequence coercePrimaryClipToStyledText() {
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // Only the first item is used; the application context serves any content lookup coercion
        // needs.
        return clip.getItemAt(0).coerceToStyledText(ImSdk.get());
    }
}
