package com.dynatrace.android.instrumentation.filter;

/**
 * Decides by the fully-qualified class name (dotted form) whether a class is filtered out.
 */
@FunctionalInterface
public interface ClassLevelFilter {

    /**
     * @return true if the class is filtered out
     */
    boolean filter(String className);
}
