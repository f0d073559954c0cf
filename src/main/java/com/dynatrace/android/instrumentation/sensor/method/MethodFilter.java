package com.dynatrace.android.instrumentation.sensor.method;

/**
 * Matches a method by its owner class, name and descriptor. allDescriptions asks to also accept
 * the descriptions the method has in the super interfaces of the owner (used for lambdas).
 */
@FunctionalInterface
public interface MethodFilter {

    boolean matchMethod(Class<?> methodOwner, String name, String descriptor, boolean allDescriptions);
}
