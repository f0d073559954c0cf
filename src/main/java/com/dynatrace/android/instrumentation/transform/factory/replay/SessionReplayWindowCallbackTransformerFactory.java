/*
 * Builds a sub-transformer that replaces calls to Window.setCallback(Window.Callback) with
 * InstrumentorAPI.setWindowCallback(Window, Window.Callback). The lookups are not caught, so a
 * missing class or method makes generateTransformer throw.
 */
package com.dynatrace.android.instrumentation.transform.factory.replay;

import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.SensorGroupImpl;
import com.dynatrace.android.instrumentation.sensor.instruction.InstructionSensor;
import com.dynatrace.android.instrumentation.sensor.instruction.ReplaceInstructionSensor;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;
import com.dynatrace.android.instrumentation.transform.factory.TransformerFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SessionReplayWindowCallbackTransformerFactory implements TransformerFactory {
    private static final String WINDOW = "android.view.Window";
    /**
     * Window.Callback is a nested type, so its binary name uses '$'.
     */
    private static final String WINDOW_CALLBACK = "android.view.Window$Callback";

    @Override
    public SubTransformer generateTransformer(final ClassLoader classLoader, final boolean warningsAsErrors) throws Exception {
        final List<SensorGroup<InstructionSensor>> instructionSensors = new ArrayList<>();
        instructionSensors.add(generateSensor(classLoader));
        // The empty list means no method sensors are used; only call sites are rewritten.
        return new DefaultSubTransformer(
                "SessionReplayWindowCallbackTransformer",
                instructionSensors,
                new ArrayList<>(),
                classLoader,
                warningsAsErrors
        );
    }

    private SensorGroup<InstructionSensor> generateSensor(
            final ClassLoader classLoader
    ) throws ClassNotFoundException, NoSuchMethodException {
        // The 'false' argument loads the class without initializing it.
        final Class<?> windowClass = Class.forName(WINDOW, false, classLoader);
        final Class<?> windowCallbackClass = Class.forName(WINDOW_CALLBACK, false, classLoader);

        final Method setWindowCallbackMethod = windowClass.getDeclaredMethod("setCallback", windowCallbackClass);

        final Class<?> apiClass = Class.forName("com.dynatrace.android.internal.api.InstrumentorAPI", false, classLoader);
        // The replacement takes the window and the callback as its two parameters, matching the
        // receiver and the argument of the original setCallback call.
        final Method newMethod = apiClass.getDeclaredMethod("setWindowCallback", windowClass, windowCallbackClass);

        final InstructionSensor sensor = new ReplaceInstructionSensor(setWindowCallbackMethod, newMethod);
        // All three instruction sensors belong to one group matched against the WebView class
        // object.
        return new SensorGroupImpl<>("SRWindowCallbackSensor", windowClass, new InstructionSensor[]{sensor});
    }
}
