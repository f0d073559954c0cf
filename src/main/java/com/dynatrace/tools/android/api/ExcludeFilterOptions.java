package com.dynatrace.tools.android.api;

/**
 * One exclusion filter: three regular expressions, searched in the class name, the method name and
 * the method descriptor. A filter that leaves the method name and descriptor at ".*" excludes whole
 * classes.
 */
public interface ExcludeFilterOptions {

    /**
     * Specifies the regex for the fully-qualified class name.
     */
    String getClassName();

    /**
     * Specifies the regex for the method name.
     */
    String getMethodName();

    /**
     * Specifies the regex for the method descriptor.
     */
    String getMethodDescription();
}
