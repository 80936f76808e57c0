/* Stand-in for the WeCom (WeChat Work) open SDK (com.tencent.wework.api, vendor jar, not served): the app's link to WeCom. */
package com.tencent.wework.api;

import com.tencent.wework.api.model.WWBaseMessage;

public interface IWWAPI {
    boolean registerApp(String schema);

    void unregisterApp();

    boolean sendMessage(WWBaseMessage message);
}
