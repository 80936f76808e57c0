/*
 * Shows a web page in an IMWebview that drives a progress bar. The static jumpIMWebVActivity is
 * the entry point: it filters the URL and passes it to this screen in the LOADURL extra.
 */
package com.pelrovo.im.sdk.eim.activity.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.view.View;

import com.pelrovo.im.sdk.R;
import com.pelrovo.im.sdk.eim.activity.ActivitySupport;
import com.pelrovo.im.sdk.eim.view.IMWebview;

public class IMWebVActivity extends ActivitySupport{
    public static final String LOADURL = "LOADURL";
    private IMWebview imwebv;
    private ContentLoadingProgressBar imweb_pb;

    public static void jumpIMWebVActivity(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("https")
                || url.toLowerCase().startsWith("www.")||url.toLowerCase().startsWith("nativeapi")) {
            Intent intent = new Intent();
            intent.setClass(context, IMWebVActivity.class);
            intent.putExtra(LOADURL, url);
            context.startActivity(intent);
        }
    }

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_imwebv);

        //沉侵式解决方案
        View view = (View) findViewById(R.id.view_empty);
        mImmersinBar.statusBarView(view).init();

        // The view lookups and the load are wrapped, so any exception is only printed and the
        // activity is not finished.
        try {
            imweb_pb = (ContentLoadingProgressBar) findViewById(R.id.imweb_pb);
            url = getIntent().getStringExtra(LOADURL);
            imwebv = (IMWebview) findViewById(R.id.imwebv);
            imwebv.setProgressBar(imweb_pb);
            imwebv.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
