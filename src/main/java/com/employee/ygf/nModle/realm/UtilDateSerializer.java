/*
 * Gson serializer that writes each Date as a JSON number holding its epoch milliseconds, taken
 * from getTime.
 */
package com.employee.ygf.nModle.realm;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Date 写成毫秒数
 */
public class UtilDateSerializer implements JsonSerializer<Date> {

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // Example: the epoch instant itself is written as the number 0.
        return new JsonPrimitive(src.getTime());
    }
}
