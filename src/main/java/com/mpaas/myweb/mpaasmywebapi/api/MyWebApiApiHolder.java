/*
 * Empty final class; it declares nothing and cannot be extended.
 */
package com.mpaas.myweb.mpaasmywebapi.api;

public final class MyWebApiApiHolder {
}
