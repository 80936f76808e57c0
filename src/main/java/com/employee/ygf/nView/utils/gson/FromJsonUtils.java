/*
 * Parses a response string into ResultData, using JsonFormatParser to turn its data member into
 * the given class.
 */
package com.employee.ygf.nView.utils.gson;

import com.employee.ygf.nView.bean.ResultData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class FromJsonUtils {

    public static ResultData fromJson(String json, Class data) {

        // A new Gson is built for each call because the registered deserializer is bound to this
        // call's element class.
        Gson gson = new GsonBuilder().registerTypeAdapter(ResultData.class, new JsonFormatParser(data))
                .enableComplexMapKeySerialization()
                // 当map的key为复杂对象时,需要开启该方法
                .serializeNulls()
                // 当字段值为空或null时，依然对该字段进行转换
                .create();

        ResultData response = gson.fromJson(json, ResultData.class);

        return response;

    }

}
