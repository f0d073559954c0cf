package com.elvinix.homemenu.forum2020.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet whose window is held to a set height and which opens at a set peek height, so a
 * long list inside it scrolls instead of growing the sheet.
 */
public class FixHeightBottomSheetDialog extends BottomSheetDialog {

    private int mPeekHeight;
    private int mMaxHeight;

    public FixHeightBottomSheetDialog(Context context) {
        super(context);
    }

    public FixHeightBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setPeekHeight(int peekHeight) {
        mPeekHeight = peekHeight;
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mMaxHeight > 0) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, mMaxHeight);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        if (mPeekHeight > 0) {
            getBehavior().setPeekHeight(mPeekHeight);
        }
    }
}
