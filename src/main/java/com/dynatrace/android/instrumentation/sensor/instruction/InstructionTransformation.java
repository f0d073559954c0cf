package com.dynatrace.android.instrumentation.sensor.instruction;

import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Changes the code of a method around one matched call instruction.
 */
@FunctionalInterface
public interface InstructionTransformation {

    void transform(MethodNode methodNode, MethodInsnNode instruction);
}
