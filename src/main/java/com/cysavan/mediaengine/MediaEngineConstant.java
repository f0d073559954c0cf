/*
 * Shared constants for the media engine: integer codes for mirror mode, frame format and screen
 * orientation, some string and projection values, and two device flags. The static initializer
 * sets both flags once, from the build model and brand, when the class loads.
 */
package com.cysavan.mediaengine;

import android.os.Build;

import java.util.ArrayList;

public class MediaEngineConstant {

    public static class MirrorMode {
        /**
         * 0:启用视频镜像模式
         */
        public static int VIDEO_MIRROR_MODE_ENABLED = 0;
        /**
         * 1:禁用视频镜像模式
         */
        public static int VIDEO_MIRROR_MODE_DISABLED = 1;
    }

    public static class VideoFMT {

        public static int VIDEO_FMT_TEXTURE_OES = 0;

        public static int VIDEO_FMT_NV21 = 1;
    }



    public static class ScreenOrientation {
        /** 竖屏幕 */
        public static int PORTRAIT = 1;
        /** 横屏幕 */
        public static int LANDSCAPE = 0;
    }

    public static ArrayList<String> G200_MODELS = new ArrayList<>();

    public static boolean IS_G200 = false;
    public static boolean IS_G100 = false;

    public static String ACTION_SAVE_AR = "hileia.broadcast.save_ar.action";

    public static String USB_PRODUCT_F400 = "HiAR Camera";

    public static String USB_PRODUCT_A928 = "A928 UVC Camera";

    public static String USB_PRODUCT_AB20 = "ROKIDCAM-AB20";

    /**
     * 跟随投影矩阵变化
     */
    public static float PROJECT_MATRIX_NEAR = 0.2f;

    /**
     * 跟随投影矩阵变化
     */
    public static float PROJECT_MATRIX_FAR = 1000.0f;

    static {
        G200_MODELS.add("MSM8996 for arm64");
        G200_MODELS.add("G200");
        G200_MODELS.add("HiAR G200");
        // Exact, case-sensitive match of the device model against the list just filled, so the
        // adds above must run first or the flag stays false.
        MediaEngineConstant.IS_G200 = MediaEngineConstant.G200_MODELS.contains(Build.MODEL);
        // Compares the brand string exactly, so a differently cased brand leaves the flag false.
        MediaEngineConstant.IS_G100 = Build.BRAND.equals("HiAR");
    }

}
