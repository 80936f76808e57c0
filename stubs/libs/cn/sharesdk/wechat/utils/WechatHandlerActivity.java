/* Stand-in for ShareSDK (cn.sharesdk, not served): the screen WeChat opens to return to the app after a share or sign-in; with no result for it to hand on
   here, it closes at once. */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
