package com.dynatrace.android.instrumentation.filter;

/**
 * Decides by class name (dotted form), method name and method descriptor whether a method is
 * filtered out.
 */
@FunctionalInterface
public interface MethodLevelFilter {

    /**
     * @return true if the method is filtered out
     */
    boolean filter(String className, String methodName, String desc);
}
