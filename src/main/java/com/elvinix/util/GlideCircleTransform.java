/*
 * A Glide bitmap transformation that crops the centre square of the source, paints it as a filled
 * circle through a shader, and strokes a border ring just inside the edge. The border paint and
 * its pixel width are fixed at construction. updateDiskCacheKey folds both into the key, so
 * results with different borders are cached separately.
 */
package com.elvinix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆形图片，外加一圈边框
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Prefix of the disk cache key.
     */
    private static final String ID = "com.elvinix.util.GlideCircleTransform";

    private final Paint mBorderPaint;
    private final float mBorderWidth;

    /**
     * @param borderWidth 边框宽度(dp)
     * @param borderColor 边框颜色
     */
    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        // Converts dp to px: border 2 at density 3 gives 6 px.
        mBorderWidth = context.getResources().getDisplayMetrics().density * borderWidth;
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // A stroke is centred on the drawn path, which transform accounts for when it places the
        // ring.
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The square is cut from the middle of the source, so the circle shows its centre.
        int size = (int) (Math.min(toTransform.getWidth(), toTransform.getHeight()) - (mBorderWidth / 2));
        // Example: a 200x300 source with a 6 px border gives size 197, x 1 and y 51.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        // The output is always size by size and comes from Glide's pool; outWidth and outHeight
        // are not used.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader maps squared from the canvas origin, so the circle centred at r shows the
        // middle of the crop.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // The ring radius is pulled in by half the stroke so its outer edge lands on r. With size
        // 197 and a 6 px border, r is 98.5 and the stroke spans 92.5 to 98.5.
        canvas.drawCircle(r, r, r - mBorderWidth / 2, mBorderPaint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key text joins ID, the float pixel width and the int colour.
        messageDigest.update((ID + mBorderWidth + mBorderPaint.getColor()).getBytes(StandardCharsets.UTF_8));
    }
}
