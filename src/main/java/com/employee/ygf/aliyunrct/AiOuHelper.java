package com.employee.ygf.aliyunrct;

import android.support.v4.app.FragmentActivity;

import com.employee.ygf.aliyunrct.utils.ToastUtils;
import com.employee.ygf.common.Constant;
import com.employee.ygf.nModle.okhttp.Headers;
import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;

import java.util.HashMap;

public class AiOuHelper {

    /**
     * Reports a call state for the current user to toUser, then closes activityFrame, whether or
     * not the request succeeds; state "1" (the line is taken: this call answered, or another
     * caller told busy) keeps the open call.
     */
    public static void notifyAppServer(final FragmentActivity activityFrame, final String state, String toUser, String type) {
        HashMap map = new HashMap<>();
        map.put("fromUser", Headers.getHeader().get("userid"));
        map.put("toUser", toUser);
        map.put("stat", state);
        map.put("ClientTp", type);
        // The same four values go into both the query string and the request map.
        String url = Constant.AiOu_URL + "/RtcVideo/SendRequest?fromUser=" + Headers.getHeader().get("userid") + "&toUser="
                + toUser + "&stat=" + state + "&ClientTp=" + type;
        OkhttpHelper.doRequest(url, map, new HttpCallbackResult() {
            @Override
            public void onSuccess(String s, String url) {
                // Only state "2" shows a toast before closing.
                if ("2".equals(state)) {
                    ToastUtils.get().shortToast("通话已拒绝");
                }
                if (!"1".equals(state)) {
                    activityFrame.finish();
                }
            }

            @Override
            public void onFail(Exception e, String url) {
                // A failed request still closes the screen, so the user is never left waiting on
                // it.
                if (!"1".equals(state)) {
                    activityFrame.finish();
                }
            }
        });
    }
}
