package com.dynatrace.android.instrumentation.sensor.instruction;

import java.lang.reflect.Method;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.MethodInsnNode;

public class ReplaceInstructionSensor extends InstructionSensorImpl {

    /**
     * @param methodName         The name of the method that will be instrumented
     * @param methodDesc         The signature of the method that will be instrumented
     * @param newOwner           The owner of new method
     * @param newMethodName      The name of new method
     * @param newMethodDesc      The signature of new method
     */
    public ReplaceInstructionSensor(String methodName,
                                    String methodDesc,
                                    String newOwner,
                                    String newMethodName,
                                    String newMethodDesc) {
        // The owner of the original call is ignored. The call is swapped for an INVOKESTATIC that
        // consumes the same stack, so for an instance call the new method must take the receiver
        // as its first parameter.
        super((clazz, name, desc) -> name.equals(methodName)
                        && desc.equals(methodDesc),
                (node, instruction) -> node.instructions.set(instruction,
                        new MethodInsnNode(Opcodes.INVOKESTATIC, newOwner, newMethodName, newMethodDesc, false)));
    }

    /**
     * The descriptors are read from the reflected methods. replacementMethod must be static,
     * because it is invoked with INVOKESTATIC.
     */
    public ReplaceInstructionSensor(Method method, Method replacementMethod) {
        this(method.getName(), Type.getType(method).getDescriptor(),
                Type.getInternalName(replacementMethod.getDeclaringClass()), replacementMethod.getName(),
                Type.getType(replacementMethod).getDescriptor());
    }

}
