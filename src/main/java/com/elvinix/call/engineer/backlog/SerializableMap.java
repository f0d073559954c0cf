/*
 * Mutable box for a map of counts; serializing it succeeds only if the map set here is itself
 * serializable.
 */
package com.elvinix.call.engineer.backlog;

import java.io.Serializable;
import java.util.Map;

/**
 * 把各类待办数量的 Map 包成 Serializable，经 Bundle 传给今日待办页
 */
public class SerializableMap implements Serializable {

    private Map<String, Integer> map;

    public Map<String, Integer> getMap() {
        return map;
    }

    public void setMap(Map<String, Integer> map) {
        this.map = map;
    }
}
