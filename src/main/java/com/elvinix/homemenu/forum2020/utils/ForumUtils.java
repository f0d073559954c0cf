package com.elvinix.homemenu.forum2020.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Helpers of the community screens.
 */
public class ForumUtils {

    /**
     * Decodes a nickname or a content that was sent URL-encoded (UTF-8). A null value or a bad
     * escape throws, which the callers catch.
     */
    public static String contentUrlDecode(String content) throws UnsupportedEncodingException {
        return URLDecoder.decode(content, "utf-8");
    }
}
