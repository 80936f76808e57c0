/*
 * Picks the most specific message string out of a JSON response body using fastjson, with a
 * default when there is none.
 */
package com.selvevio.plugin.common.library.utils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class JsonUtils {
    public static String getRsponseMsg(String json)
    {
        String msg="请求失败";
        try {
            JSONObject jsonObject = JSONObject.parseObject(json);
            if (jsonObject == null) {
                return msg;
            }
            // A message inside data overrides the top-level one, so
            // {"message":"a","data":{"message":"b"}} gives b. Malformed JSON is caught and the
            // default text is kept.
            if (jsonObject.containsKey("message")) {
                msg = jsonObject.getString("message");
            }
            if (jsonObject.containsKey("data")) {
                JSONObject dataJsonObj = jsonObject.getJSONObject("data");
                if (dataJsonObj != null && dataJsonObj.containsKey("message")) {
                    msg = dataJsonObj.getString("message");
                }
            }
        }catch ( JSONException e){
            e.printStackTrace();
        }
        return msg;
    }
}
