/*
 * Parses server JSON replies with fastjson into wrapper beans. Each wrapper method copies envelope
 * fields such as code, now and msg when present, then decodes the data field as a list, an object,
 * a nested object picked by key, or raw text. Any failure is caught, and the wrapper comes back
 * with code 101 and msg "数据异常" instead of throwing, so callers test code rather than catch
 * exceptions; parseSimpleJsonObject instead returns null on failure.
 */
package com.employee.ygf.nModle.projectUtils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.employee.ygf.nView.bean.BaseBean;
import com.employee.ygf.nView.bean.BaseDataBean;

import java.util.List;

/**
 * @description: json格式解析工具类
 */

public class JsonUtil {
    /**
     * No envelope is expected: the whole string maps to clz, and on a parse error the stack trace
     * is printed and null is returned, so callers must null-check.
     */
    public static <T extends Object> T parseSimpleJsonObject(String data, Class<T> clz){
        T obj = null;
        try {
            obj = JSON.parseObject(data, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /* 解析Json 数组 */
    public static <T> BaseBean<T> jsonArray(String json, Class<T> eleClazz) {
        BaseBean<T> baseBean = new BaseBean<T>();
        try {
            // A null result here makes the following containsKey call throw, which the catch turns
            // into code 101.
            JSONObject json_obj = JSON.parseObject(json);
            if (json_obj.containsKey("code")) {
                // Fields absent from the reply keep BaseBean's defaults; getIntValue reads a
                // present but null code as 0.
                baseBean.code = json_obj.getIntValue("code");
            }
            if (json_obj.containsKey("now")) {
                baseBean.now = json_obj.getLong("now");
            }
            if (json_obj.containsKey("msg")) {
                baseBean.msg = json_obj.getString("msg");
            }
            if (json_obj.containsKey("success")) {
                baseBean.success = json_obj.getBooleanValue("success");
            }

            JSONArray jsonArray = null;
            if (json_obj.containsKey("data")) {
                jsonArray = json_obj.getJSONArray("data");
            }

            // A missing, null or empty data array returns the envelope with data left at its
            // default, so an empty list and no list look the same to callers.
            if (jsonArray == null || jsonArray.size() == 0) {
                return baseBean;
            }

            // The array is turned back into text and parsed again so that each element is
            // converted into eleClazz.
            List<T> list = JSONArray.parseArray(jsonArray.toString(), eleClazz);
            if (list != null) {
                baseBean.data = list;
            }
        } catch (Exception e) {
            // The catch overwrites any code already read, so a reply whose code was 0 but whose
            // data fails to convert still ends as 101.
            baseBean.code = 101;
            baseBean.msg = "数据异常";
            Log.e("JsonUtil", "jsonArray:" + e.toString());
        }
        return baseBean;
    }


    /* 解析Json 单个实体 */
    public static <T> BaseBean<T> jsonObject(String json, Class<T> clazz) {
        BaseBean<T> baseBean = new BaseBean<T>();
        try {
            JSONObject json_obj = JSON.parseObject(json);

            if (json_obj.containsKey("code")) {
                baseBean.code = json_obj.getIntValue("code");
            }

            if (json_obj.containsKey("now")) {
                baseBean.now = json_obj.getLong("now");
            }

            if (json_obj.containsKey("msg")) {
                baseBean.msg = json_obj.getString("msg");
            }
            if (json_obj.containsKey("success")) {
                baseBean.success = json_obj.getBooleanValue("success");
            }

            JSONObject jb = null;
            if (json_obj.containsKey("data")) {
                jb = json_obj.getJSONObject("data");
            }

            // Missing or null data returns the envelope with body unset; this variant puts its
            // result in body, not data.
            if (jb == null) {
                return baseBean;
            }

            T body = JSON.parseObject(jb.toString(), clazz);

            if (body != null) {
                baseBean.body = body;
            }
        } catch (Exception e) {
            baseBean.code = 101;
            baseBean.msg = "数据异常";
            Log.e("JsonUtil", "json:" + e.toString());
        }
        return baseBean;
    }

    //给bean类中  data 里面泛型传的不是nBaseBean  或一个解析给实体类  解析json
    public static <T extends Object> BaseDataBean<T> parseDataObject(String data, Class<T> clz) {
        BaseDataBean<T> baseBean = new BaseDataBean<>();
        try {
            // Empty input returns a bean with only its defaults and no error code, unlike the
            // BaseBean parsers, which report 101.
            if (TextUtils.isEmpty(data)) {
                return baseBean;
            }
            JSONObject jsonObject = JSONObject.parseObject(data);
            baseBean.code = jsonObject.getIntValue("code");
            baseBean.msg = jsonObject.getString("msg");
            baseBean.now = jsonObject.getLong("now");
            baseBean.success = jsonObject.getBoolean("success");
            JSONObject jsonData = jsonObject.getJSONObject("data");
            // An empty data object {} is skipped like a missing one, leaving data unset; otherwise
            // it is turned into text and parsed into clz, and the result goes into data rather
            // than body.
            if (jsonData != null && !jsonData.isEmpty()) {
                String jsonString = JSON.toJSONString(jsonData);
                if (!TextUtils.isEmpty(jsonString)) {
                    T t = JSON.parseObject(jsonString, clz);
                    baseBean.data = t;
                }
            }
        } catch (Exception e) {
            // As in the BaseBean parsers, any failure is reported as code 101 with the message
            // "数据异常".
            baseBean.code = 101;
            baseBean.msg = "数据异常";
            e.printStackTrace();
            Log.e("错误===", e.toString());
        }

        return baseBean;
    }


    /* 解析Json 单个实体  内部json 封装 */
    public static <T> BaseBean<T> jsonObject(String json, Class<T> clazz, String objkey) {
        BaseBean<T> baseBean = new BaseBean<T>();
        try {
            JSONObject json_obj = JSON.parseObject(json);

            if (json_obj.containsKey("code")) {
                baseBean.code = json_obj.getIntValue("code");
            }

            if (json_obj.containsKey("now")) {
                baseBean.now = json_obj.getLong("now");
            }
            if (json_obj.containsKey("msg")) {
                baseBean.msg = json_obj.getString("msg");
            }

            JSONObject jb = null;
            if (json_obj.containsKey("data")) {
                jb = json_obj.getJSONObject("data");
            }

            if (jb == null) {
                return baseBean;
            }


            // With a non-empty objkey the body comes from data[objkey], e.g. objkey "user" decodes
            // the object in {"data":{"user":{...}}}; a missing inner object returns with body
            // unset. A null or empty objkey decodes the whole data object. This variant does not
            // read success.
            if (!TextUtils.isEmpty(objkey)) {
                JSONObject t = jb.getJSONObject(objkey);
                if (t == null) {
                    return baseBean;
                }

                T body = JSON.parseObject(t.toString(), clazz);

                if (body != null) {
                    baseBean.body = body;
                }
            } else {

                T body = JSON.parseObject(jb.toString(), clazz);

                if (body != null) {
                    baseBean.body = body;
                }
            }

        } catch (Exception e) {
            baseBean.code = 101;
            baseBean.msg = "数据异常";
            Log.e("JsonUtil", "json:" + e.toString());
        }
        return baseBean;
    }


    // 内部对象json < String >  解析
    public static <T> BaseBean<T> jsonString(String json, Class<T> clazz, String objkey) {
        BaseBean<T> baseBean = new BaseBean<T>();
        try {
            JSONObject json_obj = JSON.parseObject(json);

            if (json_obj.containsKey("code")) {
                baseBean.code = json_obj.getIntValue("code");
            }

            if (json_obj.containsKey("now")) {
                baseBean.now = json_obj.getLong("now");
            }
            if (json_obj.containsKey("msg")) {
                baseBean.msg = json_obj.getString("msg");
            }

            JSONObject jb = null;
            if (json_obj.containsKey("data")) {
                jb = json_obj.getJSONObject("data");
            }

            if (jb == null) {
                return baseBean;
            }

            // body receives a String through an unchecked cast, so T should be String; e.g.
            // {"data":{"token":"abc"}} with objkey "token" gives "abc", a missing key returns with
            // body unset, and an empty objkey gives the whole data object as JSON text.
            if (!TextUtils.isEmpty(objkey)) {
                String str = jb.getString(objkey);
                if (str == null) {
                    return baseBean;
                }
                baseBean.body = (T) str;
            } else {
                baseBean.body = (T) jb.toString();
            }

        } catch (Exception e) {
            baseBean.code = 101;
            baseBean.msg = "数据异常";
            Log.e("JsonUtil", "json:" + e.toString());
        }
        return baseBean;
    }

}
