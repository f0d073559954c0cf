package com.elvinix.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * BottomSheetDialog that can open at a given peek height and grow no taller than a given maximum,
 * and that hands out its sheet behaviour, e.g. to make the sheet impossible to swipe away.
 */
public class StrongBottomSheetDialog extends BottomSheetDialog {

    public StrongBottomSheetDialog(Context context) {
        super(context);
    }

    public StrongBottomSheetDialog(Context context, int peekHeight, int maxHeight) {
        super(context);
        getBehavior().setPeekHeight(peekHeight);
        getBehavior().setMaxHeight(maxHeight);
    }

    public BottomSheetBehavior<FrameLayout> getBottomSheetBehavior() {
        return getBehavior();
    }
}
