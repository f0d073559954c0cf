/*
 * Describes one exclusion filter by class name, method name and method description, each starting
 * as .*. VerificationUtil rejects a blank field and also a filter whose three fields are all still
 * .*, so a build must change at least one. The setters have no set prefix, and the getters serve
 * the api interface.
 */
package com.dynatrace.tools.android.dsl;

import java.io.Serializable;
import java.util.Objects;

public class ExcludeFilterOptions implements Serializable, com.dynatrace.tools.android.api.ExcludeFilterOptions {
    private String className;
    private String methodName;
    private String methodDescription;

    public ExcludeFilterOptions() {
        this(".*",
                ".*",
                ".*");
    }

    /**
     * Takes the api interface, so any implementation can be copied; ExcludeOptions uses it to copy
     * each filter in its list.
     */
    ExcludeFilterOptions(com.dynatrace.tools.android.api.ExcludeFilterOptions options) {
        this(options.getClassName(), options.getMethodName(), options.getMethodDescription());
    }

    /**
     * Stores the strings as given; null or blank values are caught later by VerificationUtil, not
     * here.
     */
    ExcludeFilterOptions(String className, String methodName, String methodDescription) {
        this.className = className;
        this.methodName = methodName;
        this.methodDescription = methodDescription;
    }

    public String getClassName() {
        return className;
    }

    public void className(String className) {
        this.className = className;
    }

    public String getMethodName() {
        return methodName;
    }

    public void methodName(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodDescription() {
        return methodDescription;
    }

    public void methodDescription(String methodDescription) {
        this.methodDescription = methodDescription;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExcludeFilterOptions)) return false;
        ExcludeFilterOptions that = (ExcludeFilterOptions) o;
        // Objects.equals lets two null fields compare equal without throwing.
        return Objects.equals(className, that.className) &&
                Objects.equals(methodName, that.methodName) &&
                Objects.equals(methodDescription, that.methodDescription);
    }

    @Override
    public String toString() {
        return "ExcludeFilterOptions{" +
                "className='" + className + '\'' +
                ", methodName='" + methodName + '\'' +
                ", methodDescription='" + methodDescription + '\'' +
                '}';
    }
}
