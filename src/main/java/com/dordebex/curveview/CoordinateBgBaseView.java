/*
 * Keeps the vertical scale shared by the curve views. On each size change it stores the view's
 * width and height, then works out a step and a band count from mMaxValue. Subclasses read mWidth,
 * mHeight, mMaxValue, mStep and mLineNum when drawing. They call calculateLineNum again whenever
 * they change mMaxValue.
 */
package com.dordebex.curveview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class CoordinateBgBaseView extends View {

    protected int mWidth,//整个坐标系的宽和高
            mHeight;

    protected int mMaxValue = 120,//最大值
            mStep = 10;//每一层最大值;

    protected int mLineNum;//坐标轴分层数量：总数/每一层的最大值

    protected int mLevel1 = 35;//35以内 每层5
    protected int mLevel2 = 80;//35~80 每层10
    protected int mLevel3 = 120;//80~120，每层15
    protected int mLevel4 = 200;//200以内 每层20，最大200
    private Paint mPaintLine;

    public CoordinateBgBaseView(Context context) {
        super(context);
    }

    public CoordinateBgBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinateBgBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CoordinateBgBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        mWidth = width;
        mHeight = height;

        calculateLineNum();
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    /**
     * Picks the step from the level that mMaxValue falls in, then divides with truncation. For
     * example, 120 is not above mLevel3, so the step is 15 and there are 8 bands; 200 gives step
     * 20 and 10 bands; 3 gives 3/5 = 0 bands.
     */
    protected void calculateLineNum() {
        if (mMaxValue <= mLevel1) {
            mStep = 5;
        } else if (mMaxValue <= mLevel2) {
            mStep = 10;
        } else if (mMaxValue <= mLevel3) {
            mStep = 15;
        } else {
            mStep = 20;
        }
        mLineNum = mMaxValue / mStep;
        // Raising 0 to 1 keeps later divisions by mLineNum, both in onDraw and in getScale, from
        // dividing by zero.
        if (mLineNum == 0) {
            mLineNum = 1;//分层数量不为0才有效
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
