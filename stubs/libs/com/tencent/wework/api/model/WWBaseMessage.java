/* Stand-in for the WeCom (WeChat Work) open SDK (com.tencent.wework.api, vendor jar, not served): what every message sent to WeCom carries. */
package com.tencent.wework.api.model;

public abstract class WWBaseMessage {
    public String appPkg;
    public String appName;
    public String agentId;
}
