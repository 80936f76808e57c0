package com.employee.ygf.wxapi;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * com.employee.ygf.wxapi.WXEntryActivity extends WechatHandlerActivity
 */
public class WXEntryActivity extends WechatHandlerActivity {
}
