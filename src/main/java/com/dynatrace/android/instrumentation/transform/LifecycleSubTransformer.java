package com.dynatrace.android.instrumentation.transform;

import com.dynatrace.android.instrumentation.filter.ExclusionManager;
import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.method.MandatoryMethodSensor;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.instrumentor.MandatoryMethodInstrumentor;

import java.util.List;
import java.util.stream.Collectors;

import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * The implementation of the SubTransformer Interface which operates on Lifecycle only methods,
 * it is in charge of injecting the MethodInstrumentor as well
 */
public class LifecycleSubTransformer implements SubTransformer {

    // The name of this transformer (for reporting/logging)
    private String name;
    // Sensor groups for method-based sensors with the mandatory option
    private List<SensorGroup<MandatoryMethodSensor>> methodSensors;

    // The instructor that addresses groups of method sensors
    private MandatoryMethodInstrumentor methodInstrumentor;


    public LifecycleSubTransformer(String name, List<SensorGroup<MandatoryMethodSensor>> methodSensors, boolean isCustomJdkPresent) {
        this.name = name;

        this.methodSensors = methodSensors;

        methodInstrumentor = new MandatoryMethodInstrumentor(methodSensors, isCustomJdkPresent);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean transformMethod(Class<?> clazz, ClassNode classNode, MethodNode method, ExclusionManager exclusionManager) {
        // All work is done per class in transformClass, so per-method calls never report a change.
        return false;
    }

    @Override
    public boolean transformClass(Class<?> clazz, ClassNode classNode, ExclusionManager exclusionManager) {
        // Lifecycle instrumentation runs for the whole class at once and receives the exclusion
        // manager with it.
        return methodInstrumentor.transformClass(clazz, classNode, exclusionManager);
    }

    @Override
    public boolean generateIncrementalStateKeys(List<String> state, Class<?> clazz) {
        // Always reports that incremental transformation is possible, whether or not any group
        // matches. Matching keys are appended in list order.
        methodSensors.stream().filter(it -> it.matchClass(clazz)).map(SensorGroup::getKey).forEachOrdered(state::add);
        return true;
    }

    @Override
    public List<String> getAllKeys() {
        // Returns a new list holding the key of every group, including groups that match no class.
        return methodSensors.stream().map(SensorGroup::getKey).collect(Collectors.toList());
    }
}
