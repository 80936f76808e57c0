/*
 * Sets up the right-hand item of the browser title bar from query parameters. 'name' sets its
 * text, or hides it when empty, and 'jsfuntionName' makes a tap call that page function with no
 * arguments. Both keys match in any letter case and may come in one URL, in either order.
 */
package com.employee.ygf.web.webnative.protocol;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.employee.ygf.nModle.projectUtils.StringUtils;
import com.employee.ygf.web.BrowserActivity;
import com.tencent.smtt.sdk.WebView;

import java.util.Set;

/**
 * @Description: 导航栏上的text
 */
public class ProtocolNavRight extends NativeProtocol {
    @Override
    public void handleUrl(FragmentActivity activity, final WebView webView, Uri uri) {
        Set<String> paramList = uri.getQueryParameterNames();
        TextView titleRight = null;
        for (String key : paramList) {
            String value = uri.getQueryParameter(key);
            if (key.equalsIgnoreCase("name")) {
                // Fetched again for each matching key; when the activity gives no title view, the
                // key has no effect.
                titleRight = ((BrowserActivity) activity).getTitleRight();
                if (StringUtils.isNotEmpty(value)) {
                    //赋值
                    if (titleRight!=null){
                        if (titleRight.getVisibility()!=View.VISIBLE){
                            // Made visible again here because an earlier empty name may have
                            // hidden it.
                            titleRight.setVisibility(View.VISIBLE);
                        }
                        titleRight.setText(value);
                    }
                } else {
                    //为空隐藏
                    if (titleRight!=null){
                        // An empty value, as in name=, hides the item but leaves any earlier click
                        // listener in place.
                        titleRight.setVisibility(View.GONE);
                    }
                }
            }
            if (key.equalsIgnoreCase("jsfuntionName")) {
                titleRight = ((BrowserActivity) activity).getTitleRight();
                if (StringUtils.isNotEmpty(value) && titleRight != null) {
                    //jsfuntionName为点击时要执行的h5方法
                    final String finalValue = value;
                    // Replaces any earlier listener, so the latest jsfuntionName wins. For
                    // example, jsfuntionName=onRight makes a tap load 'javascript:onRight()' in
                    // the web view.
                    titleRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //执行方法
                            webView.loadUrl("javascript:" + finalValue + "()");
                        }
                    });
                }
            }
        }
    }

    @Override
    public String host() {
        return "addNavRightItem";
    }
}
