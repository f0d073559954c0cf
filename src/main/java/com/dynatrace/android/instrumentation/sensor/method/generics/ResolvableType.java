package com.dynatrace.android.instrumentation.sensor.method.generics;

import org.objectweb.asm.Type;

/**
 * A type that is resolved to a concrete type as seen from the given method owner.
 */
interface ResolvableType {

    Type resolve(Class<?> methodOwner);
}
