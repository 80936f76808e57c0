/*
 * Builds and starts the intents that open the attendance screens or any action named at run time.
 * Each method returns silently on a null context, otherwise creates one intent, attaches any
 * payload under the shared "data" key and starts it at once.
 */
package com.calsalia.punching.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calsalia.punching.activity.PunchingActivity;
import com.calsalia.punching.activity.PunchingRecordActivity;
import com.calsalia.punching.bean.CheckInfoBean;
import com.selvevio.plugin.common.library.utils.QdLog;

/**
 * 跳转工具类
 *
 */
public class IntentUtil {
    private static final String TAG = "IntentUtil";

    /**
     * Extra key shared by the generic action intent and the punching screen, so both receivers
     * read their payload under the same name.
     */
    private static final String INTENT_DATA = "data";

    /**
     * 封装跳转的通用方法
     */
    public static void startCommonActionIntent(Context context, String mAction, String mActionData) {
        // Without an action there is nothing to resolve the implicit intent against, so the call
        // ends before logging.
        if (context == null || TextUtils.isEmpty(mAction)) {
            return;
        }
        QdLog.d(TAG, "mAction is  " + mAction + "   mActionData: " + mActionData);
        Intent intent = new Intent(mAction);
        // NEW_TASK lets the start work when the context is an application or service rather than
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_DATA, mActionData);
        context.startActivity(intent);
    }

    /**
     * 跳转考勤打卡页面
     *
     * @param context 上下文
     */
    public static void startPunchingActivity(Context context, CheckInfoBean.DataBean bean) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PunchingActivity.class);
        intent.putExtra(INTENT_DATA, bean);
        context.startActivity(intent);
    }

    /**
     * 跳转打卡记录页面
     *
     * @param context 上下文
     */
    public static void startPunchingRecordActivity(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PunchingRecordActivity.class);
        context.startActivity(intent);
    }
}
