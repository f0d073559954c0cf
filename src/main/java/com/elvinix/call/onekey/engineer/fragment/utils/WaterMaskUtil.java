/*
 * Composes watermarked photos. convertViewToBitmap renders a view at its own measured size and
 * zoomBitmap rescales the result. Each corner method works out the watermark's top-left offset and
 * calls createWaterBitmap, which draws the photo and then the watermark onto a new ARGB_8888
 * bitmap the same size as the photo. The source bitmaps are not changed.
 */
package com.elvinix.call.onekey.engineer.fragment.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 给照片加水印：把水印控件画成图，缩放后画在照片的四个角之一
 */
public class WaterMaskUtil {

    /**
     * 按控件自身的大小把它画成图
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the view report its natural size even though it is not attached to
        // a window. layout must then run before draw so the children get positions.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // If the view measures 0 wide or 0 high, Bitmap.createBitmap throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 把图缩放成宽 width、高 height
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        // Filtering is on to smooth the result. The aspect ratio is kept only if the caller passes
        // a matching width and height.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 左上角水印，距左边 paddingLeft、上边 paddingTop
     */
    public static Bitmap createWaterMaskLeftTop(Context context, Bitmap src, Bitmap watermark, int paddingLeft, int paddingTop) {
        return createWaterBitmap(src, watermark, paddingLeft, paddingTop);
    }

    /**
     * 右上角水印，距右边 paddingRight、上边 paddingTop
     */
    public static Bitmap createWaterMaskRightTop(Context context, Bitmap src, Bitmap watermark, int paddingRight, int paddingTop) {
        // Example: a 1000-wide photo, a 200-wide watermark and padding 20 give left = 1000 - 200 -
        // 20 = 780.
        return createWaterBitmap(src, watermark, src.getWidth() - watermark.getWidth() - paddingRight, paddingTop);
    }

    /**
     * 右下角水印，距右边 paddingRight、下边 paddingBottom
     */
    public static Bitmap createWaterMaskRightBottom(Context context, Bitmap src, Bitmap watermark, int paddingRight, int paddingBottom) {
        // Same arithmetic on both axes. A watermark larger than the photo gives negative offsets
        // and is partly drawn off the canvas.
        return createWaterBitmap(src, watermark, src.getWidth() - watermark.getWidth() - paddingRight,
                src.getHeight() - watermark.getHeight() - paddingBottom);
    }

    /**
     * 左下角水印，距左边 paddingLeft、下边 paddingBottom
     */
    public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap src, Bitmap watermark, int paddingLeft, int paddingBottom) {
        return createWaterBitmap(src, watermark, paddingLeft, src.getHeight() - watermark.getHeight() - paddingBottom);
    }

    private static Bitmap createWaterBitmap(Bitmap src, Bitmap watermark, int left, int top) {
        // Drawing into a fresh bitmap leaves src untouched; this works even when src is immutable.
        Bitmap newBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // Drawn after the photo so the watermark sits on top. A null paint means a plain copy with
        // no filtering.
        canvas.drawBitmap(watermark, left, top, null);
        return newBitmap;
    }
}
