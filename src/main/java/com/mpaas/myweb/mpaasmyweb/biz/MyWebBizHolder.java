/*
 * Final class with no fields or methods, so it holds no state.
 */
package com.mpaas.myweb.mpaasmyweb.biz;

public final class MyWebBizHolder {
}
