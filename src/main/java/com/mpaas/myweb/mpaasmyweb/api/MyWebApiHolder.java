/*
 * Empty final class with no members; it cannot be subclassed.
 */
package com.mpaas.myweb.mpaasmyweb.api;

public final class MyWebApiHolder {
}
