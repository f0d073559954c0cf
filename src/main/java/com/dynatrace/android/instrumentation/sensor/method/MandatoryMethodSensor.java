package com.dynatrace.android.instrumentation.sensor.method;

import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * A method sensor whose method must be present in every matched class. A class that lacks it gets
 * a generated one.
 */
public interface MandatoryMethodSensor extends MethodSensor {

    /**
     * Generates the missing method for the class, already instrumented, or returns null when it
     * can't be added.
     */
    MethodNode transformForMissingMethod(ClassNode classNode, Class<?> sensorTargetClass, boolean failOnError);
}
