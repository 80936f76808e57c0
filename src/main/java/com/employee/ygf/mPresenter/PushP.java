/*
 * Sends a push-message request for one user and ignores the outcome, since both callbacks are
 * empty.
 */
package com.employee.ygf.mPresenter;

import com.employee.ygf.nModle.okhttp.OkhttpHelper;
import com.employee.ygf.nModle.okhttp.RequestUrl;
import com.employee.ygf.nModle.okhttp.callback.HttpCallbackResult;

import java.util.HashMap;
import java.util.Map;

public class PushP implements HttpCallbackResult {

    public void pushMsg( String agentUserId ) {
        Map<String, Object> maps = new HashMap<>();
        // The argument arrives as agentUserId but is sent under the key userId.
        maps.put("userId", agentUserId);
        OkhttpHelper.doRequest(RequestUrl.PUSHMSG, maps, RequestUrl.PUSHMSG, this);
    }

    @Override
    public void onSuccess(String response, String tag) {

    }

    @Override
    public void onFail(Exception e, String tag) {

    }
}
