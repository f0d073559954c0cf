/*
 * Builds a sub-transformer with one instruction sensor group that targets android.view.Window. The
 * group pairs Window.setCallback(Window.Callback) with Callback.setWindowCallback(Window,
 * Window.Callback) through a ReplaceInstructionSensor. The method sensor list it passes is empty.
 */
package com.dynatrace.android.instrumentation.transform.factory;

import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.SensorGroupImpl;
import com.dynatrace.android.instrumentation.sensor.instruction.InstructionSensor;
import com.dynatrace.android.instrumentation.sensor.instruction.ReplaceInstructionSensor;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WindowCallbackTransformerFactory implements TransformerFactory{

    private static final String WINDOW = "android.view.Window";
    private static final String WINDOW_CALLBACK = "android.view.Window$Callback";

    @Override
    public SubTransformer generateTransformer(ClassLoader classLoader, boolean replayOnly) throws Exception {
        final List<SensorGroup<InstructionSensor>> instructionSensors = new ArrayList<>();
        // No lookup in generateSensor is caught, so a missing class or method stops
        // generateTransformer and no transformer is returned.
        instructionSensors.add(generateSensor(classLoader));
        return new DefaultSubTransformer("WindowCallbackTransformer", instructionSensors, new ArrayList<>(), classLoader, replayOnly);
    }

    private SensorGroup<InstructionSensor> generateSensor(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        // Passing false for initialize loads the classes through the given loader without running
        // their static initializers.
        Class<?> clsWindow = Class.forName(WINDOW, false, classLoader);
        Class<?> clsCallback = Class.forName(WINDOW_CALLBACK, false, classLoader);

        // getDeclaredMethod matches only a setCallback declared on Window itself that takes
        // exactly the Callback type.
        Method originalMethod = clsWindow.getDeclaredMethod("setCallback", clsCallback);

        Class<?> clsCallbackApi = Class.forName("com.dynatrace.android.callback.Callback", false, classLoader);
        // The replacement's parameters are the original's receiver type, Window, followed by the
        // original Callback argument.
        Method instrumentedMethod = clsCallbackApi.getDeclaredMethod("setWindowCallback", clsWindow, clsCallback);

        final InstructionSensor transformation = new ReplaceInstructionSensor(originalMethod, instrumentedMethod);
        return new SensorGroupImpl<>("WindowCallbackSensor", clsWindow, new InstructionSensor[]{transformation});
    }
}
