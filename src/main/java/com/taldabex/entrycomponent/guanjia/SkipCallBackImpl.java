/*
 * Handles a tap on a push notification by parsing its custom JSON payload. When the payload has an
 * entity key, it passes the whole payload string to SkipToComponentOrPluginUtil to open the target
 * page.
 */
package com.taldabex.entrycomponent.guanjia;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.entrycomponent.inter.CusUmengClickCallBack;
import com.taldabex.entrycomponent.pagectrl.SkipToComponentOrPluginUtil;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SkipCallBackImpl implements CusUmengClickCallBack {
    @Override
    public void onClick(Context context, UMessage msg) {
        // Messages with no custom payload are ignored; a payload that is not valid JSON is only
        // logged.
        if (msg == null || TextUtils.isEmpty(msg.custom))
            return;
        String entity = msg.custom;
        try {
            JSONObject jobj = new JSONObject(entity);
            if (jobj.has("entity")) {
                SkipToComponentOrPluginUtil.skipToPage(context, entity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
