// Stand-in for XPopup (not served): its Builder takes the popup settings and the custom popup to show.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;

public class XPopup {

    public static class Builder {

        private boolean moveUpToKeyboard = true;

        public Builder(Context context) {
        }

        public Builder moveUpToKeyboard(boolean moveUpToKeyboard) {
            this.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        public BottomPopupView asCustom(BottomPopupView popupView) {
            popupView.setMoveUpToKeyboard(moveUpToKeyboard);
            return popupView;
        }
    }
}
