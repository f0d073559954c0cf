package com.alipay.mywebview.sdk.extension;

import java.util.Map;

/**
 * SDK 监控的无响应回调
 */
public interface OnNoRespondingListener {

  /**
   * SDK 检测到页面主线程的卡顿情况，SDK 会将 javascript 堆栈进行上报
   *
   * @param jsStackInfo 卡顿堆栈信息
   */
  void onNoResponding(Map<String, Object> jsStackInfo);

  /**
   * 渲染线程卡顿监控
   * @param info js handleID and calltime 阻塞js调用信息
   */
  void onRenderAnrAlarm(Map<String, Object> info);

}
