package com.dynatrace.android.instrumentation.sensor.method;

import org.objectweb.asm.tree.MethodNode;

/**
 * A sensor for method bodies: the filter picks the methods, the transformation instruments them.
 */
public interface MethodSensor extends MethodFilter, MethodTransformation {

    /**
     * Instance methods keep this in slot 0, so their parameters start at slot 1. Static methods
     * start at slot 0.
     */
    default void transformMethod(MethodNode method, boolean isInstanceMethod) {
        transformMethod(method, isInstanceMethod ? 1 : 0);
    }
}
