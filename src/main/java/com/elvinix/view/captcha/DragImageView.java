/*
 * Stacks a PuzzleView, a SeekBar running from 0 to SEEK_MAX and a tip TextView, top to bottom.
 * Each slider move becomes a 0 to 1 fraction that PuzzleView uses to place the piece. On release
 * the view asks PuzzleView for the piece position in picture pixels and passes it to the listener.
 * setUp loads a picture and resets everything, fail sends the slider back for another try, and ok
 * locks the slider where it stopped.
 */
package com.elvinix.view.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Slider puzzle: the captcha picture with the loose piece over it, a slider under them that moves
 * the piece sideways, and a tip line. Letting go of the slider reports the piece's left edge in
 * the picture's own pixels to the drag listener.
 */
public class DragImageView extends LinearLayout {
    /**
     * Number of slider steps; more steps give finer positions, e.g. 1000 steps over a 300 px free
     * width is 0.3 px per step.
     */
    private static final int SEEK_MAX = 1000;

    private PuzzleView mPuzzleView;
    private SeekBar mSeekBar;
    private TextView mTipView;
    private DragListenner mDragListenner;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mPuzzleView = new PuzzleView(context);
        addView(mPuzzleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mSeekBar = new SeekBar(context);
        mSeekBar.setMax(SEEK_MAX);
        addView(mSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTipView = new TextView(context);
        mTipView.setGravity(Gravity.CENTER);
        addView(mTipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showTip("向右拖动滑块完成拼图", Color.parseColor("#666666"));

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to 0..1, e.g. 250 gives 0.25, a quarter of the way across the free
                // width.
                mPuzzleView.setFraction(progress * 1f / SEEK_MAX);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mDragListenner != null) {
                    // Fires on every release, a release at 0 included, but only once a listener is
                    // set; the value does not depend on the view's size on screen.
                    mDragListenner.onDrag(mPuzzleView.getBlockLeft());
                }
            }
        });
    }

    /**
     * Shows a new picture and piece, with the slider back at the start.
     */
    public void setUp(Bitmap cover, Bitmap block) {
        mPuzzleView.setBitmaps(cover, block);
        // setBitmaps has already zeroed the fraction; this puts the thumb back at the start to
        // match.
        mSeekBar.setProgress(0);
        showTip("向右拖动滑块完成拼图", Color.parseColor("#666666"));
    }

    /**
     * false locks the slider, e.g. while no captcha is loaded.
     */
    public void setSBUnMove(boolean canMove) {
        mSeekBar.setEnabled(canMove);
    }

    public void ok() {
        // Disabling stops further drags, so the accepted answer stays where it is.
        mSeekBar.setEnabled(false);
        showTip("验证成功", Color.parseColor("#39bd63"));
    }

    public void fail() {
        // Changing the progress back to 0 also runs onProgressChanged, which returns the piece to
        // the left edge.
        mSeekBar.setProgress(0);
        showTip("验证失败，请重试", Color.parseColor("#ff2800"));
    }

    public void setDragListenner(DragListenner dragListenner) {
        this.mDragListenner = dragListenner;
    }

    private void showTip(String tip, int color) {
        mTipView.setText(tip);
        mTipView.setTextColor(color);
    }

    public interface DragListenner {
        /**
         * x runs from 0 up to the cover's width minus the piece's width.
         */
        void onDrag(double x);
    }

    /**
     * Draws the picture scaled to the view's width and the piece at fraction of the free width.
     */
    private static class PuzzleView extends View {
        private Bitmap mCover;
        private Bitmap mBlock;
        /**
         * Only the slider sets this, within 0..1; 0 keeps the piece at the left edge.
         */
        private float mFraction;
        private RectF mDst = new RectF();

        PuzzleView(Context context) {
            super(context);
        }

        void setBitmaps(Bitmap cover, Bitmap block) {
            mCover = cover;
            mBlock = block;
            mFraction = 0;
            // Layout is requested because the measured height depends on the new cover's aspect
            // ratio.
            requestLayout();
            invalidate();
        }

        void setFraction(float fraction) {
            mFraction = fraction;
            invalidate();
        }

        /**
         * The piece's left edge in the picture's pixels.
         */
        double getBlockLeft() {
            if (mCover == null || mBlock == null) {
                return 0;
            }
            // The free width is the cover's width minus the piece's width, so at 1 the piece's
            // right edge meets the picture's right edge; e.g. a 310 px cover, a 50 px piece and
            // 0.5 give 130.
            return mFraction * (mCover.getWidth() - mBlock.getWidth());
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Keeps the cover's aspect ratio at the given width, e.g. 600 wide for a 300 x 150
            // cover gives 300; with no cover the view takes no height, and max(1, ...) keeps a
            // zero-width bitmap from dividing by zero.
            int height = mCover == null ? 0 : width * mCover.getHeight() / Math.max(1, mCover.getWidth());
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mCover == null) {
                return;
            }
            // One scale serves both bitmaps, so the piece keeps its size and place relative to the
            // picture.
            float scale = getWidth() * 1f / mCover.getWidth();
            mDst.set(0, 0, getWidth(), mCover.getHeight() * scale);
            canvas.drawBitmap(mCover, null, mDst, null);
            if (mBlock != null) {
                // Turns the picture-pixel position into view pixels; the piece is always drawn
                // from the top edge.
                float left = (float) getBlockLeft() * scale;
                mDst.set(left, 0, left + mBlock.getWidth() * scale, mBlock.getHeight() * scale);
                canvas.drawBitmap(mBlock, (Rect) null, mDst, null);
            }
        }
    }
}
