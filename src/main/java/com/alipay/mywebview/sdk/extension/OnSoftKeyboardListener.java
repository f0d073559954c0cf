package com.alipay.mywebview.sdk.extension;

import android.webkit.ValueCallback;

/**
 * Text the user types comes back through the callback given to displaySoftKeyboard, not through
 * its return value.
 */
public interface OnSoftKeyboardListener {

  /**
   * 关闭软键盘
   * @return
   */
  boolean hideSoftKeyboard();

  /**
   * 结束输入法的组字输入，类比 hideSoftKeyboard。
   *
   * @return
   */
  boolean onFinishComposingText();

  /**
   * 显示软键盘
   *
   * @param inputText 已存在的文本
   * @param initType 软键盘类型
   * @param multiline 是否支持多行
   * @param cb 用户输入的文本回传
   * @return
   */
  boolean displaySoftKeyboard(
      String inputText, String initType, boolean multiline, ValueCallback<String> cb);

}
