/*
 * Exposes one permission name as a nested string constant.
 */
package com.elvinix;

public final class Manifest {
    public static final class permission {
        /**
         * As a static final String, this constant is inlined into referencing classes at compile
         * time.
         */
        public static final String elvinix = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.elvinix";
    }
}
