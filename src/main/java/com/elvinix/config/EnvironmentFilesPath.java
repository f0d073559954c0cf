package com.elvinix.config;

import android.os.Environment;

/**
 * 本地文件目录。
 */
public class EnvironmentFilesPath {

    /**
     * 图片目录（Pictures 文件夹），以 "/" 结尾，调用方直接拼接文件名，如 "transCoded.mp4"。
     */
    public static final String DIRECTORY_PICTURES = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/";
}
