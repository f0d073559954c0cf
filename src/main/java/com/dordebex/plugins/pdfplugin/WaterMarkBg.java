/*
 * Overlays an Activity's content with repeated text drawn at an angle. show adds a match-parent
 * FrameLayout carrying a WaterMarkDrawable on top of android.R.id.content, so the marks cover the
 * existing views. Each time it draws, the drawable tiles every label across rotated rows.
 */
package com.dordebex.plugins.pdfplugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

/*添加水印*/
public class WaterMarkBg {
    private Context context;
    private List<String> labels;
    private int mTextColor;
    private float mRotation;
    private float mTextSize;

    private Paint paint = new Paint();

    public WaterMarkBg(Context context, List<String> labels, int textColor, float rotation, float textSize) {
        this.labels = labels;
        this.context = context;
        this.mTextColor = textColor;
        this.mRotation = rotation;
        this.mTextSize = textSize;
    }


    public void show(Activity activity) {
        //注意获取 decodeView的方式
        ViewGroup decode = (ViewGroup) activity.findViewById(android.R.id.content);
        int waterMarkTag = 123456;
        // Finding a view with this id means the overlay was already added, so each Activity gets
        // at most one watermark layer.
        if (decode.findViewById(waterMarkTag) != null) {
            return;
        }

        WaterMarkDrawable drawable = new WaterMarkDrawable();
        drawable.labels = labels;
        drawable.mTextColor = mTextColor;
        drawable.mTextSize = mTextSize;
        drawable.mRotation = mRotation;

        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setId(waterMarkTag);

        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        frameLayout.setBackground(drawable);

        // Added last, the layer sits above the content view's earlier children.
        decode.addView(frameLayout);
    }

    private static class WaterMarkDrawable extends Drawable {
        private List<String> labels;
        private int mTextColor;
        private float mRotation;
        private float mTextSize;

        private Paint mPaint = new Paint();

        @Override
        public void draw(Canvas canvas) {
            // Uses right and bottom as the size, which match width and height while the bounds
            // start at 0.
            int width = getBounds().right;
            int height = getBounds().bottom;
            //设置背景颜色
            String color = "#00000000";
            canvas.drawColor(Color.parseColor(color));

            mPaint.setColor(mTextColor);
            mPaint.setAntiAlias(true); // 防锯齿

            mPaint.setTextSize(ConvertUtils.sp2px(mTextSize));
            canvas.save();

            // The rotation pivots on the top-left corner, so rows start at x = -width to keep the
            // turned area covered; save and restore undo the rotation.
            canvas.rotate(mRotation);
            // The tile width comes from the last iteration: it is the width of the last label, or
            // of the one before it when the last has fewer characters. For example, [abcd, ab]
            // measures abcd.
            float textTotalWith = 0;
            for (int i = 0; i < labels.size(); i++) {
                if (i > 0) {
                    if (labels.get(i).length() < labels.get(i - 1).length()) {
                        textTotalWith = mPaint.measureText(labels.get(i - 1));
                        continue;
                    }
                }
                textTotalWith = mPaint.measureText(labels.get(i));
            }

            // Rows start at height/10 and step by height/10 + 80, so a height of 1000 gives y =
            // 100, 280, 460, 640, 820 and 1000.
            int textSpareHeight = height / 10;
            int textSpareWidth = 100;
            int textTop = textSpareHeight;
            int row = 0;
            for (int y = textTop; y <= height; y += textSpareHeight + 80) {
                // 奇数行向右错开一个文字宽度
                float x = -width + textTotalWith * (row % 2);
                // Within a row, each label is drawn 50 px below the previous one at the same x,
                // and then x moves on by the tile width plus 100 px.
                while (x < width) {
                    int leftInc = 0;
                    for (String label : labels) {
                        canvas.drawText(label, x, y + leftInc, mPaint);
                        leftInc += 50;
                    }
                    x += textTotalWith + textSpareWidth;
                }
                row++;
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int i) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return 0;
        }

        public static int sp2px(Context context, float spValue) {
            final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
            return (int) (spValue * fontScale + 0.5f);
        }

    }
}
