/*
 * Wraps the default SharedPreferences of the context from ApplicationUtil behind one lazily
 * created instance, with typed getters and setters plus storage for Serializable objects, lists
 * and maps. Every write goes through the one shared editor and is committed with apply(). Objects
 * are turned into bytes by Java serialization, Base64-encoded and stored through putString, and
 * reading reverses this through getString, so objects share the string key space with plain
 * strings. The preferences and editor are set only while the constructor runs, and only if a
 * context is available at that moment.
 */
package com.selvevio.sdk.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.selvevio.sdk.base.ApplicationUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DefaultSpUtils {
    private static DefaultSpUtils instance;
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    /**
     * Fills the static preferences and editor only if they are unset and the context is non-null;
     * otherwise both stay null.
     */
    private DefaultSpUtils() {
        if (sharedPreferences == null) {
            if (ApplicationUtil.getContext() != null) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ApplicationUtil.getContext());
                editor = sharedPreferences.edit();
            }
        }
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards, so the
     * constructor normally runs once.
     */
    public static DefaultSpUtils getInstance() {
        if (instance == null) {
            instance = new DefaultSpUtils();
        }
        return instance;
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        // apply() makes the value visible to the getters at once but writes it to disk later, in
        // the background.
        editor.apply();
    }

    public String getString(String key) {
        // A missing key yields the empty string rather than null.
        return sharedPreferences.getString(key, "");
    }

    public String getString(String key, String value) {
        return sharedPreferences.getString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key, boolean value) {
        return sharedPreferences.getBoolean(key, value);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public long getLong(String key, long value) {
        return sharedPreferences.getLong(key, value);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public int getInt(String key, int value) {
        return sharedPreferences.getInt(key, value);
    }

    /**
     * 保存实现Serializable的对象
     *
     * @param key
     * @param obj
     * @param <T>
     */
    public <T extends Serializable> void putObject(String key, T obj) {
        // Serialization errors, such as a nested field that is not Serializable, are printed and
        // swallowed, so the caller gets no sign that nothing was stored.
        try {
            put(key, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取保存的Object对象
     *
     * @param key
     * @param <T>
     */
    @SuppressWarnings("unchecked")
    public <T extends Serializable> T getObject(String key) {
        T t = null;
        try {
            // Gives null when the key is absent or reading fails. Because of erasure, a wrong T is
            // not caught here and throws ClassCastException at the caller's assignment.
            t = (T) get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 保存List
     * @param tag
     * @param datalist
     */
    public void putList(String tag, List<? extends Serializable> datalist) {
        try {
            // Uses the same serialization as putObject, so the list class itself must be
            // Serializable as well as each element.
            put(tag, datalist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取List
     * @param tag
     * @param <E>
     * @return
     */
    @SuppressWarnings("unchecked")
    public <E extends Serializable> List<E> getList(String tag) {
        List<E> datalist;
        try {
            // An absent key, undecodable data or any read failure all end in null.
            datalist = (List<E>) get(tag);
            if (null == datalist) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return datalist;
    }

    /**
     * 保存Map
     * @param key
     * @param obj
     * @param <K>
     * @param <V>
     */
    public <K, V> void putMap(String key, Map<K, V> obj) {
        try {
            // The signature does not bound K and V to Serializable, so a map with non-serializable
            // entries fails inside put and is only logged.
            put(key, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Map
     *
     * @param key
     * @return
     */
    @SuppressWarnings("unchecked")
    public Map getMap(String key) {
        Map map = null;
        try {
            // Returns a raw Map, so the caller casts the entries itself.
            map = (Map) get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 存储object
     */
    private void put(String key, Object obj) throws IOException {
        // A null object returns early and leaves any earlier value under the key in place instead
        // of removing it.
        if (obj == null) {//判断对象是否为空
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(baos);
        out.writeObject(obj);
        // get decodes with the same Base64.DEFAULT flag, so the line breaks this flag adds to long
        // output still round-trip.
        String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        //将对象放到OutputStream中
        //将对象转换成byte数据,并将其进行base64编码
        baos.close();
        out.close();
        //将编码后的字符串写到SharedPreferences中
        putString(key, productBase64);
    }

    /**
     * 获取object
     */
    private Object get(String key) throws IOException, ClassNotFoundException {
        Object t;
        // Relies on the empty-string default of getString, so an absent key gives null below
        // instead of a decode attempt.
        String productBase64 = getString(key);
        //读取字符串
        if (TextUtils.isEmpty(productBase64))
            return null;

        // The decoded bytes must begin with a Java serialization header, or the ObjectInputStream
        // constructor throws. A plain string stored under the same key by putString therefore
        // makes the public getters print the error and return null.
        byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
        //Base64解码
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        //ByteArrayInputStream字节数组输入流
        ObjectInputStream in = new ObjectInputStream(bais);
        //存储读取的对象
        t = in.readObject();
        bais.close();
        in.close();
        return t;
    }


    /**
     * 移除某个key值已经对应的值
     *
     * @param key
     */
    public void remove(String key) {
        // Removes the value under the key, whichever put method wrote it.
        editor.remove(key);
        editor.apply();
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        // Wipes every key in the default preferences, not only the keys written through this
        // class.
        editor.clear();
        editor.apply();
    }
}
