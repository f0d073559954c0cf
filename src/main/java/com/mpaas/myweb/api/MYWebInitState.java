/*
 * Two process-wide volatile flags, both false until some code sets them.
 */
package com.mpaas.myweb.api;

public class MYWebInitState {

    public volatile static boolean sIsInited = false;
    public volatile static boolean sInitResult = false;
}
