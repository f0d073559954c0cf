/*
 * Collects the exclusion rules of one configuration: string lists of packages, classes and
 * methods, plus a list of ExcludeFilterOptions filled by filter blocks. The public constructor
 * starts with empty lists and keeps the Instantiator that filter uses to create each new filter.
 * The copy constructor makes independent copies of the lists and of every filter. The getters hand
 * out the live lists, and entries are checked later by VerificationUtil, not here.
 */
package com.dynatrace.tools.android.dsl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.gradle.api.Action;
import org.gradle.internal.reflect.Instantiator;

public class ExcludeOptions implements Serializable, com.dynatrace.tools.android.api.ExcludeOptions {
    /**
     * Transient, so it is left out of serialization; only the public constructor sets it, and
     * filter needs it to be non-null.
     */
    transient private Instantiator instantiator = null;
    private List<String> packages;
    private List<String> classes;
    private List<String> methods;
    private List<ExcludeFilterOptions> filters;

    /**
     * Keeps the given lists as they are, without copying them.
     */
    ExcludeOptions(List<String> packages, List<String> classes, List<String> methods, List<ExcludeFilterOptions> filters) {
        this.packages = packages;
        this.classes = classes;
        this.methods = methods;
        this.filters = filters;
    }

    /**
     * @param instantiator - it is used inside filter(..) to create ExcludeFilterOptions configurations
     */
    public ExcludeOptions(Instantiator instantiator) {
        this(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        this.instantiator = instantiator;
    }

    ExcludeOptions(ExcludeOptions options) {
        // The new lists and new filter objects mean later changes to the copy leave the source
        // untouched; instantiator stays null in the copy.
        this(new ArrayList<>(options.packages), new ArrayList<>(options.classes), new ArrayList<>(options.methods),
                options.filters.stream().map(ExcludeFilterOptions::new).collect(Collectors.toList()));
    }

    /**
     * Duplicates and blank names are accepted here, and entries are only ever appended, never
     * replaced.
     */
    public void packages(String packageName) {
        this.packages.add(packageName);
    }

    /**
     * The varargs form appends the names in argument order.
     */
    public void packages(String... packageNames) {
        this.packages.addAll(Arrays.asList(packageNames));
    }

    public void classes(String className) {
        this.classes.add(className);
    }

    public void classes(String... classNames) {
        this.classes.addAll(Arrays.asList(classNames));
    }

    public void methods(String methodName) {
        this.methods.add(methodName);
    }

    public void methods(String... methodNames) {
        this.methods.addAll(Arrays.asList(methodNames));
    }

    /**
     * The filter is created and configured by the action, and only then appended, so an action
     * that throws adds nothing.
     */
    public void filter(Action<? super ExcludeFilterOptions> action) {
        ExcludeFilterOptions options = instantiator.newInstance(ExcludeFilterOptions.class);
        action.execute(options);
        filters.add(options);
    }

    public List<String> getPackages() {
        return packages;
    }

    public List<String> getClasses() {
        return classes;
    }

    public List<String> getMethods() {
        return methods;
    }

    /**
     * Returns the live list that filter appends to, so callers see every later addition.
     */
    public List<ExcludeFilterOptions> getFilters() {
        return filters;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExcludeOptions)) return false;
        ExcludeOptions that = (ExcludeOptions) o;
        return Objects.equals(packages, that.packages) &&
                Objects.equals(classes, that.classes) &&
                Objects.equals(methods, that.methods) &&
                Objects.equals(filters, that.filters);
    }

    @Override
    public String toString() {
        return "ExcludeOptions{" +
                "packages=" + packages +
                ", classes=" + classes +
                ", methods=" + methods +
                ", filters=" + filters +
                '}';
    }
}
