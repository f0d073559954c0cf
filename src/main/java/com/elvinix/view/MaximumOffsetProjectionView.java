/*
 * Draws a coordinate cross with arrowheads and a framed border, puts tick marks and scale labels
 * on both axes, and marks one point as a red dot. refreshBean stores the point and calls
 * invalidate(). onDraw then draws in view pixels, moves the origin to the centre and draws the
 * origin label, the scale and the dot. drawScale must run before the dot is placed, because it
 * sets coordinateX and coordinateY, which the dot position is divided by. Each Paint is rebuilt on
 * every draw.
 */
package com.elvinix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class MaximumOffsetProjectionView extends View {

    private Paint paintBigRect;
    private Paint paintSmallRect;
    private Canvas mCanvas;
    private Paint paintArrow;
    private Paint paint_xy;
    private Paint paintOrigin;
    private Paint paintOffset;
    private int centerX;
    private int centerY;
    private Point Coordinate;
    private int mLabelHeight;
    private double maxY;
    private double maxX;
    /**
     * Scale value shown at the +120 px x tick; set by drawScale when maxX is non-zero and used by
     * drawMaximumOffsetCoordinates to turn values into pixels.
     */
    private double coordinateX;
    private double coordinateY;

    protected int mHeight;
    protected int mWidth;
    /**
     * Stays false until refreshBean is first called, so no dot is drawn before a point is
     * supplied.
     */
    private boolean isFirstSetValue = false;


    public MaximumOffsetProjectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MaximumOffsetProjectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaximumOffsetProjectionView(Context context) {
        super(context);
    }

    public MaximumOffsetProjectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures both sides with a 200 px default and centres the origin. setMeasuredDimension
     * replaces whatever super.onMeasure chose.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = measureDimension(200, widthMeasureSpec);
        mHeight = measureDimension(200, heightMeasureSpec);
        centerX = mWidth / 2;
        centerY = mHeight / 2;
        Coordinate = new Point(centerX, centerY);
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * EXACTLY returns the spec size, AT_MOST caps the default at the spec (default 200, limit 150
     * gives 150), and UNSPECIFIED keeps the default.
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Kept in a field so the draw helpers can share the same canvas during this pass.
        mCanvas = canvas;
        drawBigRect();
        drawX();
        drawTriangleY();
        mCanvas.drawPosText("y", new float[]{mWidth / 2 + 20, 50}, paintArrow);
        mCanvas.drawLine(mWidth / 2, 20, mWidth / 2, mHeight - 20, paintArrow);
        drawTriangleX();
        mCanvas.drawPosText("x", new float[]{mWidth - 50, mHeight / 2 - 20}, paintArrow);
        // From here on, (0,0) is the view centre, so tick, label and dot offsets are relative to
        // the origin, and a negative y is above it.
        mCanvas.translate(centerX, centerY);
        drawOrigin();
        drawScale(maxX, maxY);
        drawMaximumOffsetCoordinates(maxX, maxY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    /**
     * 画大矩形
     */
    private void drawBigRect() {
        paintBigRect = new Paint();
        paintBigRect.setTextSize(50);
        paintBigRect.setColor(Color.BLACK);
        paintBigRect.setStrokeWidth(7);
        paintBigRect.setStyle(Paint.Style.STROKE);
        mCanvas.drawRect(0, 0, mWidth, mHeight, paintBigRect);
    }

    /**
     * 画小矩形
     */
    private void drawSmallRect() {
        paintSmallRect = new Paint();
        paintSmallRect.setTextSize(50);
        paintSmallRect.setColor(Color.GRAY);
        paintSmallRect.setStrokeWidth(1);
        paintSmallRect.setStyle(Paint.Style.STROKE);
        mCanvas.drawRect(60, 70, mWidth - 60, mHeight - 70, paintSmallRect);
    }

    /**
     * Also creates paintArrow, which the triangles, the y axis, the axis letters and the ticks use
     * afterwards, so this must run before them.
     */
    private void drawX() {
        paintArrow = new Paint();
        paintArrow.setTextSize(50);
        paintArrow.setColor(Color.GRAY);
        paintArrow.setStrokeWidth(3);
        paintArrow.setStyle(Paint.Style.FILL);
        mCanvas.drawLine(20, mHeight / 2, mWidth - 20, mHeight / 2, paintArrow);
    }

    /**
     * 画Y轴上的三角
     */
    private void drawTriangleY() {
        Path path = new Path();
        // Tip sits at y=20, where the y axis starts; the base is 20 px lower and 20 px wide.
        path.moveTo(mWidth / 2, 20);
        path.lineTo(mWidth / 2 + 10, 40);
        path.lineTo(mWidth / 2 - 10, 40);
        path.lineTo(mWidth / 2, 20);
        path.close();
        mCanvas.drawPath(path, paintArrow);
    }

    /**
     * 画x轴上的三角
     */
    private void drawTriangleX() {
        Path path = new Path();
        path.moveTo(mWidth - 20, mHeight / 2);
        path.lineTo(mWidth - 40, mHeight / 2 + 10);
        path.lineTo(mWidth - 40, mHeight / 2 - 10);
        path.lineTo(mWidth - 20, mHeight / 2);
        path.close();
        mCanvas.drawPath(path, paintArrow);
    }

    /**
     * 画原点处的0
     */
    private void drawOrigin() {
        paintOrigin = new Paint();
        paintOrigin.setTextSize(30);
        paintOrigin.setColor(Color.GRAY);
        paintOrigin.setStrokeWidth(3);
        paintOrigin.setStyle(Paint.Style.FILL);
        mCanvas.drawText("0", 5, 33, paintOrigin);

    }

    /**
     * Ticks sit at -120, 0 and 120 px on x, and at -80, 0 and 80 px on y. Each end tick is
     * labelled with changeMax of the value, or with 1 and -1 when the value is zero. Example:
     * X=1.3 gives labels 3 and -3.
     */
    private void drawScale(double X, double Y) {
        //x轴上的刻度
        for (int i = -120; i < 130; i = i + 120) {
            mCanvas.drawLine(i, -12, i, 0, paintArrow);
        }
        if (X != 0) {
            mCanvas.drawText(String.valueOf(changeMax(X)),
                    110, 40, paintOrigin);
            mCanvas.drawText(String.valueOf(-changeMax(X)),
                    -150, 40, paintOrigin);
            // When X is zero, coordinateX keeps its earlier value. The dot code divides by it only
            // when x is non-zero, which means X was non-zero here too.
            coordinateX = changeMax(X);
        } else {
            mCanvas.drawText("1",
                    110, 40, paintOrigin);
            mCanvas.drawText("-1",
                    -150, 40, paintOrigin);
        }
        //y轴上的刻度
        for (int i = -80; i <= 80; i = i + 80) {
            mCanvas.drawLine(0, i, 12, i, paintArrow);
        }
        if (Y != 0) {
            mCanvas.drawText(String.valueOf(changeMax(Y)),
                    -40, -70, paintOrigin);
            mCanvas.drawText(String.valueOf(-changeMax(Y)),
                    -55, 90, paintOrigin);
            coordinateY = changeMax(Y);
        } else {
            mCanvas.drawText("1",
                    -40, -70, paintOrigin);
            mCanvas.drawText("-1",
                    -55, 90, paintOrigin);
        }
    }

    private void drawMaximumOffsetCoordinates(double X, double Y) {
        paintOffset = new Paint();
        paintOffset.setTextSize(50);
        paintOffset.setColor(Color.RED);
        paintOffset.setStrokeWidth(3);
        paintOffset.setStyle(Paint.Style.FILL);
        // Converts the double to a float by way of its text form.
        float x = Float.parseFloat(X + "");
        float y = Float.parseFloat(Y + "");
        if (isFirstSetValue) {
            if (x > 0) {
                if (y > 0) {
                    // Each branch gives x/coordinateX*120 across and -y/coordinateY*80 down.
                    // Example: x=1.3 with coordinateX=3 gives 52 px, and y=-0.5 with coordinateY=1
                    // gives 40 px below the origin.
                    mCanvas.drawCircle(((x / (float) coordinateX) * 120), ((y / (float) coordinateY) * -80),
                            8, paintOffset);
                } else if (y < 0) {
                    mCanvas.drawCircle((x / (float) coordinateX) * 120, (-y / (float) coordinateY) * 80,
                            8, paintOffset);
                } else {
                    mCanvas.drawCircle((x / (float) coordinateX) * 120, 0,
                            8, paintOffset);
                }
            } else if (x < 0) {
                if (y > 0) {
                    mCanvas.drawCircle((-x / (float) coordinateX) * -120, (y / (float) coordinateY) * -80,
                            8, paintOffset);
                } else if (y < 0) {
                    mCanvas.drawCircle((-x / (float) coordinateX) * -120, (-y / (float) coordinateY) * 80,
                            8, paintOffset);
                } else {
                    mCanvas.drawCircle((-x / (float) coordinateX) * -120, 0,
                            8, paintOffset);
                }
            } else {
                if (y > 0) {
                    mCanvas.drawCircle(0, (y / (float) coordinateY) * -80,
                            8, paintOffset);
                } else if (y < 0) {
                    mCanvas.drawCircle(0, (-y / (float) coordinateY) * 80,
                            8, paintOffset);
                } else {
                    mCanvas.drawCircle(0, 0,
                            8, paintOffset);
                }
            }
        }
    }


    /**
     * Marks that a value exists, stores the point, and asks for a redraw, so the scale and the dot
     * are recomputed in the next onDraw.
     */
    public void refreshBean(double x, double y) {
        isFirstSetValue=true;
        maxX = x;
        maxY = y;
        invalidate();
    }

    /**
     * Doubles the magnitude and rounds up, so the point never lies beyond the end tick. Example:
     * 1.3 becomes 2.6 and then 3, and -0.4 becomes 0.8 and then 1.
     */
    private int changeMax(double X) {
        double max = Math.abs(X);
        return (int) Math.ceil(max * 2);
    }

}
