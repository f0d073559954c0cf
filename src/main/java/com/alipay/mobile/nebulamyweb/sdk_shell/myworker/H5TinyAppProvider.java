/*
 * Declares an empty public class with no fields or methods.
 */
package com.alipay.mobile.nebulamyweb.sdk_shell.myworker;

public class H5TinyAppProvider {
}
