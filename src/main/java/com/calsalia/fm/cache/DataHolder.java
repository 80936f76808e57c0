/*
 * Process-wide map from caller-chosen string ids to weak references, so saved objects stay
 * retrievable only while something else keeps them reachable; the instance is a single static
 * final object created at class load.
 */
package com.calsalia.fm.cache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据暂存保持类，可以将数据保持到系统中直到被回收，其中对象是使用的弱引用
 */
public class DataHolder {

    /**
     * 缓存数据字典
     */
    Map<String, WeakReference<Object>> data = new HashMap<>();

    /**
     * 获取holder对象
     *
     * @return holder对象实例
     */
    public static DataHolder getInstance() {
        return holder;
    }

    /**
     * holder对象实例
     */
    private static final DataHolder holder = new DataHolder();

    /**
     * 提取对象
     *
     * @param id 对象的ID
     * @return 被保存的对象
     */
    public Object retrieve(String id) {
        Object object = null;

        // 弱引用获取数据对象
        WeakReference<Object> objectRef = data.get(id);
        if (objectRef != null) {
            // get() returns null once the object has been collected, so callers must handle null
            // both for an unknown id and for a collected one.
            object = objectRef.get();
        }
        return object;
    }

    /**
     * 缓存数据对象
     *
     * @param id     数据对象id，这个id需要用户自己确定，以后可以用这个id从新获取缓存数据对象
     * @param object 缓存数据对象实例
     */
    public void save(String id, Object object) {
        // 建立弱引用，并加入数据字典
        WeakReference<Object> objectRef = new WeakReference<>(object);
        // Saving under an existing id replaces the earlier reference; entries are never removed,
        // even after their objects are collected.
        data.put(id, objectRef);
    }

}
