// Test stand-in for the agent's com.dynatrace.android.callback.Callback: the static hooks that
// instrumented code calls. Each records its call in CALLS.
package com.dynatrace.android.callback;

import android.app.Application;
import android.view.MenuItem;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Each hook appends a short label to one static list, so the test that ran the instrumented code
 * can compare the exact order of hooks with an expected list.
 */
public final class Callback {
    /**
     * Static and shared by every test in the JVM, so tests clear it first; it is a plain
     * ArrayList, so the order of entries is the order of calls.
     */
    public static final List<String> CALLS = new ArrayList<>();

    public static void onClick_ENTER(View view) { CALLS.add("onClick_ENTER"); }
    public static void onClick_EXIT() { CALLS.add("onClick_EXIT"); }
    /**
     * The position is appended so a test can check that the instrumented code passed the
     * listener's own argument, e.g. "onItemClick_ENTER 3".
     */
    public static void onItemClick_ENTER(View view, int position) { CALLS.add("onItemClick_ENTER " + position); }
    public static void onItemClick_EXIT() { CALLS.add("onItemClick_EXIT"); }
    public static void onItemSelected_ENTER(View view, int position) { CALLS.add("onItemSelected_ENTER " + position); }
    public static void onItemSelected_EXIT() { CALLS.add("onItemSelected_EXIT"); }
    public static void onMenuItemClick_ENTER(MenuItem item) { CALLS.add("onMenuItemClick_ENTER"); }
    public static void onMenuItemClick_EXIT() { CALLS.add("onMenuItemClick_EXIT"); }
    public static void onOptionsItemSelected_ENTER(MenuItem item) { CALLS.add("onOptionsItemSelected_ENTER"); }
    public static void onOptionsItemSelected_EXIT() { CALLS.add("onOptionsItemSelected_EXIT"); }
    public static void onPageSelected_ENTER(int position) { CALLS.add("onPageSelected_ENTER " + position); }
    public static void onPageSelected_EXIT() { CALLS.add("onPageSelected_EXIT"); }
    /**
     * The runtime class name is recorded, so a test can tell which Application subclass ran the
     * hook, e.g. "onCreate sample.Samples$App".
     */
    public static void onCreate(Application application) { CALLS.add("onCreate " + application.getClass().getName()); }

    public static void openConnection(URLConnection connection) { CALLS.add("openConnection"); }
    public static void newInstance(HttpURLConnection connection) { CALLS.add("newInstance"); }

    /**
     * The call is recorded before delegating, so the real request still happens; an IOException
     * from the connection propagates after the entry is already in CALLS.
     */
    public static int getResponseCode(HttpURLConnection connection) throws IOException {
        CALLS.add("getResponseCode");
        return connection.getResponseCode();
    }

    public static InputStream getInputStream(HttpURLConnection connection) throws IOException {
        CALLS.add("getInputStream");
        return connection.getInputStream();
    }

    /**
     * This overload and the two URLConnection overloads below only delegate and record nothing, so
     * a web request test sees just openConnection, getResponseCode and getInputStream.
     */
    public static OutputStream getOutputStream(HttpURLConnection connection) throws IOException {
        return connection.getOutputStream();
    }

    public static InputStream getInputStream(URLConnection connection) throws IOException {
        return connection.getInputStream();
    }

    public static OutputStream getOutputStream(URLConnection connection) throws IOException {
        return connection.getOutputStream();
    }
}
