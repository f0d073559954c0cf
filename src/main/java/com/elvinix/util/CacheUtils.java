/*
 * Measures and empties the app's internal cache directory, plus the external one when external
 * storage is mounted. Sizing walks each tree recursively and sums file lengths, then getFormatSize
 * turns the byte count into a two-decimal KB, MB or GB string. Clearing also recurses, emptying
 * each directory before deleting it, and leaves both cache roots in place.
 */
package com.elvinix.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部和外部 cache 目录）的大小和清除
 */
public class CacheUtils {

    /**
     * 缓存总大小，例如“1.25 MB”
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is counted only while storage is mounted; even then
        // getExternalCacheDir can return null, which getFolderSize turns into 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 删除内部和外部 cache 目录下的全部内容，目录本身保留
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory's contents go first because File.delete cannot remove a directory that
            // is not empty.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            // The return value of delete is ignored, so a child that cannot be removed is left
            // behind and the loop moves on.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return 0;
        }
        File[] fileList = file.listFiles();
        // listFiles returns null for a path that is not a readable directory, and that path then
        // counts as 0 bytes.
        if (fileList == null) {
            return 0;
        }
        for (File child : fileList) {
            if (child.isDirectory()) {
                size += getFolderSize(child);
            } else {
                size += child.length();
            }
        }
        return size;
    }

    /**
     * 字节数格式化：不足 1 KB 显示“0 KB”，其余按 KB、MB、GB 保留两位小数
     */
    private static String getFormatSize(double size) {
        // Example: 1,310,720 bytes is 1,280 KB, which is not under 1,024, so it becomes 1.25 MB
        // and is shown as "1.25 MB"; 500 bytes gives "0 KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0 KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // HALF_UP to two places with toPlainString, so 1.5 KB shows as "1.50 KB" and no
            // exponent ever appears.
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " GB";
    }
}
