package com.employee.ygf.nModle.realm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Every call builds a new Gson. Date fields go through the UtilDate adapters with the
 * yyyyMMddhhmmss format.
 */
public class GsonUtils {
    public static String toJson(Object obj) {
        return new GsonBuilder().registerTypeAdapter(Date.class, new UtilDateSerializer())
                .setDateFormat("yyyyMMddhhmmss")
                .create()
                .toJson(obj);
    }
    /**
     * Plain Gson, with no Date adapter or date format.
     */
    public static String toJson1(Object obj) {
        return new Gson().toJson(obj);
    }
    public static String toJson(Object obj, Type type) {
        return new GsonBuilder().registerTypeAdapter(Date.class, new UtilDateSerializer())
                .setDateFormat("yyyyMMddhhmmss")
                .create()
                .toJson(obj, type);
    }

    public static Object fromJson(String json, Type type) {
        // Only this overload registers the RealmString converter, so JSON strings become
        // RealmString entries only here.
        return new GsonBuilder().registerTypeAdapter(Date.class, new UtilDateDeserializer())
                .registerTypeAdapter(RealmString.class,new StringRealmListConverter())
                .setDateFormat("yyyyMMddhhmmss")
                .create()
                .fromJson(json, type);

    }
    public static <T>T  fromJson(String json, Class<T> type) {

        return new GsonBuilder().registerTypeAdapter(Date.class, new UtilDateDeserializer())
                .setDateFormat("yyyyMMddhhmmss")
                .create().fromJson(json,type);


    }
}
