/*
 * Callback reporting soft keyboard visibility and the related height difference.
 */
package com.elvinix.common.search;

/**
 * Brief Description:  软键盘状态监听接口
 */
public interface OnSoftKeyboardStateChangedListener {
    void OnSoftKeyboardStateChanged(boolean isKeyBoardVisible, int heightDifference);
}
