/* Stand-in for ShareSDK (cn.sharesdk, not served): gives the share platform of a name. */
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        if (WechatMoments.NAME.equals(name)) return new WechatMoments();
        if (Wechat.NAME.equals(name)) return new Wechat();
        throw new IllegalArgumentException("no share platform " + name);
    }
}
