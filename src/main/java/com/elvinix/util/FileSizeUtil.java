/*
 * Measures a file, or a directory tree summed recursively, in bytes, then converts the total to
 * the requested unit and rounds it to two decimals.
 */
package com.elvinix.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件或文件夹大小
 */
public class FileSizeUtil {

    /**
     * 文件或文件夹（含子目录）的大小。sizeType：1 为 B，2 为 KB，3 为 MB，4 为 GB，保留两位小数。
     * 文件不存在时为 0。
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        // A missing path is not a directory and its length is 0, so it yields 0.
        long blockSize = file.isDirectory() ? getFilesSize(file) : file.length();
        double size;
        switch (sizeType) {
            case 2:
                // Example: 1536 bytes gives 1.5 with sizeType 2; with sizeType 3 it gives about
                // 0.0015, which rounds to 0.0.
                size = blockSize / 1024d;
                break;
            case 3:
                size = blockSize / 1048576d;
                break;
            case 4:
                size = blockSize / 1073741824d;
                break;
            // Any sizeType other than 2, 3 or 4, including 1, returns bytes.
            default:
                size = blockSize;
                break;
        }
        // new BigDecimal(double) takes the exact binary value of the double, which is then rounded
        // half up to two places.
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static long getFilesSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles gives null for a directory that cannot be read, which then contributes 0.
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            // Subdirectories recurse, and plain files add their length.
            size += file.isDirectory() ? getFilesSize(file) : file.length();
        }
        return size;
    }
}
