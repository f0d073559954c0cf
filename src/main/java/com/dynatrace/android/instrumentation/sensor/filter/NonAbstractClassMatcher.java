/*
 * Accepts a class only when it is concrete and rootClass is the same type or a supertype of it.
 * Interfaces report the abstract modifier, so they always fail.
 */
package com.dynatrace.android.instrumentation.sensor.filter;

import java.lang.reflect.Modifier;
import java.util.function.Predicate;

public class NonAbstractClassMatcher implements Predicate<Class<?>> {

    private final Class<?> rootClass;

    public NonAbstractClassMatcher(Class<?> rootClass) {
        this.rootClass = rootClass;
    }

    @Override
    public boolean test(Class<?> clazz) {
        int mod = clazz.getModifiers();
        return (!Modifier.isAbstract(mod)) && (rootClass.isAssignableFrom(clazz));
    }
}
