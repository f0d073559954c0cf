/*
 * Builds instruction sensors that match calls by method name, and optionally also by descriptor,
 * then insert factory-made code directly after each matched call. The constructors differ only in
 * how the match is defined, and the Method-based one derives name and descriptor through
 * reflection.
 */
package com.dynatrace.android.instrumentation.sensor.instruction;

import com.dynatrace.android.instrumentation.shared.TransformerUtils;

import java.lang.reflect.Method;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.InsnList;

public class InsertAfterInstructionSensor extends InstructionSensorImpl {

    public InsertAfterInstructionSensor(String methodName, TransformerUtils.InstructionFactory callbackFactory) {
        super((clazz, name, desc) -> name.equals(methodName),
                convert(callbackFactory));
    }

    public InsertAfterInstructionSensor(String methodName, String methodDesc, TransformerUtils.InstructionFactory callbackFactory) {
        super((clazz, name, desc) -> name.equals(methodName) && desc.equals(methodDesc),
                convert(callbackFactory));
    }

    public InsertAfterInstructionSensor(Method method, TransformerUtils.InstructionFactory instructionFactory) {
        this(method.getName(), Type.getType(method).getDescriptor(), instructionFactory);
    }

    /**
     * Each transform makes a fresh InsnList, lets the factory fill it and inserts it after instr,
     * so the added code runs once the matched call has returned.
     */
    private static InstructionTransformation convert(TransformerUtils.InstructionFactory factory) {
        return (node, instr) -> {
            InsnList insnList = new InsnList();
            factory.create(insnList);
            node.instructions.insert(instr, insnList);
        };
    }
}
