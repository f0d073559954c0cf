/*
 * Shows rendered output on a SurfaceHolder's surface, tracking the surface and its size through
 * the holder callbacks. render draws a GL texture through an EglBase that shares the caller's
 * context, plus a window surface; both are released in surfaceDestroyed and recreated on the next
 * render. drawBitmap and drawScreenRecordPreview instead paint a centred bitmap with a Canvas.
 */
package com.cysavan.mediaengine.api;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.cysavan.mediaengine.gles.ProgramTextureRGBA;
import com.cysavan.mediaengine.gles.core.EglBase;

public abstract class AbstractSurfaceCallback implements SurfaceHolder.Callback {
    private final String TAG = this.getClass().getSimpleName();
    private EglBase preViewSurfaceBase;
    private Paint mPaint;
    private Surface mSurface;
    private int surfaceWidth;
    private int surfaceHeight;
    protected ProgramTextureRGBA programTextureRGBA;
    /**
     * Identity matrix, set in surfaceCreated and passed to every render.
     */
    private final float[] previewTextureMatrix = new float[16];

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurface = holder.getSurface();
        Matrix.setIdentityM(previewTextureMatrix, 0);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the surface nulled, render and the bitmap methods return early until surfaceCreated
        // runs again.
        mSurface = null;
        if (preViewSurfaceBase != null) {
            preViewSurfaceBase.release();
            preViewSurfaceBase = null;

            programTextureRGBA.release();
            programTextureRGBA = null;
        }
    }

    /**
     * Makes its own surface current, draws, swaps and detaches, so the caller must make its own
     * context current again afterwards.
     */
    public void render(int textureId, EglBase eglBase) {
        if (mSurface == null) {
            return;
        }

        // Shares eglBase's context, so a textureId from that context can be sampled here.
        if (preViewSurfaceBase == null) {
            preViewSurfaceBase = EglBase.create(eglBase.getEglBaseContext());
        }

        if (!preViewSurfaceBase.hasSurface()) {
            preViewSurfaceBase.createSurface(mSurface);
        }
        preViewSurfaceBase.makeCurrent();

        // Created after makeCurrent because its GL objects need a current context.
        if (programTextureRGBA == null) {
            programTextureRGBA = new ProgramTextureRGBA();
        }

        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        programTextureRGBA.drawFrame(textureId, previewTextureMatrix);

        preViewSurfaceBase.swapBuffers();
        preViewSurfaceBase.detachCurrent();
    }

    public void drawBitmap(Bitmap bitmap) {
        if (mSurface == null || !mSurface.isValid()) {
            return;
        }

        // Portrait surfaces are left untouched.
        if (surfaceWidth < surfaceHeight) {
            return;
        }

        // Example: a 1920x1080 surface and a 400x200 bitmap give _w 320, _h 160, _x 800 and _y
        // 460, which centres the bitmap at a sixth of the width with its aspect kept; bitmap width
        // must not be zero.
        int _w = surfaceWidth / 6;
        int _h = bitmap.getHeight() * _w / bitmap.getWidth();
        int _y = (surfaceHeight - _h) >> 1;
        int _x = (surfaceWidth - _w) >> 1;

        Rect rect = new Rect(_x, _y, _x + _w, _y + _h);

        Canvas canvas = mSurface.lockCanvas(null);
        // The whole canvas is filled with one fixed color first, so only the rect shows the image.
        canvas.drawRGB(0x24, 0x27, 0x2D);
        canvas.drawBitmap(bitmap, null, rect, mPaint);
        mSurface.unlockCanvasAndPost(canvas);
    }

    /**
     * Draws exactly as drawBitmap does; textureId and eglBase are not used.
     */
    public void drawScreenRecordPreview(int textureId, EglBase eglBase, Bitmap bitmap) {
        if (mSurface == null || !mSurface.isValid()) {
            return;
        }

        if (surfaceWidth < surfaceHeight) {
            return;
        }

        int _w = surfaceWidth / 6;
        int _h = bitmap.getHeight() * _w / bitmap.getWidth();
        int _y = (surfaceHeight - _h) >> 1;
        int _x = (surfaceWidth - _w) >> 1;

        Rect rect = new Rect(_x, _y, _x + _w, _y + _h);

        Canvas canvas = mSurface.lockCanvas(null);
        canvas.drawRGB(0x24, 0x27, 0x2D);
        canvas.drawBitmap(bitmap, null, rect, mPaint);
        mSurface.unlockCanvasAndPost(canvas);
    }
}
