/*
 * Builds the sub-transformer that forwards location updates to the agent. One method sensor group
 * targets LocationListener.onLocationChanged and attaches a StartMethodTransformation that calls
 * Dynatrace.setGpsLocation with the parameters of that method. The instruction sensor list is
 * empty, and a class or method that cannot be resolved aborts generation.
 */
package com.dynatrace.android.instrumentation.transform.factory;

import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.SensorGroupImpl;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensor;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensorImpl;
import com.dynatrace.android.instrumentation.sensor.method.ParameterInstructionProvider;
import com.dynatrace.android.instrumentation.sensor.method.StartMethodTransformation;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LocationTransformerFactory implements TransformerFactory {
    private static final String LOCATION_LISTENER = "android.location.LocationListener";
    private static final String LOCATION = "android.location.Location";
    private static final String DYNATRACE = "com.dynatrace.android.agent.Dynatrace";

    @Override
    public SubTransformer generateTransformer(ClassLoader classLoader, boolean addCallbackImport) throws Exception {
        List<SensorGroup<MethodSensor>> methodSensorGroups = new ArrayList<>();
        methodSensorGroups.add(generateLocationListenerSensors(classLoader));

        return new DefaultSubTransformer("LocationTransformer", new ArrayList<>(), methodSensorGroups, classLoader, addCallbackImport);
    }

    private SensorGroup<MethodSensor> generateLocationListenerSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> dynatrace = Class.forName(DYNATRACE, false, classLoader);
        // Unlike the Dynatrace lookup above, LocationListener and Location are loaded with
        // initialize set to true, which runs their static initializers in the given class loader.
        Class<?> locationListener = Class.forName(LOCATION_LISTENER, true, classLoader);
        Class<?> location = Class.forName(LOCATION, true, classLoader);
        Method onLocationChanged = locationListener.getDeclaredMethod("onLocationChanged", location);
        // setGpsLocation takes one Location, the same single parameter onLocationChanged has, so
        // withAllParameters supplies exactly one argument of the matching type. If either
        // signature gained a parameter, the two would no longer line up.
        Method setGpsLocation = dynatrace.getDeclaredMethod("setGpsLocation", location);

        return new SensorGroupImpl<>("LocationSensor",
                locationListener,
                new MethodSensorImpl(
                        onLocationChanged,
                        new StartMethodTransformation(setGpsLocation, ParameterInstructionProvider.withAllParameters(onLocationChanged))));
    }
}
