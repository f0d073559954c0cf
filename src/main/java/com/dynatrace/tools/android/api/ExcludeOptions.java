package com.dynatrace.tools.android.api;

import com.dynatrace.android.instrumentation.filter.ClassExclusionFilter;
import com.dynatrace.android.instrumentation.filter.ClassLevelFilter;
import com.dynatrace.android.instrumentation.filter.CustomClassExclusionFilter;
import com.dynatrace.android.instrumentation.filter.CustomMethodExclusionFilter;
import com.dynatrace.android.instrumentation.filter.MethodExclusionFilter;
import com.dynatrace.android.instrumentation.filter.MethodLevelFilter;
import com.dynatrace.android.instrumentation.filter.PackageExclusionFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules that exclude classes and methods from instrumentation. The lists may be empty, but not
 * null.
 */
public interface ExcludeOptions {

    /**
     * Specifies the packages (and their subpackages) whose classes are excluded.
     */
    List<String> getPackages();

    /**
     * Specifies the fully-qualified names of the classes (and their inner classes) that are excluded.
     */
    List<String> getClasses();

    /**
     * Specifies the methods that are excluded, as fully-qualified class name + "." + method name.
     */
    List<String> getMethods();

    /**
     * Specifies the regex based exclusion filters.
     */
    List<? extends ExcludeFilterOptions> getFilters();

    /**
     * The class filters for the ExclusionManager: packages, classes, and the exclusion filters that
     * only restrict the class name. Each call returns a new list, which the ExclusionManager may
     * extend.
     */
    default List<ClassLevelFilter> getClassLevelFilter() {
        List<ClassLevelFilter> filters = new ArrayList<>();
        getPackages().forEach(packageName -> filters.add(new PackageExclusionFilter(packageName)));
        getClasses().forEach(className -> filters.add(new ClassExclusionFilter(className)));
        for (ExcludeFilterOptions filter : getFilters()) {
            if (isClassFilter(filter)) {
                filters.add(new CustomClassExclusionFilter(filter.getClassName()));
            }
        }
        return filters;
    }

    /**
     * The method filters for the ExclusionManager: methods, and the exclusion filters that restrict
     * the method name or descriptor.
     */
    default List<MethodLevelFilter> getMethodLevelFilter() {
        List<MethodLevelFilter> filters = new ArrayList<>();
        getMethods().forEach(methodName -> filters.add(new MethodExclusionFilter(methodName)));
        for (ExcludeFilterOptions filter : getFilters()) {
            if (!isClassFilter(filter)) {
                filters.add(new CustomMethodExclusionFilter(filter.getClassName(), filter.getMethodName(), filter.getMethodDescription()));
            }
        }
        return filters;
    }

    /**
     * A filter that keeps the ".*" default for both the method name and the descriptor matches
     * every method, so it excludes the class as a whole.
     */
    static boolean isClassFilter(ExcludeFilterOptions filter) {
        return filter.getMethodName().equals(".*") && filter.getMethodDescription().equals(".*");
    }
}
