/*
 * Builds the lifecycle sub-transformer that hooks onCreate in application classes that are not
 * abstract. The single group requires onCreate and attaches a StartMethodTransformation that calls
 * Callback.onCreate with this as the argument. Unlike the other factories it uses
 * LifecycleSubTransformer and mandatory method sensors, and the class loader is not passed on to
 * the sub-transformer.
 */
package com.dynatrace.android.instrumentation.transform.factory;

import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.SensorGroupImpl;
import com.dynatrace.android.instrumentation.sensor.filter.NonAbstractClassMatcher;
import com.dynatrace.android.instrumentation.sensor.method.MandatoryMethodSensor;
import com.dynatrace.android.instrumentation.sensor.method.MandatoryMethodSensorImpl;
import com.dynatrace.android.instrumentation.sensor.method.ParameterInstructionProvider;
import com.dynatrace.android.instrumentation.sensor.method.StartMethodTransformation;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.LifecycleSubTransformer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LifecycleTransformerFactory implements TransformerFactory {

    private static final String APPLICATION = "android.app.Application";

    @Override
    public SubTransformer generateTransformer(ClassLoader classLoader, boolean addCallbackImport) throws Exception {
        List<SensorGroup<MandatoryMethodSensor>> methodSensorGroups = new ArrayList<>();
        methodSensorGroups.add(generateApplicationSensors(classLoader));

        return new LifecycleSubTransformer("LifecycleTransformer", methodSensorGroups, addCallbackImport);
    }

    @Override
    public List<String> mandatoryClasses() {
        // Only one class name is required, the agent's own Application class.
        return Collections.singletonList("com.dynatrace.android.app.Application");
    }

    private SensorGroup<MandatoryMethodSensor> generateApplicationSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> application = Class.forName(APPLICATION, false, classLoader);
        Method onCreate = application.getDeclaredMethod("onCreate");
        // The callback's single Application parameter is the type that the receiver of onCreate
        // fits.
        Method callbackOnCreate = Class.forName("com.dynatrace.android.callback.Callback", false, classLoader).getDeclaredMethod("onCreate", application);

        return new SensorGroupImpl<>("ApplicationSensor",
                new NonAbstractClassMatcher(application),
                new MandatoryMethodSensorImpl(onCreate, new StartMethodTransformation(callbackOnCreate, ParameterInstructionProvider.withThis())));
    }
}
