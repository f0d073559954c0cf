package com.dynatrace.android.instrumentation.sensor.instruction;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.function.Function;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Inserts a callback before a matched call. The receiver and the arguments on the operand stack
 * are stored into fresh locals so the callback can read them, then reloaded for the original call.
 */
public class InsertBeforeInstructionSensor implements InstructionSensor {

    /**
     * One past the largest count the class file max_locals field can hold.
     */
    private static final int MAX_LOCALS = 65536;
    private Method origMethod;
    private Type type;
    private Function<Integer, InsnList> instructionFactory;

    public InsertBeforeInstructionSensor(Method origMethod, Method instrumentationMethod) {
        this(origMethod, new CallbackWithAllStackValuesFactory(instrumentationMethod));
    }

    public InsertBeforeInstructionSensor(Method origMethod,
                                         Function<Integer, InsnList> instructionFactory) {
        this.origMethod = origMethod;
        this.type = Type.getType(origMethod);
        this.instructionFactory = instructionFactory;
    }

    @Override
    public boolean matchInstruction(Class<?> object, String name, String desc) {
        // using equals() because we don't really care about the owner
        return name.equals(origMethod.getName()) && desc.equals(type.getDescriptor());
    }

    @Override
    public void transform(MethodNode node, MethodInsnNode orig) {
        AbstractInsnNode anchorPoint = orig;
        InsnList backupOps = new InsnList();
        // Slots from the old maxLocals upward are free. The callback reads from here, the receiver
        // first and then the arguments.
        int freeLocalIdPos = node.maxLocals;
        AbstractInsnNode firstBackupOp = null;

        // Preserve the object instance, in case the original is a member function.
        // The callback can use this instance to call the same method.
        // It can also not use it, in case it's a static callback.
        if (!Modifier.isStatic(origMethod.getModifiers())) {
            preserveStackValue(node, backupOps, Type.getType(origMethod.getDeclaringClass()));
            // The load of the first saved value stays the first load in backupOps, so it marks
            // where the reloads begin.
            firstBackupOp = backupOps.getLast();
        }

        // Preserve all method arguments so that they can be passed to the instrumentation method
        for (Type argType : type.getArgumentTypes()) {
            preserveStackValue(node, backupOps, argType);
            if (firstBackupOp == null) {
                firstBackupOp = backupOps.getLast();
            }
        }

        // With no receiver and no arguments nothing is saved, and the callback goes directly
        // before the call.
        if (firstBackupOp != null) {
            node.instructions.insertBefore(orig, backupOps);
            anchorPoint = firstBackupOp;
        }

        // the callback runs after all values are stored and before they are reloaded
        node.instructions.insertBefore(anchorPoint, instructionFactory.apply(freeLocalIdPos));
    }

    /**
     * Stores are prepended and loads appended, so the stores pop the stack top first and the loads
     * restore the original order. Example: with maxLocals 3 and an instance call taking (J, I),
     * the receiver goes to slot 3, the long to slots 4-5 and the int to slot 6, and maxLocals ends
     * at 7. The code is ISTORE 6, LSTORE 4, ASTORE 3, ALOAD 3, LLOAD 4, ILOAD 6.
     */
    private static void preserveStackValue(MethodNode node, InsnList backupOps, Type sanitySaveType) {
        if ((node.maxLocals + sanitySaveType.getSize()) >= MAX_LOCALS) {
            throw new UnableToInstrumentException("exceeded max value for locals from method " + node.name + " " + node.desc);
        }

        // save the value to a free local variable
        backupOps.insert(new VarInsnNode(sanitySaveType.getOpcode(Opcodes.ISTORE),
                node.maxLocals));
        // pass local back into original context
        backupOps.add(new VarInsnNode(sanitySaveType.getOpcode(Opcodes.ILOAD),
                node.maxLocals));
        // increase counter
        node.maxLocals += sanitySaveType.getSize();
    }

    /**
     * Calls a static method whose parameters must match, in order and type, the receiver (for an
     * instance call) followed by the original arguments. It loads them from consecutive slots that
     * start at the given index.
     */
    static class CallbackWithAllStackValuesFactory implements Function<Integer, InsnList> {

        private Method method;

        CallbackWithAllStackValuesFactory(Method method) {
            this.method = method;
        }

        @Override
        public InsnList apply(Integer freeLocalIdPos) {
            Type type = Type.getType(method);
            InsnList ops = new InsnList();
            int curLvarIdx = freeLocalIdPos;
            for (Type curType : type.getArgumentTypes()) {
                ops.add(new VarInsnNode(curType.getOpcode(Opcodes.ILOAD), curLvarIdx));
                curLvarIdx += curType.getSize();
            }

            String owner = Type.getInternalName(method.getDeclaringClass());
            String name = method.getName();
            String desc = type.getDescriptor();
            ops.add(new MethodInsnNode(Opcodes.INVOKESTATIC, owner, name, desc, false));
            return ops;
        }
    }
}
