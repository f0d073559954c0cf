/*
 * Works out what each type variable means for a concrete owner that extends or implements a fixed
 * generic class or interface. resolveGenerics starts from the owner's own type parameters and
 * climbs the superclass chain while the next class is still a subtype. At each step it builds a
 * fresh map from the next class's parameters to the arguments written in the extends clause, each
 * looked up in the previous map. For an interface target the climb continues through implemented
 * interfaces until the target is reached, and the final map is wrapped in a ResolvedGenericInfo.
 */
package com.dynatrace.android.instrumentation.sensor.method.generics;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

class GenericTypeAnalyzer {
    /**
     * The class or interface declaring the sensor method; only owners assignable to it can be
     * resolved.
     */
    private final Class<?> genericClass;

    GenericTypeAnalyzer(Class<?> genericClass) {
        this.genericClass = genericClass;
    }

    /**
     * Each of the class's own type parameters maps to an unlinked ResolvableTypeVariable, which
     * later resolves to its erased bound.
     */
    private static Map<TypeVariable, ResolvableType> resolveGenericParameters(Class<?> superclass) {
        return Arrays.stream(superclass.getTypeParameters()).collect(Collectors.toMap(Function.identity(),
                typeVariable -> new ResolvableTypeVariable(typeVariable),
                (a, b) -> b, HashMap::new));
    }

    /**
     * Returns null for owners outside the generic class's hierarchy, which
     * GenericClassMethodFilter treats as no match.
     */
    ResolvedGenericInfo resolveGenerics(Class<?> methodOwner) {
        if (!genericClass.isAssignableFrom(methodOwner)) {
            return null;
        }

        // start with type variables of class itself
        Map<TypeVariable, ResolvableType> resolvedTypes = resolveGenericParameters(methodOwner);
        // The generic class itself needs no climbing; its variables stay unlinked.
        if (methodOwner.equals(genericClass)) {
            return new ResolvedGenericInfo(resolvedTypes);
        }

        Class<?> currentClass = methodOwner;
        Class<?> nextClass = methodOwner.getSuperclass();

        // resolve generics of all classes belonging to the relevant class hierarchy
        while (nextClass != null && genericClass.isAssignableFrom(nextClass)) {
            // A raw extends clause yields a plain Class, so the next class's variables restart
            // unlinked.
            Type type = currentClass.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // extends a generic class
                ParameterizedType parameterizedSuperclass = (ParameterizedType) type;
                // The map is replaced, not merged: only the next class's variables are kept, each
                // linked through the current map.
                resolvedTypes = resolveGenericsForClass(nextClass, parameterizedSuperclass, resolvedTypes);
            } else if (type instanceof Class) {
                // extends a plain class
                resolvedTypes = resolveGenericParameters(nextClass);
            } else {
                throw new UnsupportedOperationException("unsupported type " + type.getClass().getName());
            }

            // Step up class hierarchy
            currentClass = nextClass;
            nextClass = currentClass.getSuperclass();
        }

        // For an interface target, the superclass walk ended at the highest class implementing it,
        // and the walk continues from there through interfaces.
        if (genericClass.isInterface()) {
            resolvedTypes = resolveGenericsForAllInterfaces(currentClass, resolvedTypes);
        }

        return new ResolvedGenericInfo(resolvedTypes);
    }

    private Map<TypeVariable, ResolvableType> resolveGenericsForClass(Class<?> clazz, ParameterizedType genericSuperClass,
            Map<TypeVariable, ResolvableType> resolvedTypes) {
        // Parameters and arguments are paired by position; a parameterized supertype always
        // carries one argument per type parameter.
        TypeVariable<? extends Class<?>>[] typeParameters = clazz.getTypeParameters();
        java.lang.reflect.Type[] actualTypeArguments = genericSuperClass.getActualTypeArguments();

        // in case of multiple type variables, for instance like Parent<T, S>, there can only be one type parameter per type
        // variable for a given actual class (e.g. for the main class Main extends Parent<Integer, String> only one set of
        // type parameters is possible)
        Map<TypeVariable, ResolvableType> currentResolvedTypes = new HashMap<>();
        for (int i = 0; i < typeParameters.length; i++) {
            TypeVariable<? extends Class<?>> typeParameter = typeParameters[i];
            currentResolvedTypes.put(typeParameter, determineActualType(typeParameter, actualTypeArguments[i], resolvedTypes));
        }

        return currentResolvedTypes;
    }

    /**
     * Moves one interface per step. For the current type it takes the first direct interface that
     * is a subtype of genericClass, rebuilds the map for it and moves to it, until genericClass is
     * reached. A step that finds no such interface throws IllegalArgumentException.
     */
    private Map<TypeVariable, ResolvableType> resolveGenericsForAllInterfaces(Class<?> currentClass,
            Map<TypeVariable, ResolvableType> resolvedTypes) {
        // resolve generics of interfaces
        boolean foundInterface;
        do {
            foundInterface = false;
            for (java.lang.reflect.Type type : currentClass.getGenericInterfaces()) {
                if (type instanceof ParameterizedType) {
                    // extends a generic class
                    ParameterizedType parameterizedType = (ParameterizedType) type;
                    // The raw type of a parameterized class or interface type is a Class, so this
                    // cast holds.
                    Class<?> nextClass = (Class<?>) parameterizedType.getRawType();
                    if (!genericClass.isAssignableFrom(nextClass)) {
                        continue;
                    }
                    resolvedTypes = resolveGenericsForClass(nextClass, parameterizedType, resolvedTypes);
                    currentClass = nextClass;
                    foundInterface = true;
                    break;
                } else if (type instanceof Class) {
                    // extends a plain class
                    Class<?> nextClass = (Class<?>) type;
                    if (!genericClass.isAssignableFrom(nextClass)) {
                        continue;
                    }
                    resolvedTypes = resolveGenericParameters(nextClass);
                    currentClass = nextClass;
                    foundInterface = true;
                    break;
                } else {
                    throw new UnsupportedOperationException("unsupported type " + type.getClass().getName());
                }
            }

            if (!foundInterface) {
                throw new IllegalArgumentException("could not determine relationship between " + genericClass.getName()
                    + " and " + currentClass.getName());
            }
        } while (!currentClass.equals(genericClass));
        return resolvedTypes;
    }

    /**
     * A type-variable argument links to the entry already resolved for that variable. A class or
     * parameterized type resolves to its raw class, and a generic array wraps its innermost
     * component variable with a dimension count.
     */
    private ResolvableTypeVariable determineActualType(TypeVariable<? extends Class<?>> typeParameter,
            java.lang.reflect.Type actualType, Map<TypeVariable, ResolvableType> resolvedTypes) {
        if (actualType instanceof TypeVariable) {
            return new ResolvableTypeVariable(typeParameter, resolvedTypes.get(actualType));
        } else if (actualType instanceof Class) {
            return new ResolvableTypeVariable(typeParameter, new ResolvableClass((Class<?>) actualType));
        } else if (actualType instanceof ParameterizedType) {
            return new ResolvableTypeVariable(typeParameter, new ResolvableClass((Class<?>) ((ParameterizedType) actualType).getRawType()));
        } else if (actualType instanceof GenericArrayType) {
            GenericArrayType genericArrayType = (GenericArrayType) actualType;
            // For T[][] the loop runs once, giving 2 dimensions with component T.
            int numOfDimensions = 1;
            while (genericArrayType.getGenericComponentType() instanceof GenericArrayType) {
                numOfDimensions++;
                genericArrayType = (GenericArrayType) genericArrayType.getGenericComponentType();
            }
            TypeVariable<?> genericComponentType = ((TypeVariable<?>) genericArrayType.getGenericComponentType());
            return new ResolvableTypeVariable(typeParameter, new ResolvableArrayType(resolvedTypes.get(genericComponentType), numOfDimensions));
        } else {
            throw new UnsupportedOperationException("unsupported actualType " + actualType.getClass().getName());
        }
    }
}
