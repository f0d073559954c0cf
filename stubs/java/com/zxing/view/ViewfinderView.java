// Stand-in for the local scan module's ViewfinderView (com.zxing, not in the repo): draws the scan frame — a
// centred square with corner marks over a dimmed preview.
package com.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zxing.camera.CameraManager;

public final class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = Color.rgb(0x1A, 0x8C, 0xFF);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private CameraManager cameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        frame.set(left, top, left + side, top + side);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        int length = side / 8;
        int thick = Math.max(4, side / 60);
        paint.setColor(CORNER_COLOR);
        canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, paint);
        canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, paint);
    }
}
