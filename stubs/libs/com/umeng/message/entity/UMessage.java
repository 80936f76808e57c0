/* Stand-in for Umeng push (com.umeng.umsdk:push, vendor, not served): one push message, read from the push JSON (fields from "body", or from the top level). */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    public String title;
    public String text;
    public String custom;
    public String after_open;

    public UMessage(JSONObject json) throws Exception {
        JSONObject body = json.optJSONObject("body");
        if (body == null) body = json;
        title = body.optString("title", null);
        text = body.optString("text", null);
        custom = body.optString("custom", json.optString("custom", null));
        after_open = body.optString("after_open", null);
    }
}
