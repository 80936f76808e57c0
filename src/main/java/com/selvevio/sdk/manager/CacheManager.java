/*
 * Gives out one CacheInstance per model class, each with typed save and read methods. Every
 * instance calls the same static ACache, so entries are told apart only by the name string and not
 * by the class. initCacheSettings must run before any instance is used, because aCache stays null
 * until then.
 */
package com.selvevio.sdk.manager;

import android.content.Context;

import com.selvevio.sdk.framework.cache.ACache;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 缓存管理：
 * 1. 使用泛型，不同Model缓存并不影响，如:UserBean类和OrderBean类，两个类的缓存文件是不同的。
 * 2. 一个Model，存在多个缓存文件，如:String request="quality_management_request",String response="quality_management_response"
 * 3. 原理：通过Model类型的不同进行区分
 */
public class CacheManager {
    /**
     * Keyed by model class; each class maps to a single CacheInstance that is created on first
     * request.
     */
    private static final ConcurrentMap<Class, CacheInstance> map = new ConcurrentHashMap<>();
    private static ACache aCache;

    /**
     * 获取实例
     *
     * @param clazz Model实例
     * @param <T>   传入的Model必须要实现Serializable接口
     * @return
     */
    public static <T extends Serializable> CacheInstance<T> getInstance(Class<T> clazz) {
        // The lookup runs without a lock first. If it misses, a second check inside the lock
        // ensures that two threads racing for the same class get the same instance.
        CacheInstance<T> cacheInstance = map.get(clazz);
        if (cacheInstance == null) {
            synchronized (map) {
                cacheInstance = map.get(clazz);
                if (cacheInstance == null) {
                    cacheInstance = new CacheInstance<T>();
                    map.put(clazz, cacheInstance);
                }
            }
        }
        return cacheInstance;
    }

    public static class CacheInstance<T extends Serializable> {

        private CacheInstance() {
        }

        public void save(String name, T asObject) {
            aCache.put(name, asObject);
        }

        /**
         * The unchecked cast fails only when the caller assigns the result. Reading a name that
         * was saved with another model type throws ClassCastException at that point.
         */
        public T read(String name) {
            return (T) aCache.getAsObject(name);
        }

        public void getCacheSize(ACacheSizeNotify aCacheSizeNotify) {
            aCache.getCacheSize(aCacheSizeNotify);
        }

        public void clear() {
            aCache.clear();
        }

        public boolean remove(String name) {
            return aCache.remove(name);
        }
    }


    /**
     * This is an instance method that sets the shared static cache. Calling it again replaces the
     * store for every CacheInstance.
     */
    public void initCacheSettings(Context context, String cacheName) {
        aCache = ACache.get(context, cacheName);
    }

    public interface ACacheSizeNotify {
        void cacheSize(int cacheSize);

        void cacheCount(int cacheCount);
    }
}
