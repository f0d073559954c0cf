package com.dynatrace.android.instrumentation.shared;

import static org.objectweb.asm.Opcodes.ALOAD;
import static org.objectweb.asm.Opcodes.ARETURN;
import static org.objectweb.asm.Opcodes.ASTORE;
import static org.objectweb.asm.Opcodes.ATHROW;
import static org.objectweb.asm.Opcodes.DLOAD;
import static org.objectweb.asm.Opcodes.DRETURN;
import static org.objectweb.asm.Opcodes.DSTORE;
import static org.objectweb.asm.Opcodes.FLOAD;
import static org.objectweb.asm.Opcodes.FRETURN;
import static org.objectweb.asm.Opcodes.FSTORE;
import static org.objectweb.asm.Opcodes.ILOAD;
import static org.objectweb.asm.Opcodes.INVOKESTATIC;
import static org.objectweb.asm.Opcodes.IRETURN;
import static org.objectweb.asm.Opcodes.ISTORE;
import static org.objectweb.asm.Opcodes.LLOAD;
import static org.objectweb.asm.Opcodes.LRETURN;
import static org.objectweb.asm.Opcodes.LSTORE;
import static org.objectweb.asm.Opcodes.NOP;
import static org.objectweb.asm.Opcodes.RETURN;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TryCatchBlockNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Collection of transformer helper methods.
 */
public class TransformerUtils {
    /**
     * Appends fresh instructions to the empty list it is given. It is called once per insertion
     * point, and an ASM node can sit in only one list, so it must not reuse nodes between calls.
     */
    public interface InstructionFactory {
        void create(InsnList instructions);
    }

    /**
     * This method calculates the value of the argument types from a method descriptor
     * e.g. (Ljava/lang/Object;I)V will result in "Ljava/lang/Object;" and "I"
     *
     * @param descriptor is the descriptor used to calculate the arguments.
     * @return Returns all the arguments of a method descriptor.
     */
    public static String[] getArgumentSignatures(final String descriptor) {
        // Example: "([ILjava/lang/String;J)V" gives "[I", "Ljava/lang/String;" and "J". Scanning
        // stops at ')', so the return type is never included.
        final List<String> arguments = new ArrayList<>();

        // skip the first character because it is always a '('
        for (int next, i = 1; i < descriptor.length() && (next = descriptor.charAt(i)) != ')'; i++) {
            String type = "";

            // Each '[' adds one array dimension in front of the element type that follows it.
            while (next == '[') {
                type += "[";
                next = descriptor.charAt(++i);
            }

            if (next == 'L') {
                final int end = descriptor.indexOf(';', i);
                type += descriptor.substring(i, end + 1);

                // Points i at the ';' so the loop's i++ moves to the next argument.
                i = end;
            } else {
                type += String.valueOf((char) next);
            }

            arguments.add(type);
        }

        return arguments.toArray(new String[arguments.size()]);
    }

    /**
     * This method calculates the value of the return type by using a method descriptor.
     *
     * @param descriptor is the descriptor used to calculate the value of the return type.
     * @return Returns the return type of the method
     */
    public static String getReturnType(final String descriptor) {
        // Example: "(IJ)Ljava/lang/String;" gives "Ljava/lang/String;", and "()V" gives "V".
        return descriptor.substring(descriptor.indexOf(')') + 1);
    }

    /**
     * This method inserts the CreateTransformer at the start of the method and when the method is about to finish.
     *
     * @param methodNode is the model of the method to be transformed.
     * @param onEnter    is the Create Transformer for start of the method.
     * @param onExit     is the Create Transformer for finalization of the method.
     */
    public static void insertAtMethodStartAndExit(final MethodNode methodNode,
                                                  final InstructionFactory onEnter, final InstructionFactory onExit) {
        insertAtMethodStartAndExit(methodNode, onEnter, onExit, false);
    }

    public static void insertAtMethodStartAndExit(final MethodNode methodNode,
                                                  final InstructionFactory onEnter, final InstructionFactory onExit,
                                                  final boolean aloadPreviousStackContentForOnExit) {
        // The exit code goes in first, so its try range starts at a label in front of the original
        // body. The enter code is then inserted before that label and lies outside the range, so
        // an exception thrown by onEnter does not run onExit.
        insertAtMethodExit(methodNode, onExit, aloadPreviousStackContentForOnExit);
        insertAtMethodStart(methodNode, onEnter);
    }

    /**
     * This method inserts the Create Transformer when the method is about to start.
     *
     * @param methodNode is the model of the method to be transformed.
     * @param onEnter    is the Create Transformer for start of the method.
     */
    public static void insertAtMethodStart(final MethodNode methodNode, final InstructionFactory onEnter) {
        methodNode.instructions.insertBefore(methodNode.instructions.getFirst(), create(onEnter));
    }

    /**
     * This method inserts the Create Transformer before every return instruction and in a handler
     * that catches and rethrows any Throwable.
     *
     * @param methodNode is the model of the method to be transformed.
     * @param onExit     is the Create Transformer for finalization of the method.
     */
    public static void insertAtMethodExit(final MethodNode methodNode, final InstructionFactory onExit) {
        insertAtMethodExit(methodNode, onExit, false);
    }

    public static void insertAtMethodExit(final MethodNode methodNode, final InstructionFactory onExit, final boolean aloadPreviousStackContent) {
        insertBeforeReturnInstr(methodNode, onExit, aloadPreviousStackContent);

        final LabelNode beginTryCatch = new LabelNode();
        final LabelNode endTryCatchAndBeginExceptionHandler = new LabelNode();

        final InsnList excecptionHandler = new InsnList();
        // With the flag set, this reserves a second new local slot for the caught Throwable.
        // insertBeforeReturnInstr has already taken one slot for return values.
        final int firstUnusedStackVarId = aloadPreviousStackContent ? methodNode.maxLocals++ : -1;
        excecptionHandler.add(create(onExit, firstUnusedStackVarId, "Ljava/lang/Throwable;", methodNode.localVariables));
        excecptionHandler.add(new InsnNode(ATHROW));

        // The range starts before the first instruction and ends after the last. It therefore also
        // covers the onExit code already placed before each return.
        methodNode.instructions.insertBefore(methodNode.instructions.getFirst(), beginTryCatch);
        // The end label doubles as the handler start, so the handler lies outside its own
        // protected range and a rethrow is not caught again.
        methodNode.instructions.insert(methodNode.instructions.getLast(), endTryCatchAndBeginExceptionHandler);
        // The handler goes after the last instruction. Valid bytecode cannot fall off the end of a
        // method, so the handler is reached only through the exception table.
        methodNode.instructions.insert(endTryCatchAndBeginExceptionHandler, excecptionHandler);
        // This entry is appended after the existing ones, and the JVM uses the first matching
        // entry. Existing handlers therefore still win inside their ranges, and this entry only
        // sees what they let through.
        methodNode.tryCatchBlocks.add(new TryCatchBlockNode(beginTryCatch, endTryCatchAndBeginExceptionHandler,
                endTryCatchAndBeginExceptionHandler, "java/lang/Throwable"));
    }

    /**
     * @param methodNode                     is the model of the method to be transformed.
     * @param onExit                         is the Create Transformer for finalization of the method.
     */
    public static void insertAtMethodExitWithoutExceptionHandling(final MethodNode methodNode, final InstructionFactory onExit) {
        // Only return instructions get the exit code, so exits by exception skip onExit.
        insertBeforeReturnInstr(methodNode, onExit, false);
    }

    public static void insertBeforeReturnInstr(final MethodNode methodNode, final InstructionFactory onExit, final boolean aloadPreviousStackContent){

        // With the flag set, one slot holds the return value around onExit at every return point.
        // A void method ("V") then fails with IllegalArgumentException from getStoreOpcode.
        final int firstUnusedStackVarId = aloadPreviousStackContent ? methodNode.maxLocals++ : -1;
        final String returnType = getReturnType(methodNode.desc);

        // Call method exit for all return points of the method
        final ListIterator<AbstractInsnNode> iterator = methodNode.instructions.iterator();
        // Each insertion lands before a node the iterator has already returned, so the inserted
        // code is never scanned. A return produced by onExit is not instrumented again.
        while (iterator.hasNext()) {
            final AbstractInsnNode currentStackElement = iterator.next();
            if (!isReturnInstruction(currentStackElement)) {
                continue;
            }
            methodNode.instructions.insertBefore(currentStackElement,
                    create(onExit, firstUnusedStackVarId, returnType, methodNode.localVariables));
        }
    }

    /**
     * This method inserts all invocation where the methodName is encountered.
     * Applies the CreateTransformer before all the invocations.
     *
     * @param instructions is the instructions to be used.
     * @param methodName   is the name of the method that has invocations.
     * @param onEnter      is the Create Transformer used before the invocations.
     */
    public static void insertBeforeAllInvocations(
            final InsnList instructions, final String methodName, final InstructionFactory onEnter) {
        // Invocations are collected into an array before anything is inserted, so factory output
        // is never matched. Matching is by name only, whatever the owner or descriptor.
        for (final MethodInsnNode node : findInvocations(instructions, methodName)) {
            instructions.insertBefore(node, create(onEnter));
        }
    }

    /**
     * This method inserts all invocation where the methodName is encountered.
     * Applies the CreateTransformer after all the invocations.
     *
     * @param instructions is the instructions to be used.
     * @param methodName   is the name of the method that has invocations.
     * @param onExit       is the Create Transformer used within the invocations.
     */
    public static void insertAfterAllInvocations(
            final InsnList instructions, final String methodName, final InstructionFactory onExit) {
        for (final MethodInsnNode node : findInvocations(instructions, methodName)) {
            instructions.insert(node, create(onExit));
        }
    }

    /**
     * This method inserts the first invocation where the methodName is encountered.
     * Applies the CreateTransformer before the invocation.
     *
     * @param instructions is the instructions to be used.
     * @param methodName   is the name of the method that has invocations.
     * @param onEnter      is the Create Transformer used before the invocations.
     */
    public static void insertBeforeFirstInvocation(
            final InsnList instructions, final String methodName, final InstructionFactory onEnter) {
        // The caller must make sure an invocation named methodName exists. findInvocation returns
        // null otherwise.
        instructions.insertBefore(findInvocation(instructions, methodName), create(onEnter));
    }

    /**
     * This method inserts the first invocation where the methodName is encountered.
     * Applies the CreateTransformer after the invocation.
     *
     * @param instructions is the instructions to be used.
     * @param methodName   is the name of the method that has invocations.
     * @param onExit      is the Create Transformer used before the invocation.
     */
    public static void insertAfterFirstInvocation(
            final InsnList instructions, final String methodName, final InstructionFactory onExit) {
        instructions.insert(findInvocation(instructions, methodName), create(onExit));
    }

    /**
     * @param code has the list of instructions to be executed with the CreateTransformer
     * @return Returns the final list of instructions.
     */
    private static InsnList create(final InstructionFactory code) {
        // A negative index means no temporary local is stored or reloaded.
        return create(code, -1, null, null);
    }

    private static InsnList create(final InstructionFactory code, int indexNrOfTmpLocalVar, final String varType,
                                   final List<LocalVariableNode> localVariableNodesOfMethod) {
        final InsnList instructions = new InsnList();
        code.create(instructions);

        if (indexNrOfTmpLocalVar >= 0) {
            final LabelNode begin = new LabelNode();
            final LabelNode end = new LabelNode();

            // The value on top of the stack is saved before the factory code and reloaded after
            // it. Example for "I" in slot 5: ISTORE 5, factory code, ILOAD 5, leaving the stack as
            // it was.
            instructions.insertBefore(instructions.getFirst(), new VarInsnNode(getStoreOpcode(varType), indexNrOfTmpLocalVar));
            instructions.insert(instructions.getLast(), new VarInsnNode(getLoadOpcode(varType), indexNrOfTmpLocalVar));

            instructions.insertBefore(instructions.getFirst(), begin);
            instructions.insert(instructions.getLast(), end);

            // The variable is named only between begin and end, the span of this one inserted
            // block.
            localVariableNodesOfMethod.add(new LocalVariableNode("dynatraceTmpStorage", varType, null, begin, end, indexNrOfTmpLocalVar));
        }

        return wrap(instructions);
    }

    /**
     * B, S, Z and C are held as int on the operand stack, so they share the int opcodes. Object
     * and array types share the reference opcodes.
     */
    private static int getStoreOpcode(String varType) {
        if (varType.equals("B") || varType.equals("S") ||
                varType.equals("I") || varType.equals("Z") || varType.equals("C")) {
            return ISTORE;
        } else if (varType.equals("J")) {
            return LSTORE;
        } else if (varType.equals("F")) {
            return FSTORE;
        } else if (varType.equals("D")) {
            return DSTORE;
        } else if (varType.startsWith("L") || varType.startsWith("[")) {
            return ASTORE;
        }
        throw new IllegalArgumentException(varType);
    }

    private static int getLoadOpcode(String varType) {
        if (varType.equals("B") || varType.equals("S") ||
                varType.equals("I") || varType.equals("Z") || varType.equals("C")) {
            return ILOAD;
        } else if (varType.equals("J")) {
            return LLOAD;
        } else if (varType.equals("F")) {
            return FLOAD;
        } else if (varType.equals("D")) {
            return DLOAD;
        } else if (varType.startsWith("L") || varType.startsWith("[")) {
            return ALOAD;
        }
        throw new IllegalArgumentException(varType);
    }

    /**
     * Wraps instructions in three NOPs on each side.
     *
     * @param instructions is the list of instructions that needs to be wrapped in NOPs
     * @return Returns the list of instructions wrapped in a specific set of NOPs.
     */
    private static InsnList wrap(final InsnList instructions) {
        // The result always holds six more instructions than the factory produced.
        for (int i = 0; i < 3; i++) {
            instructions.insertBefore(instructions.getFirst(), new InsnNode(NOP));
            instructions.add(new InsnNode(NOP));
        }
        return instructions;
    }

    public static boolean isReturnInstruction(AbstractInsnNode instruction) {
        final int opcode = instruction.getOpcode();
        // ATHROW is not counted. Exceptional exits are handled by the handler that
        // insertAtMethodExit adds.
        return opcode == RETURN || opcode == ARETURN || opcode == DRETURN
                || opcode == FRETURN || opcode == IRETURN || opcode == LRETURN;
    }

    /**
     * Creates a static introspection call to the specified class.
     *
     * @param clazz      class
     * @param methodName introspected method name
     * @param signature  method signature
     * @return the introspection call instruction instance
     */
    public static AbstractInsnNode createIntrospectionCall(
            final Class<?> clazz, final String methodName, final String signature) {
        // Converts to internal form. The final false marks the owner as a class, not an interface.
        return new MethodInsnNode(INVOKESTATIC, clazz.getName().replace('.', '/'), methodName, signature, false);
    }

    /**
     * Finds the first invocation to a specified method in an instruction list.
     *
     * @param instructions instructions
     * @param methodName   method name
     * @return the invocation node
     */
    public static MethodInsnNode findInvocation(final InsnList instructions, final String methodName) {
        final ListIterator<AbstractInsnNode> iterator = instructions.iterator();
        while (iterator.hasNext()) {
            final AbstractInsnNode instruction = iterator.next();
            if (instruction instanceof MethodInsnNode && methodName.equals(((MethodInsnNode) instruction).name)) {
                return ((MethodInsnNode) instruction);
            }
        }
        return null;
    }

    /**
     * Finds all invocations to a specified method in an instruction list.
     *
     * @param instructions instructions
     * @param methodName   method name (if null, returns all invocations)
     * @return the invocation nodes
     */
    public static MethodInsnNode[] findInvocations(final InsnList instructions, final String methodName) {
        final List<MethodInsnNode> found = new ArrayList<>();
        final ListIterator<AbstractInsnNode> iterator = instructions.iterator();
        while (iterator.hasNext()) {
            final AbstractInsnNode instruction = iterator.next();
            // A null methodName matches every invocation.
            if (instruction instanceof MethodInsnNode && (methodName == null || methodName.equals(((MethodInsnNode) instruction).name))) {
                found.add(((MethodInsnNode) instruction));
            }
        }
        return found.toArray(new MethodInsnNode[found.size()]);
    }
}
