/*
 * Caches Serializable objects in the app's private files with Java serialization, one file per
 * key. saveObject writes and readObject reads back. isCacheDataFailure judges freshness from the
 * file's last-modified time, so each save restarts the one-day window.
 */
package com.elvinix.util;

import android.content.Context;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 把可序列化的对象缓存到应用私有目录的文件里，文件名即 key，缓存一天内有效
 */
public class FileCacheUtils {

    /**
     * 缓存有效期：一天
     */
    private static final long CACHE_TIME = 24 * 60 * 60 * 1000L;

    public static boolean saveObject(Context context, String key, Serializable object) {
        // MODE_PRIVATE replaces any existing file of that name. The key is used as a file name, so
        // openFileOutput rejects a key that contains a path separator; that case and any write
        // error return false.
        try (ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE))) {
            oos.writeObject(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 读取缓存的对象，没有缓存或读取失败时为 null
     */
    public static Object readObject(Context context, String key) {
        // A missing file returns null at once instead of going through the exception path.
        if (!context.getFileStreamPath(key).exists()) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(context.openFileInput(key))) {
            // The caller must cast the result. A stored stream that no longer matches its class
            // fails here and yields null.
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 缓存是否已失效：没有缓存文件，或文件写入已超过一天
     */
    public static boolean isCacheDataFailure(Context context, String key) {
        File file = context.getFileStreamPath(key);
        if (!file.exists()) {
            return true;
        }
        // The test is strictly greater, so a file exactly one day old still counts as valid.
        // Example: a file written 25 hours ago gives 90000000 > 86400000, so it has expired.
        return System.currentTimeMillis() - file.lastModified() > CACHE_TIME;
    }
}
