/*
 * Builds a new ARGB_8888 bitmap: the source is scaled to the screen width with its aspect ratio
 * kept, and the watermark is drawn unscaled near the bottom-left corner.
 */
package com.elvinix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * 图片加水印图
 */
public class WaterMaskUtils {

    /**
     * 底图按屏幕宽度等比例缩放，水印图尺寸不变，绘制在左下角（距左边和下边各 20 px）。
     *
     * @param src       底图
     * @param watermark 水印图
     */
    public static Bitmap WaterMask(Context context, Bitmap src, Bitmap watermark) {
        int w = src.getWidth();
        int h = src.getHeight();
        // For example, a 720 px wide source on a 1080 px screen gives a ratio of 1.5, so a 720×960
        // image becomes 1080×1440.
        float ratio = ScreenUtil.getScreenWidth(context) / (float) w;
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        Bitmap newSrc = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);

        Bitmap newb = Bitmap.createBitmap(newSrc.getWidth(), newSrc.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newb);
        canvas.drawBitmap(newSrc, 0, 0, null);
        // This y puts the watermark's bottom edge 20 px above the image bottom; a watermark taller
        // than the scaled image gets a negative y and is cut off at the top.
        canvas.drawBitmap(watermark, 20, newSrc.getHeight() - watermark.getHeight() - 20, null);
        return newb;
    }
}
