package com.dynatrace.android.instrumentation.sensor.method;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Objects;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Interface to add parameter instructions. Parameter instructions fill the stack in order to execute an instrumented
 * method call to a sensor method. It is kind of a stack sensor method variant.
 */
@FunctionalInterface
public interface ParameterInstructionProvider {
    /**
     * Import the "this" parameter (ALOAD 0) and all other parameters of the transformed method in order to pass them
     * in an call to a sensor method.
     *
     * @param method The parameter types are taken from this method.
     * @return The parameter instruction provider
     */
    static ParameterInstructionProvider withThisAndAllParameters(Method method) {
        // this is pushed first, then the parameters from freeLocalIndex. Both parts read the same
        // index, so it must be the first parameter slot, for example 1 in an instance method.
        return withThis().andThen(withAllParameters(method));
    }

    /**
     * Import the "this" parameter (ALOAD 0) in order to pass this instance in a call to a sensor method.
     *
     * @return The parameter instruction provider
     */
    static ParameterInstructionProvider withThis() {
        // Slot 0 holds this only in instance methods. freeLocalIndex is ignored here.
        return (insnList, freeLocalIndex) -> insnList.add(new VarInsnNode(Opcodes.ALOAD, 0));
    }

    /**
     * Import all parameters of the transformed method in order to pass them in an call to a sensor method.
     *
     * @param method The parameter types are taken from this method.
     * @return The parameter instruction provider
     */
    static ParameterInstructionProvider withAllParameters(Method method) {
        // Types come from the given method, so they must match the transformed method's parameter
        // slots, or the loads read the wrong slots.
        Type asmMethod = Type.getType(method);
        return withAllParameters(asmMethod.getArgumentTypes());
    }

    /**
     * Import all parameters of the transformed method in order to pass them in an call to a sensor method.
     *
     * @param ctor The parameter types are taken from this constructor.
     * @return The parameter instruction provider
     */
    static ParameterInstructionProvider withAllParameters(Constructor ctor) {
        Type asmCtor = Type.getType(ctor);
        return withAllParameters(asmCtor.getArgumentTypes());
    }

    /**
     * Import all parameters of the transformed method in order to pass them in an call to a sensor method.
     *
     * @param types Parameter types of the method for which instructions should be generated
     * @return The parameter instruction provider
     */
    static ParameterInstructionProvider withAllParameters(Type[] types) {
        return (insnList, freeLocalIndex) -> {
            for (Type type : types) {
                // arguments are loaded from consecutive local variable slots, starting at the given index
                insnList.add(new VarInsnNode(type.getOpcode(Opcodes.ILOAD), freeLocalIndex));
                // long and double take two slots. For parameters (long, int) starting at 1, this
                // emits LLOAD 1 then ILOAD 3.
                freeLocalIndex += type.getSize();
            }
        };
    }

    /**
     * Add a custom instruction with parameter.
     *
     * @param instruction Instruction could be e.g. ILOAD, FLOAD
     * @param param Parameter index
     * @return The parameter instruction provider
     */
    static ParameterInstructionProvider withCustomParameter(int instruction, int param) {
        // param is relative to freeLocalIndex. For example, freeLocalIndex 1 with param 2 loads
        // slot 3. The opcode is not checked against the slot's type.
        return (insnList, freeLocalIndex) -> insnList.add(new VarInsnNode(instruction, freeLocalIndex + param));
    }

    /**
     * Add a parameter instruction provider appended to another parameter instruction provider.
     * @param after The appended parameter instruction provider
     * @return combines both parameter instruction provider
     */
    default ParameterInstructionProvider andThen(ParameterInstructionProvider after) {
        Objects.requireNonNull(after);
        return (insnList, freeLocalIndex) -> {
            // Both providers get the same freeLocalIndex. Values land on the stack in call order,
            // this provider's first.
            addParameterInstructions(insnList, freeLocalIndex);
            after.addParameterInstructions(insnList, freeLocalIndex);
        };
    }

    /**
     * Add parameter instructions to the instruction list
     *
     * @param insnList InstructionList to which the instruction should be added
     * @param freeLocalIndex The first free local index
     */
    void addParameterInstructions(InsnList insnList, int freeLocalIndex);
}
