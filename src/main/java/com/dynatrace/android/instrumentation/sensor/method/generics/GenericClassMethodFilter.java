package com.dynatrace.android.instrumentation.sensor.method.generics;

import com.dynatrace.android.instrumentation.sensor.method.MethodFilter;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.objectweb.asm.Type;

/**
 * This class matches methods based on descriptions that use generics. Since erased generic parameters are
 * represented by their bound (e.g. {@code java.lang.Object}) we cannot analyse parameters directly. Therefore, type
 * variables that represent generic parameters of a class have to be resolved against the subclass that is instantiated.
 */
public class GenericClassMethodFilter implements MethodFilter {
    /**
     * Compares the resolved signature of the method with a descriptor's argument and return types.
     * matchMethod chooses the strategy on each call.
     */
    private interface MethodDescriptionFilter {
        boolean matchMethodDescription(ResolvedGenericInfo resolvedGenericInfo, Class<?> methodOwner, Type[] argumentTypes,
            Type returnType);
    }

    private GenericTypeAnalyzer analyzer;
    private Method method;

    public GenericClassMethodFilter(Method method) {
        this.method = method;
        // Type variables are resolved relative to the class that declares the sensor method.
        this.analyzer = new GenericTypeAnalyzer(method.getDeclaringClass());
    }

    @Override
    public boolean matchMethod(Class<?> methodOwner, String name, String descriptor, boolean matchAllDescriptions) {
        if (matchAllDescriptions) {
            return match(methodOwner, name, descriptor, this::matchAllDescriptions);
        } else {
            return match(methodOwner, name, descriptor, this::matchMainDescription);
        }
    }

    private boolean match(Class<?> methodOwner, String name, String descriptor,
        MethodDescriptionFilter methodDescriptionFilter) {
        // The name and parameter-count checks run before the costlier reflective generic
        // resolution.
        if (!name.equals(method.getName())) {
            return false;
        }

        Type[] argumentTypes = Type.getArgumentTypes(descriptor);
        if (method.getParameterCount() != argumentTypes.length) {
            return false;
        }

        ResolvedGenericInfo resolvedGenericInfo = analyzer.resolveGenerics(methodOwner);
        // null means methodOwner is not a subtype of the declaring class, which counts as no
        // match.
        if (resolvedGenericInfo == null) {
            return false;
        }

        return methodDescriptionFilter.matchMethodDescription(resolvedGenericInfo, methodOwner, argumentTypes, Type.getReturnType(descriptor));
    }

    /**
     * Checks the description only as seen from the owner itself, not from its super interfaces.
     */
    private boolean matchMainDescription(ResolvedGenericInfo resolvedGenericInfo, Class<?> methodOwner, Type[] argumentTypes,
            Type returnType) {
        return verifyGenericDescription(resolvedGenericInfo, methodOwner, argumentTypes, returnType);
    }

    private boolean matchAllDescriptions(ResolvedGenericInfo resolvedGenericInfo, Class<?> methodOwner, Type[] argumentTypes,
        Type returnType) {
        // Accepts the descriptor if it matches the method as resolved at any interface level from
        // methodOwner up to the declaring class.
        Class<?> superclass = methodOwner;
        Class<?> declaringClass = method.getDeclaringClass();

        // Walk the interface hierarchy from the method owner up to the declaring class (where the method is declared).
        // Type variables of an interface that the current class extends have to be resolved for the subclasses.
        while (!superclass.equals(declaringClass)) {
            if (verifyGenericDescription(resolvedGenericInfo, superclass, argumentTypes, returnType)) {
                return true;
            }

            // Step up the interface hierarchy
            Optional<Class<?>> optInterface = Arrays.stream(superclass.getInterfaces())
                                                    .filter(declaringClass::isAssignableFrom)
                                                    .findAny();
            // Any direct interface that extends the declaring class is taken. If several qualify,
            // findAny leaves the choice unspecified.
            if (optInterface.isPresent()) {
                superclass = optInterface.get();
                continue;
            }

            // None of the interfaces extend our declaringClass. Thus, we cannot ensure that our declaringClass is in
            // the hierarchy of the given methodOwner and this method of declaringClass does not relate to the given
            // method description.
            throw new IllegalArgumentException("could not determine relationship between " + declaringClass.getName() + " and "
                + superclass.getName());
        }

        // verify the description of the method declared in declaringClass
        return verifyGenericDescription(resolvedGenericInfo, superclass, argumentTypes, returnType);
    }

    private boolean verifyGenericDescription(ResolvedGenericInfo resolvedGenericInfo, Class<?> methodOwner, Type[] argumentTypes,
        Type returnType) {
        // interface/base class might pass one generic parameter to another interface/base class and thereby
        // replace it by a class, that is why we cannot rely on the static method description
        List<Type> resolvedArgumentTypes = resolvedGenericInfo.getResolvedArgumentTypes(method, methodOwner);
        // The lengths are equal here because match already compared the parameter count with
        // argumentTypes.length.
        for (int i = 0; i < argumentTypes.length; i++) {
            if (!resolvedArgumentTypes.get(i).equals(argumentTypes[i])) {
                return false;
            }
        }
        // A descriptor that differs only in its return type does not match.
        return returnType.equals(resolvedGenericInfo.getResolvedReturnType(method, methodOwner));
    }
}
