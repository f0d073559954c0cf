/*
 * Joins a separate match predicate and a transformation into one InstructionSensor and forwards
 * each call to them unchanged. Subclasses pass both in as lambdas.
 */
package com.dynatrace.android.instrumentation.sensor.instruction;

import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

public class InstructionSensorImpl implements InstructionSensor {

    private InstructionFilter filter;
    private InstructionTransformation transformation;

    public InstructionSensorImpl(InstructionFilter filter,
                                 InstructionTransformation transformation) {
        this.filter = filter;
        this.transformation = transformation;
    }

    @Override
    public boolean matchInstruction(Class<?> clazz, String name, String desc) {
        return filter.matchInstruction(clazz, name, desc);
    }

    /**
     * The filter is not checked again here, so callers are expected to apply transform only to
     * instructions that matchInstruction accepted.
     */
    @Override
    public void transform(MethodNode methodNode, MethodInsnNode instruction) {
        transformation.transform(methodNode, instruction);
    }

}
