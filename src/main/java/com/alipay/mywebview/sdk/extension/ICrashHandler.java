package com.alipay.mywebview.sdk.extension;

/**
 * Tombstones and stack traces both arrive through one method, so implementations branch on the
 * first argument.
 */
public interface ICrashHandler {

  /**
   * SDK 会在以下两种情况回调，
   * 1. 获取到 tombStone 时，[parm_0] 为 success，[parm_1] 为 tombStone 内容
   * 2. 获取到 SDK 的堆栈时，[parm_0] 为 stack，[parm_1] 为 stackTrace 内容
   *
   * @param paramNameFor0 success or stack
   * @param paramValueFor0 上面情况1 下为 tombStone 内容，如果是情况2下为 stackTrace 内容
   */
  void onTraceNativeCrash(final String paramNameFor0, final String paramValueFor0);
}
