package com.dynatrace.android.instrumentation.transform;

import com.dynatrace.android.instrumentation.filter.ExclusionManager;
import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.instruction.InstructionSensor;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensor;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.instrumentor.InstructionInstrumentor;
import com.dynatrace.android.instrumentation.transform.instrumentor.LambdaInstrumentor;
import com.dynatrace.android.instrumentation.transform.instrumentor.MethodInstrumentor;

import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * The default implementation for the SubTransformer Interface, it is in charge of determining which sensor group
 * is matched with a class and which type of Instrumentor to use with the matched sensor groups.
 */
public class DefaultSubTransformer implements SubTransformer {

    // The name of this transformer (for reporting/logging)
    private String name;
    // Sensor groups for instruction-based sensors
    private List<SensorGroup<InstructionSensor>> instructionSensors;
    // Sensor groups for method-based sensors
    private List<SensorGroup<MethodSensor>> methodSensors;

    // The instructor that addresses groups of instruction sensors
    private InstructionInstrumentor instructionInstrumentor;
    // The instructor that addresses groups of method sensors
    private MethodInstrumentor methodInstrumentor;
    // Lambdas requires special treatment
    private LambdaInstrumentor lambdaInstrumentor;

    public DefaultSubTransformer(String name,
                                 List<SensorGroup<InstructionSensor>> instructionSensors, List<SensorGroup<MethodSensor>> methodSensors,
                                 ClassLoader loader, boolean isCustomJdkPresent) {
        this.name = name;

        this.instructionSensors = instructionSensors;
        this.methodSensors = methodSensors;

        // All instrumentors share the same sensor lists as this object. The lambda instrumentor
        // receives both kinds of sensors.
        instructionInstrumentor = new InstructionInstrumentor(loader, instructionSensors, isCustomJdkPresent);
        methodInstrumentor = new MethodInstrumentor(methodSensors);
        lambdaInstrumentor = new LambdaInstrumentor(loader, instructionSensors, methodSensors, isCustomJdkPresent);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean transformMethod(Class<?> clazz, ClassNode classNode, MethodNode method, ExclusionManager exclusionManager) {
        // The instructions are changed in order: instruction sensors, then method sensors, then
        // lambdas. The non-short-circuit |= runs every instrumentor even after an earlier one has
        // reported a change.
        boolean modified = instructionInstrumentor.transformMethod(method, exclusionManager);
        modified |= methodInstrumentor.transformMethod(clazz, method);
        modified |= lambdaInstrumentor.transformMethod(classNode, method, exclusionManager);
        return modified;
    }

    @Override
    public boolean transformClass(Class<?> clazz, ClassNode classNode, ExclusionManager exclusionManager) {
        // This API doesn't do any type of class transformation
        return false;
    }

    @Override
    public boolean generateIncrementalStateKeys(List<String> state, Class<?> clazz) {
        int oldSize = state.size();
        // Returns true only when no instruction sensor group matches the class. Method-sensor keys
        // are still recorded but do not affect the result.
        instructionSensors.stream().filter(it -> it.matchClass(clazz)).map(SensorGroup::getKey).forEachOrdered(state::add);
        boolean noInstructionChanges = state.size() == oldSize;
        // Keys are appended in the same order as getAllKeys: instruction groups first, then method
        // groups.
        methodSensors.stream().filter(it -> it.matchClass(clazz)).map(SensorGroup::getKey).forEachOrdered(state::add);
        return noInstructionChanges;
    }

    @Override
    public List<String> getAllKeys() {
        // Builds a new list on each call. Instruction-group keys come before method-group keys.
        List<String> allKeys = new ArrayList<>();
        instructionSensors.stream().map(SensorGroup::getKey).forEachOrdered(allKeys::add);
        methodSensors.stream().map(SensorGroup::getKey).forEachOrdered(allKeys::add);
        return allKeys;
    }
}
