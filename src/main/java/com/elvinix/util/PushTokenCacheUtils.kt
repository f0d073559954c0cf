/*
 * Keeps a push token in memory, but reads prefer the registration ID cached in Hawk storage.
 */
package com.elvinix.util

import com.orhanobut.hawk.Hawk

object PushTokenCacheUtils {

    /**
     * 优先返回已缓存的极光推送注册ID，否则返回内存中的token
     */
    var token: String = ""
        get() {
            val jPushToken = Hawk.get<String>("jpush_registration_id")
            // A missing or empty cached ID falls back to the in-memory value.
            if (!jPushToken.isNullOrEmpty()) return jPushToken
            return field
        }
}
