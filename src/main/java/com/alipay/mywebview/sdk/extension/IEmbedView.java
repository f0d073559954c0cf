package com.alipay.mywebview.sdk.extension;

import android.graphics.Bitmap;
import android.view.View;

/**
 * SDK 定义的原生组件方法
 */
public interface IEmbedView {

  /**
   * 获取自定义组件 View
   * @return
   */
  View getView();

  /**
   * 对于渲染在硬件 Surface 的图层, 需要获取当前的 bitmap 态内容进行保存, 这样在滚动的时候可以显示。
   * <p>
   * 对于渲染都在 Android 层的 View，由于跨层的问题，所以 SDK 不应该做获取，View 层应补充具体代码实现。
   *
   * @return View 的一帧画面
   */
  Bitmap getSnapShot();
}
