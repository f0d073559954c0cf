/*
 * Resolves to the ASM Type of one fixed class, whatever owner is passed to resolve.
 */
package com.dynatrace.android.instrumentation.sensor.method.generics;

import org.objectweb.asm.Type;

class ResolvableClass implements ResolvableType {
    private Class<?> resolutionResult;

    ResolvableClass(Class<?> resolutionResult) {
        this.resolutionResult = resolutionResult;
    }

    @Override
    public Type resolve(Class<?> methodOwner) {
        return Type.getType(resolutionResult);
    }
}
