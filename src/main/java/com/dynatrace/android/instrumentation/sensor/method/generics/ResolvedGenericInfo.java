/*
 * Turns a method's generic parameter and return types into ASM types as seen from a given owner,
 * using the map built by GenericTypeAnalyzer. Plain classes convert directly, and type variables
 * are looked up in the map and resolved for that owner.
 */
package com.dynatrace.android.instrumentation.sensor.method.generics;

import java.lang.reflect.Method;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.objectweb.asm.Type;

class ResolvedGenericInfo {
    private Map<TypeVariable, ResolvableType> resolvedTypes;

    ResolvedGenericInfo(Map<TypeVariable, ResolvableType> resolvedTypes) {
        this.resolvedTypes = resolvedTypes;
    }

    List<Type> getResolvedArgumentTypes(Method method, Class<?> methodOwner) {
        return Arrays.stream(method.getGenericParameterTypes())
                     .map(parameter -> convert(parameter, methodOwner))
                     .collect(Collectors.toList());
    }

    Type getResolvedReturnType(Method method, Class<?> methodOwner) {
        return convert(method.getGenericReturnType(), methodOwner);
    }

    private Type convert(java.lang.reflect.Type ctrlType, Class<?> methodOwner) {
        // Only raw classes and type variables are handled; a parameter such as List<T> or T[]
        // reaches the else branch and throws UnsupportedOperationException.
        if (ctrlType instanceof Class) {
            return Type.getType((Class) ctrlType);
        } else if (ctrlType instanceof TypeVariable) {
            TypeVariable typeVariable = (TypeVariable) ctrlType;
            // The variable is expected to be a key of the map, that is, declared by the last class
            // whose entries GenericTypeAnalyzer built.
            return resolvedTypes.get(typeVariable).resolve(methodOwner);
        } else {
            throw new UnsupportedOperationException("unsupported type " + ctrlType.getClass().getName());
        }
    }
}
