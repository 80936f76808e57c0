/* Stand-in for ShareSDK (cn.sharesdk, not served): sharing to a WeChat chat. */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getTargetPackage() {
        return "com.tencent.mm";
    }
}
