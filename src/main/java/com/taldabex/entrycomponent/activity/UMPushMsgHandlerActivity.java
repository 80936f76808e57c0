/*
 * Opens from a push notification click: it reads the "body" extra as JSON, builds a UMessage and
 * passes its custom field to PageManager, which chooses the page.
 */
package com.taldabex.entrycomponent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taldabex.entrycomponent.R;
import com.taldabex.entrycomponent.pagectrl.PageManager;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class UMPushMsgHandlerActivity  extends UmengNotifyClickActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_parser);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        String body = intent.getStringExtra("body");
        // The activity finishes if the body is empty or cannot be parsed. On success it stays open
        // here, and leaving is up to PageManager.startPushIntent.
        if (!TextUtils.isEmpty(body)){
            try {
                UMessage msg = new UMessage(new JSONObject(body));
                PageManager.getInstance().startPushIntent(this, msg.custom);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }else {
            finish();
        }
    }
}
