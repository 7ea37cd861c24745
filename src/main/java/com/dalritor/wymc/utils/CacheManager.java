/*
 * Stores Serializable objects as files named by key under a data_cache folder in the app cache
 * directory, using Java object streams. saveObject writes, readObject reads back, and the folder
 * can be measured or cleared through CommUtils. Every method resolves the folder through
 * getCacheDir, which recreates it when it is missing.
 */
package com.dalritor.wymc.utils;

import com.dalritor.wymc.application.CustomApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 网络接口返回数据的文件缓存（应用缓存目录下 data_cache）
 */
public class CacheManager {
    private static final String CACHE_DIR = "data_cache";

    private static File getCacheDir() {
        File dir = new File(CustomApplication.context.getCacheDir(), CACHE_DIR);
        // Recreating the folder here means callers never meet a missing directory, even after
        // deleteCacheFile or after the system clears the cache.
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    public static boolean isExistDataCache(String key) {
        // Checks only that the file exists, not that readObject can load it.
        return new File(getCacheDir(), key).exists();
    }

    /**
     * The key becomes the file name directly, so it must be a valid file name, and a later save
     * with the same key overwrites the earlier file.
     */
    public static boolean saveObject(Serializable ser, String key) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(new File(getCacheDir(), key)));
            oos.writeObject(ser);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (oos != null)
                    oos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 读取缓存对象，没有或读取失败返回 null（读取失败的缓存文件会被删除）
     */
    public static Serializable readObject(String key) {
        File file = new File(getCacheDir(), key);
        if (!file.exists())
            return null;
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            return (Serializable) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting a file that fails to deserialize, such as a half-written one, means the
            // next save starts over.
            file.delete();
            return null;
        } finally {
            try {
                if (ois != null)
                    ois.close();
            } catch (Exception e) {
            }
        }
    }

    public static void deleteCacheFile() {
        CommUtils.clearFileWithPath(getCacheDir().getAbsolutePath());
    }

    public static long getCacheSize() {
        return CommUtils.getDirSize(getCacheDir());
    }
}
