/*
 * Holds a follow request's reply: a result code, a message and a boolean data flag. It has getters
 * but no setters, so unset fields read 0, null and false.
 */
package com.elvinix.home.search.data;

public class FollowResultBean {

    private int result;
    private String message;
    private boolean data;


    public int getResult() {
        return result;
    }


    public String getMessage() {
        return message;
    }


    public boolean isData() {
        return data;
    }

    @Override
    public String toString() {
        return "FollowResultBean{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
