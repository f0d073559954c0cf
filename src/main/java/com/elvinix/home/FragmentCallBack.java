package com.elvinix.home;

/**
 * Callback through which a caller shows or hides a lucky-draw dialog.
 */
public interface FragmentCallBack {

    void showLuckyDrawDialog(boolean isShow);

}
