/*
 * Hands out request tags from one process-wide atomic counter.
 */
package com.elvinix.baidu.eye;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 鹰眼轨迹请求的辅助方法
 */
public class EyeUtils {

    private static final AtomicInteger mSequenceGenerator = new AtomicInteger();

    /**
     * 请求标识，每次取一个新的值，用来区分各次轨迹查询
     */
    public static int getTag() {
        // Starts at 1, and concurrent callers each get a distinct value.
        return mSequenceGenerator.incrementAndGet();
    }
}
