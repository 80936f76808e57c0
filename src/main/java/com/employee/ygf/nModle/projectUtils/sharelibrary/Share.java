/*
 * Static wrapper around one private SharedPreferences file; init must run once before any other
 * method, since each of them reads sp. Objects are Java-serialized, Base64-encoded and stored
 * under "object_" plus the key, so an object and a string can share a key name. remove clears both
 * forms.
 */
package com.employee.ygf.nModle.projectUtils.sharelibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 键值存储（文件 Share）：字符串、整数，以及序列化保存的对象。
 * 每次 getObject 都反序列化出新对象，改动它不会影响已存的值。
 */
public class Share {
    private static final String OBJECT_PREFIX = "object_";
    private static SharedPreferences sp;

    public static void init(Context context) {
        // Later calls keep the first instance, which is opened from the application context rather
        // than the one passed in.
        if (sp == null) {
            sp = context.getApplicationContext().getSharedPreferences("Share", Context.MODE_PRIVATE);
        }
    }

    public static void putString(String key, String value) {
        // apply writes asynchronously: getters in this process see the value at once, but it may
        // not yet be on disk.
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return sp.getString(key, "");
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    /**
     * 对象须可序列化（Serializable）
     */
    public static boolean putObject(String key, Object object) {
        // Storing null deletes both key forms and counts as success.
        if (object == null) {
            remove(key);
            return true;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // A non-Serializable object fails this cast and a non-serializable field fails
            // writeObject; both are caught, nothing is stored and false is returned.
            oos.writeObject((Serializable) object);
            oos.close();
            sp.edit().putString(OBJECT_PREFIX + key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Object getObject(String key) {
        // A missing entry gives null, and so does data that cannot be decoded or deserialized.
        String value = sp.getString(OBJECT_PREFIX + key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void remove(String key) {
        sp.edit().remove(key).remove(OBJECT_PREFIX + key).apply();
    }
}
