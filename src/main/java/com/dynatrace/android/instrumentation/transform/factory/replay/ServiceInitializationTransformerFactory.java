/*
 * Builds a lifecycle sub-transformer that holds one mandatory method sensor group for
 * android.app.Application. The group ties Application.onCreate to a start(Application) method on
 * the replay API class. It does this through a StartMethodTransformation that supplies the
 * instance as the argument. The factory also reports one class name as mandatory. Any failed
 * lookup propagates out of generateTransformer.
 */
package com.dynatrace.android.instrumentation.transform.factory.replay;

import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.SensorGroupImpl;
import com.dynatrace.android.instrumentation.sensor.filter.NonAbstractClassMatcher;
import com.dynatrace.android.instrumentation.sensor.method.MandatoryMethodSensor;
import com.dynatrace.android.instrumentation.sensor.method.MandatoryMethodSensorImpl;
import com.dynatrace.android.instrumentation.sensor.method.ParameterInstructionProvider;
import com.dynatrace.android.instrumentation.sensor.method.StartMethodTransformation;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.LifecycleSubTransformer;
import com.dynatrace.android.instrumentation.transform.factory.TransformerFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Generates the sensors required to instrument session replay service initialization.
 */
public class ServiceInitializationTransformerFactory implements TransformerFactory {

    private static final String APPLICATION = "android.app.Application";

    @Override
    public SubTransformer generateTransformer(ClassLoader classLoader, boolean replayOnly) throws Exception {
        final List<SensorGroup<MandatoryMethodSensor>> methodSensors = new ArrayList<>();
        methodSensors.add(generateApplicationSensors(classLoader));
        // The transformer name is fixed, and replayOnly is passed through unchanged.
        return new LifecycleSubTransformer("SessionReplayAutoStartTransformer", methodSensors, replayOnly);
    }

    @Override
    public List<String> mandatoryClasses() {
        // Reports exactly one mandatory class name. Collections.singletonList returns an immutable
        // list, so callers cannot add to it.
        return Collections.singletonList("com.dynatrace.android.app.Application");
    }

    private SensorGroup<MandatoryMethodSensor> generateApplicationSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        final Class<?> clsApplication = Class.forName(APPLICATION, false, classLoader);
        // Only a no-argument onCreate declared on Application itself is found. If it is missing,
        // NoSuchMethodException propagates uncaught.
        final Method originalMethodOnCreate = clsApplication.getDeclaredMethod("onCreate");
        final Class<?> clsSessionReplayAPI = Class.forName("com.dynatrace.android.api.DynatraceSessionReplay", false, classLoader);
        // start must take exactly one Application parameter, because
        // ParameterInstructionProvider.withThis below supplies only the instance.
        final Method instrumentedMethodStartSessionReplay = clsSessionReplayAPI.getDeclaredMethod("start", clsApplication);
        // The group matches classes through a NonAbstractClassMatcher built on Application. Its
        // single sensor pairs onCreate with the transformation that passes this to start.
        return new SensorGroupImpl<>(
                "SRApplicationSensor",
                new NonAbstractClassMatcher(clsApplication),
                new MandatoryMethodSensor[]{
                        new MandatoryMethodSensorImpl(originalMethodOnCreate, new StartMethodTransformation(instrumentedMethodStartSessionReplay, ParameterInstructionProvider.withThis()))
                }
        );
    }
}
