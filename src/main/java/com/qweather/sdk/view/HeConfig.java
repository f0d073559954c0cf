package com.qweather.sdk.view;

/**
 * The account the weather page is requested with: the public id and the key its requests are
 * signed with.
 */
public class HeConfig {
    private static String publicId;
    private static String appKey;

    public static String getPublicId() {
        return publicId;
    }

    public static String getAppKey() {
        return appKey;
    }
}
