package com.dynatrace.android.instrumentation.transform.instrumentor;

import com.dynatrace.android.instrumentation.filter.ExclusionManager;
import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.instruction.InstructionSensor;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Optional;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Applies instruction sensors to call sites. Each method call whose owner class can be loaded is
 * checked against the sensor groups.
 */
public class InstructionInstrumentor {
    private static final Logger logger = LoggerFactory.getLogger("InstructionInstrumentor");

    private ClassLoader classLoader;
    private List<SensorGroup<InstructionSensor>> sensors;
    private boolean warningsAsErrors;

    /**
     * Creates an Instruction instrumentor which can be applied to a MethodNode.
     *
     * @param classLoader     classloader of the application we are instrumenting
     * @param sensors         sensors which instrument method calls
     * @param warningsAsErrors whether any warning should be considered an error in case they happen
     */
    public InstructionInstrumentor(
            final ClassLoader classLoader,
            final List<SensorGroup<InstructionSensor>> sensors,
            final boolean warningsAsErrors
    ) {
        this.classLoader = classLoader;
        this.sensors = sensors;
        this.warningsAsErrors = warningsAsErrors;
    }

    /**
     * Toplevel method which visits all matching instruction-calls inside a MethodNode and performs instrumentation on these.
     * Calls the matching instructionSensor to apply instrumentation code to the matching instruction.
     *
     * @param methodNode  method which instruction-calls need to be instrumented
     * @param exclusionManager exclusionManager for instrumentation
     * @return true, if the current {@link MethodNode} was transformed.
     */
    public boolean transformMethod(
            final MethodNode methodNode,
            final ExclusionManager exclusionManager
    ) {
        final List<MethodInsnNode> methodInstructionNodes = new ArrayList<>();

        //collect all method invocations into a temporary collection, as the instruction list is modified afterwards
        final ListIterator<AbstractInsnNode> iterator = methodNode.instructions.iterator();
        while (iterator.hasNext()) {
            final AbstractInsnNode insn = iterator.next();
            if (insn instanceof MethodInsnNode) {
                methodInstructionNodes.add((MethodInsnNode) insn);
            }
        }

        boolean modified = false;
        //loop all collected instruction calls and evaluate each against associated sensors
        for (final MethodInsnNode methodInstructionNode : methodInstructionNodes) {

            // skip calls on array types
            if (methodInstructionNode.owner.startsWith("[")) {
                // An array owner such as "[I" (for example, clone on an int array) would turn into
                // "int[]", which Class.forName cannot load.
                continue;
            }
            // Converts the internal name to a binary name. For example,
            // "android/view/Window$Callback" becomes "android.view.Window$Callback".
            final String ownerClassFQDN = Type.getObjectType(methodInstructionNode.owner).getClassName();
            if (exclusionManager.filterInvokeInstruction(ownerClassFQDN, methodInstructionNode.name, methodInstructionNode.desc)) {
                logger.debug("exclude invoke instruction {}.{}{}", ownerClassFQDN, methodInstructionNode.name, methodInstructionNode.desc);
                continue;
            }
            final Class<?> instructionClass;
            try {
                // load the owner class without initializing it
                instructionClass = Class.forName(ownerClassFQDN, false, classLoader);
            } catch (final ClassNotFoundException classEx) {
                // here we encountered a method call which we can not map to a class
                logger.info(
                        "skip instruction with unknown method call {}.{}{}, {}",
                        ownerClassFQDN, methodInstructionNode.name, methodInstructionNode.desc, classEx.toString()
                );
                continue;
            } catch (Throwable t) {
                // UnsupportedClassVersionError always propagates, since otherwise a class the
                // build JVM cannot read would be skipped with only an info log. Other loading
                // errors propagate only with warningsAsErrors.
                if (warningsAsErrors || t instanceof UnsupportedClassVersionError) { // bytecode version incompatibility
                    throw t;
                }
                logger.info(
                        "skip instruction with unknown method call {}.{}{}, {}",
                        ownerClassFQDN, methodInstructionNode.name, methodInstructionNode.desc, t.toString()
                );
                continue;
            }

            // see if we have a sensor for the specific instruction call, and apply instrumentation
            final Optional<InstructionSensor> sensor = sensors.stream()
                    .filter(t -> t.matchClass(instructionClass))
                    .flatMap(t -> t.getSensors().stream())
                    .filter(s -> s.matchInstruction(instructionClass, methodInstructionNode.name, methodInstructionNode.desc))
                    .findAny();
            if (sensor.isPresent()) {
                logger.debug("Instrument method call {}.{}{}", ownerClassFQDN, methodInstructionNode.name, methodInstructionNode.desc);
                // The sensor may change methodNode.instructions. The loop runs over the snapshot,
                // so inserted calls are not visited again.
                sensor.get().transform(methodNode, methodInstructionNode);
                modified = true;
            }
        }
        return modified;
    }
}
