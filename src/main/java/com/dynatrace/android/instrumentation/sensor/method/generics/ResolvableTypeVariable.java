/*
 * Resolves a type variable through a link supplied by a subclass's extends clause, or else to the
 * variable's erased bound.
 */
package com.dynatrace.android.instrumentation.sensor.method.generics;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.TypeVariable;

import org.objectweb.asm.Type;

class ResolvableTypeVariable implements ResolvableType {
    private TypeVariable<? extends Class<?>> genericType;
    private ResolvableType resolvableType;

    ResolvableTypeVariable(TypeVariable<? extends Class<?>> genericType) {
        this(genericType, null);
    }

    ResolvableTypeVariable(TypeVariable<? extends Class<?>> genericType, ResolvableType resolvableType) {
        this.genericType = genericType;
        this.resolvableType = resolvableType;
    }

    /**
     * Follows first bounds through chained variables, so <T extends S, S extends Number> gives
     * Number; a parameterized bound such as Comparable<T> yields its raw class.
     */
    private Type getBoundType() {
        java.lang.reflect.Type bound = this.genericType.getBounds()[0];
        while (bound instanceof TypeVariable) {
            bound = ((TypeVariable) bound).getBounds()[0];
        }

        if (bound instanceof Class) {
            return Type.getType(((Class) bound));
        } else if (bound instanceof ParameterizedType) {
            return Type.getType(((Class) ((ParameterizedType) bound).getRawType()));
        } else {
            throw new UnsupportedOperationException("unsupported type " + bound.getClass().getName());
        }
    }

    @Override
    public Type resolve(Class<?> methodOwner) {
        // From the class that declares the variable, the erased bound is what its descriptor
        // shows, so the link is skipped there; from any other owner the link supplies the more
        // specific type.
        if (resolvableType != null && !methodOwner.equals(genericType.getGenericDeclaration())) {
            // in case of super class extends more concrete type (more specified generic parameter)
            return resolvableType.resolve(methodOwner);
        }

        return getBoundType();
    }
}
