/*
 * Sensor for a method the instrumented class may not declare itself. When it is missing,
 * transformForMissingMethod synthesizes an override in the class node that calls the superclass
 * version, then applies the inherited transformations to that new method. Interface methods are
 * rejected because the check walks only the getSuperclass chain toward the declaring class, and
 * that chain never contains an interface.
 */
package com.dynatrace.android.instrumentation.sensor.method;

import com.dynatrace.android.instrumentation.util.Utils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MandatoryMethodSensorImpl extends MethodSensorImpl implements MandatoryMethodSensor {
    private static final Logger logger = LoggerFactory.getLogger("MandatoryMethodSensorImpl");
    /**
     * Kept beside the filter built by the super constructor, because the missing-method path needs
     * the name, parameter types and declaring class.
     */
    private Method method;

    public MandatoryMethodSensorImpl(Method method, MethodTransformation... methodTransformation) {
        super(method, methodTransformation);
        this.method = method;

        if (method.getDeclaringClass().isInterface()) {
            throw new IllegalArgumentException("interface methods are not supported with this sensor type");
        }
    }

    @Override
    public MethodNode transformForMissingMethod(ClassNode classNode, Class<?> sensorTargetClass, boolean failOnError) {
        // Starts at the direct superclass and stops on reaching the declaring class, so the
        // declaring class's own method is never tested for final.
        Class superClass = sensorTargetClass.getSuperclass();
        // target method does not exist => add method to classNode and call super method
        while (superClass != method.getDeclaringClass()) {
            try {
                // check if there is a final method in between which cannot be overridden
                Method f = superClass.getDeclaredMethod(method.getName(), method.getParameterTypes());
                // An intermediate final declaration cannot be overridden, so null reports that no
                // method was added.
                if (Modifier.isFinal(f.getModifiers())) {
                    return null;
                }
            }
            // method is not declared in this class
            catch (NoSuchMethodException ignored) {}
            catch (Throwable error) {
                // With failOnError the reflection error propagates; otherwise it is logged and the
                // class is skipped for this method by returning null.
                if (failOnError) {
                    throw error;
                } else {
                    logger.info("partly skip class {} with unknown method inheritance {}.{}, {}", sensorTargetClass.getName(), superClass.getName(), method.getName(), error.toString());
                    return null;
                }
            }
            superClass = superClass.getSuperclass();
        }

        MethodNode methodNode = Utils.generateSyntheticMethod(classNode.superName, method, method.getName(), true);
        // Slot 0 holds this in an instance method, so arguments start at 1; for an instance method
        // (int, long) the int is in slot 1 and the long fills slots 2 and 3.
        transformMethod(methodNode, (methodNode.access & Opcodes.ACC_STATIC) == 0 ? 1 : 0);
        return methodNode;
    }
}
