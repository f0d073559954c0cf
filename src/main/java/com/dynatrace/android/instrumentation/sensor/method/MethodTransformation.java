package com.dynatrace.android.instrumentation.sensor.method;

import org.objectweb.asm.tree.MethodNode;

/**
 * Changes the code of a matched method. freeLocalIndex is the local variable slot of the method's
 * first parameter (1 for instance methods, 0 for static ones).
 */
@FunctionalInterface
public interface MethodTransformation {

    void transformMethod(MethodNode method, int freeLocalIndex);
}
