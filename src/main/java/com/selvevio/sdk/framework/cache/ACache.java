/*
 * Caches strings and Serializable objects as files, one file per key, in a directory under the app
 * cache dir. get() returns one shared ACache per directory path. Strings are stored as text with a
 * deadline header ("-1" for no limit). getAsString checks the deadline, and once it has passed it
 * deletes the file and returns null. Objects are written with Java serialization and carry no
 * deadline. write and read are synchronized on the instance, so within this process one cache's
 * file writes and reads do not interleave.
 */
package com.selvevio.sdk.framework.cache;

import android.content.Context;

import com.selvevio.sdk.manager.CacheManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个 key 一个文件，放在 cacheDir/cacheName 下；可带保存时长（秒），过期后读到 null 并删除
 */
public class ACache {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Splits the deadline header from the value. Only the first occurrence is looked for, so
     * values may contain spaces.
     */
    private static final char SEPARATOR = ' ';
    /**
     * Keyed by absolute directory path; guarded by the synchronized get(Context, String).
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static ACache get(Context context) {
        return get(context, "ACache");
    }

    /**
     * Two calls with the same name return the same instance, so they share its lock on reads and
     * writes.
     */
    public static synchronized ACache get(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        // A String value always goes to this overload rather than the Serializable one, so it must
        // be read back with getAsString.
        write(key, ("-1" + SEPARATOR + value).getBytes(UTF_8));
    }

    /**
     * @param saveTime 保存时长，单位秒
     */
    public void put(String key, String value, int saveTime) {
        // The 1000L makes the multiplication long, so large second counts do not overflow int. For
        // example, saveTime 60 at time 1,000,000 ms gives a deadline of 1,060,000. A negative
        // saveTime gives a deadline already past.
        long deadline = System.currentTimeMillis() + saveTime * 1000L;
        write(key, (deadline + "" + SEPARATOR + value).getBytes(UTF_8));
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        String text = new String(data, UTF_8);
        int index = text.indexOf(SEPARATOR);
        // Text without a separator is returned whole, since it carries no header to check.
        if (index < 0) {
            return text;
        }
        long deadline;
        try {
            deadline = Long.parseLong(text.substring(0, index));
        } catch (NumberFormatException e) {
            // A header that is not a number also returns the whole text, header included.
            return text;
        }
        // -1 never expires. Otherwise, reading the example entry at 1,060,001 ms deletes it and
        // returns null.
        if (deadline != -1 && System.currentTimeMillis() > deadline) {
            remove(key);
            return null;
        }
        // For example, "-1 hello world" gives "hello world".
        return text.substring(index + 1);
    }

    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.close();
            write(key, bos.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        return newFile(key).delete();
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public void getCacheSize(CacheManager.ACacheSizeNotify notify) {
        File[] files = cacheDir.listFiles();
        int size = 0;
        int count = 0;
        if (files != null) {
            for (File file : files) {
                // Sums file sizes in bytes over the direct files of the cache directory and counts
                // them.
                size += file.length();
                count++;
            }
        }
        // The listener is told even when the directory is empty or unreadable, and then gets 0 and
        // 0; size is reported before count.
        if (notify != null) {
            notify.cacheSize(size);
            notify.cacheCount(count);
        }
    }

    private File newFile(String key) {
        // The file name is the decimal hashCode of the key, so the same key always maps to the
        // same file.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, byte[] data) {
        // Recreates the directory if it was removed after this instance was built, e.g. when the
        // system clears the cache.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // Opening the stream truncates any earlier file for the key, so each write replaces
            // the whole entry.
            out = new FileOutputStream(newFile(key));
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private synchronized byte[] read(String key) {
        File file = newFile(key);
        // A missing file means no entry, which put the same way as an expired one to callers, as
        // null.
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads the whole file into memory in 4 KB chunks.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
