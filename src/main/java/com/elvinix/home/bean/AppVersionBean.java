/*
 * Carries a result code, a message and a VersionData payload. There are only getters, nothing in
 * the class assigns the fields, and toString nests VersionData's own output.
 */
package com.elvinix.home.bean;

public class AppVersionBean {
    private int result;
    private String message;
    private VersionData data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public VersionData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppVersionBean{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
