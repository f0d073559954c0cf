/*
 * Pairs a filter, which decides which methods to instrument, with an ordered list of
 * transformations applied to each match. Every constructor funnels into the filter-and-list form.
 * A Method or Constructor is reduced to a name plus ASM descriptor; constructors use the name
 * <init>.
 */
package com.dynatrace.android.instrumentation.sensor.method;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.MethodNode;

/**
 * Implementation of the <code>MethodSensor</code> interface, consisting of a <code>MethodFilter</code> and a list of
 * <code>MethodTransformation</code>.
 */
public class MethodSensorImpl implements MethodSensor {
    private MethodFilter filter;
    /**
     * The varargs constructors wrap the array with Arrays.asList, so this list is fixed-size and
     * backed by the caller's array.
     */
    private List<MethodTransformation> transformations;

    public MethodSensorImpl(Method method, MethodTransformation... transformations) {
        this(method, Arrays.asList(transformations));
    }

    public MethodSensorImpl(Method method, List<MethodTransformation> transformations) {
        this(method.getName(), Type.getType(method).getDescriptor(), transformations);
    }

    public MethodSensorImpl(Constructor<?> constructor, MethodTransformation... transformations) {
        this("<init>", Type.getType(constructor).getDescriptor(), transformations);
    }

    public MethodSensorImpl(String methodName, String methodDescriptor, MethodTransformation... transformations) {
        this(methodName, methodDescriptor, Arrays.asList(transformations));
    }

    public MethodSensorImpl(String methodName, String methodDescriptor, List<MethodTransformation> transformations) {
        // This filter ignores the owner and the allDescriptions flag. It matches only exact
        // equality, for example name foo with descriptor (ILjava/lang/String;)V.
        this((methodOwner, name, descriptor, allDescriptions) -> name.equals(methodName) && descriptor.equals(methodDescriptor), transformations);
    }

    public MethodSensorImpl(MethodFilter filter, MethodTransformation... transformations) {
        this(filter, Arrays.asList(transformations));
    }

    public MethodSensorImpl(MethodFilter filter, List<MethodTransformation> transformations) {
        this.filter = filter;
        this.transformations = transformations;
    }

    /**
     * The exit transformation is listed before the start one. The start call receives loads typed
     * by startSensorMethod's own parameters, so that sensor's signature must match the transformed
     * method's arguments; the exit call gets none.
     */
    public static List<MethodTransformation> generateDefaultMethodTransformer(Method startSensorMethod, Method exitSensorMethod) {
        return Arrays.asList(
            new ExitMethodTransformation(exitSensorMethod, null),
            new StartMethodTransformation(startSensorMethod, ParameterInstructionProvider.withAllParameters(startSensorMethod))
        );
    }

    @Override
    public boolean matchMethod(Class<?> methodOwner, String name, String descriptor, boolean allDescriptions) {
        return filter.matchMethod(methodOwner, name, descriptor, allDescriptions);
    }

    @Override
    public void transformMethod(MethodNode method, int freeLocalIndex) {
        // Every transformation receives the same freeLocalIndex, and none shifts it for the next
        // one.
        for (MethodTransformation transformation : transformations) {
            transformation.transformMethod(method, freeLocalIndex);
        }
    }
}
