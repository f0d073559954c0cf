package com.alipay.mywebview.sdk.extension;

import java.util.Map;

/**
 * Tracer 追踪接口
 */
public interface OnTraceEventListener {

  /**
   * 对某个事件打点
   *
   * @param event 表示事件类型的常量
   * @param info 打点信息
   */
  void onTraceEvent(int event, String info);

  /**
   * @param event 表示事件类型的常量
   * @param info 打点信息
   */
  void onTraceEvent(int event, Map<String, String> info);

  /**
   * @param cmd CMD: here is int
   * @param textMsg content of the message
   */
  void OnWebviewMessageChannel(int cmd, long cmdWith, String textMsg);
}
