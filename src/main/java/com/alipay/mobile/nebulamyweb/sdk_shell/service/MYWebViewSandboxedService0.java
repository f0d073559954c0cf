/*
 * Subclass that adds nothing to BaseMYWebViewService's behaviour.
 */
package com.alipay.mobile.nebulamyweb.sdk_shell.service;

public class MYWebViewSandboxedService0 extends BaseMYWebViewService {
}
