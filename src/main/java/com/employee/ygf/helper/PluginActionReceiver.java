/*
 * Dispatches each broadcast on its action extra, and unknown actions are ignored. Both NFC actions
 * go through readTag, which needs the resumed activity kept by onActivityResumed and cleared by
 * onActivityPaused. When no activity is resumed, the request is parked in the pending fields and
 * replayed on the next resume. Only one request can be parked, so a later one overwrites an
 * earlier one.
 */
package com.employee.ygf.helper;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.jobdetail.bean.MessageOrderBean;
import com.calsalia.property.business.service.PageService;
import com.calsalia.sc.utils.NFCUtils;
import com.employee.ygf.R;
import com.employee.ygf.nModle.projectUtils.ChatHelper;
import com.employee.ygf.nView.utils.CommonUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;

/**
 * 插件发给宿主的请求（广播 com.taldabex.guanjia.PluginAction，extra "action" 区分）：
 * 退出登录、NFC 读卡（结果交 PageService 分流）、NFC 写卡、单聊与工单单聊。
 * 读写卡要用前台界面开读卡模式，故同时登记为界面生命周期回调，记下前台界面。
 */
public class PluginActionReceiver extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {

    public static final String ACTION = "com.taldabex.guanjia.PluginAction";

    /**
     * Cleared only when the paused activity is the one held, so a pause of another screen cannot
     * wipe a newer value.
     */
    private Activity mResumed;

    /**
     * Set when an NFC request arrives with no resumed activity; from and content record which kind
     * it was.
     */
    private boolean mPending;
    private String mPendingFrom;
    private String mPendingContent;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");
        if ("pluginLogout".equals(action)) {
            CommonUtils.loginOut();
        } else if ("NFCReadOperation".equals(action)) {
            readTag(context, intent.getStringExtra("from"), null);
        } else if ("NFCWriteOperation".equals(action)) {
            // Reads pass null content and writes pass null from. readTag tells them apart only by
            // content being non-null, so a write broadcast without nfc_content is handled as a
            // read.
            readTag(context, null, intent.getStringExtra("nfc_content"));
        } else if ("imPrivate".equals(action)) {
            ChatHelper.startTalkWithCB(context, intent.getStringExtra("targetId"), intent.getStringExtra("title"), null, null, null);
        } else if ("imOrderPrivate".equals(action)) {
            // Only the order's first IM code and first name are used to open the chat.
            MessageOrderBean order = JSON.parseObject(intent.getStringExtra("messageOrderBeanJson"), MessageOrderBean.class);
            ChatHelper.startTalkWithCB(context, order.getUserImCodeList().get(0), order.getUserNameList().get(0), null, null, null);
        }
    }

    /**
     * 等下一张卡：读卡时把卡上文字交 PageService（pages_bundle: page_flag, page_data, from）；写卡时写入 content
     */
    private void readTag(final Context context, final String from, final String content) {
        // Captured once, so the callback uses the screen that was resumed when reading started.
        final Activity activity = mResumed;
        final NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        // Without NFC hardware the request is dropped with a toast and is not parked.
        if (adapter == null) {
            ToastUtil.show(context, context.getString(R.string.sc_toast_device_not_support_nfc));
            return;
        }
        if (activity == null) {
            mPending = true;
            mPendingFrom = from;
            mPendingContent = content;
            return;
        }
        // The callback's work is posted to the activity's UI thread before it touches the adapter
        // or starts the service.
        adapter.enableReaderMode(activity, new NfcAdapter.ReaderCallback() {
            @Override
            public void onTagDiscovered(final Tag tag) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reader mode is turned off on the first tag, so each request handles
                        // exactly one card.
                        adapter.disableReaderMode(activity);
                        Intent tagIntent = new Intent().putExtra(NfcAdapter.EXTRA_TAG, tag);
                        if (content != null) {
                            NFCUtils.writeNFC(activity, tagIntent, content);
                            return;
                        }
                        // The cached NDEF message is added under EXTRA_NDEF_MESSAGES, mirroring a
                        // system NFC discovery intent. A tag without NDEF leaves only EXTRA_TAG in
                        // the intent.
                        Ndef ndef = Ndef.get(tag);
                        NdefMessage message = ndef == null ? null : ndef.getCachedNdefMessage();
                        if (message != null) {
                            tagIntent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{message});
                        }
                        Bundle page = new Bundle();
                        page.putString("page_flag", "nfc");
                        page.putString("page_data", NFCUtils.readNFC(tagIntent));
                        page.putString("from", from);
                        context.startService(new Intent(context, PageService.class).putExtra("pages_bundle", page));
                    }
                });
            }
        }, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V, null);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mResumed = activity;
        if (mPending) {
            mPending = false;
            // mPending is cleared before this call, and mResumed is already set, so readTag starts
            // reading instead of parking the request again.
            readTag(activity, mPendingFrom, mPendingContent);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mResumed == activity) {
            mResumed = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
