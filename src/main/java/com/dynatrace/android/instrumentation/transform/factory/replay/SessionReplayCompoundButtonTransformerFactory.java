/*
 * Builds an instruction-level sub-transformer with two sensor groups, one targeting RadioGroup and
 * one targeting CompoundButton. Each group pairs the widget's setOnCheckedChangeListener with an
 * overload of InstrumentorAPI.setOnCheckedChangedListener through a ReplaceInstructionSensor. Both
 * groups take the same steps. First they resolve the widget and its nested listener interface,
 * then they find the widget's setter, and last they find the replacement, whose parameters are the
 * widget followed by that listener. None of the lookups is caught, so a missing class or method in
 * either group stops the whole transformer. The method sensor list is empty.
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

/**
 * Generates sensors for the compound button (e.g. Switch) setOnCheckedChangeListener method and the checked change
 * of all radio buttons inside a radio group for the session replay module.
 */
public class SessionReplayCompoundButtonTransformerFactory implements TransformerFactory {

    private static final String RADIO_GROUP = "android.widget.RadioGroup";
    /**
     * Nested interfaces are written with a dollar sign, the binary name form that Class.forName
     * expects.
     */
    private static final String RADIO_GROUP_ON_CHECKED_CHANGED_LISTENER = "android.widget.RadioGroup$OnCheckedChangeListener";
    private static final String COMPOUND_BUTTON = "android.widget.CompoundButton";
    private static final String COMPOUND_BUTTON_ON_CHECKED_CHANGED_LISTENER = "android.widget.CompoundButton$OnCheckedChangeListener";

    @Override
    public SubTransformer generateTransformer(ClassLoader classLoader, boolean replayOnly) throws Exception {
        final List<SensorGroup<InstructionSensor>> instructionSensors = new ArrayList<>();
        // The radio group sensors are added before the compound button sensors, and both go into
        // the same instruction sensor list.
        instructionSensors.add(generateOnRadioGroupCheckedSensors(classLoader));
        instructionSensors.add(generateCompoundButtonCheckedSensors(classLoader));
        // The empty list is the method sensor list, which this transformer does not use.
        return new DefaultSubTransformer("CompoundButtonTransformer", instructionSensors, new ArrayList<>(), classLoader, replayOnly);
    }

    private SensorGroup<InstructionSensor> generateOnRadioGroupCheckedSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        final Class<?> clsRadioGroup = Class.forName(RADIO_GROUP, false, classLoader);
        final Class<?> clsOnCheckedChangeListener = Class.forName(RADIO_GROUP_ON_CHECKED_CHANGED_LISTENER, false, classLoader);
        // getDeclaredMethod finds only a setter declared on RadioGroup itself with exactly this
        // listener type, not an inherited one.
        final Method originalMethodSetListener = clsRadioGroup.getDeclaredMethod("setOnCheckedChangeListener", clsOnCheckedChangeListener);
        final Class<?> clsInstrumentorAPI = Class.forName("com.dynatrace.android.internal.api.InstrumentorAPI", false, classLoader);
        // The two replacement overloads share one name and differ only in their parameter types.
        // Passing RadioGroup as the first type selects the radio group overload.
        final Method instrumentedMethodSetListener = clsInstrumentorAPI.getDeclaredMethod("setOnCheckedChangedListener", clsRadioGroup, clsOnCheckedChangeListener);
        final InstructionSensor transformation = new ReplaceInstructionSensor(originalMethodSetListener, instrumentedMethodSetListener);
        return new SensorGroupImpl<>("SROnCheckedChangedRadioGroupSensor", clsRadioGroup, new InstructionSensor[]{transformation});
    }

    private SensorGroup<InstructionSensor> generateCompoundButtonCheckedSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        final Class<?> clsCompoundButton = Class.forName(COMPOUND_BUTTON, false, classLoader);
        final Class<?> clsOnCheckedChangeListener = Class.forName(COMPOUND_BUTTON_ON_CHECKED_CHANGED_LISTENER, false, classLoader);
        // Like the RadioGroup lookup, this needs CompoundButton to declare the setter itself.
        final Method originalMethodSetListener = clsCompoundButton.getDeclaredMethod("setOnCheckedChangeListener", clsOnCheckedChangeListener);
        final Class<?> clsInstrumentorAPI = Class.forName("com.dynatrace.android.internal.api.InstrumentorAPI", false, classLoader);
        // Here CompoundButton as the first parameter type selects the other overload of the same
        // replacement name.
        final Method instrumentedMethodSetListener = clsInstrumentorAPI.getDeclaredMethod("setOnCheckedChangedListener", clsCompoundButton, clsOnCheckedChangeListener);
        final InstructionSensor transformation = new ReplaceInstructionSensor(originalMethodSetListener, instrumentedMethodSetListener);
        // The group targets CompoundButton by its class, under its own sensor group name.
        return new SensorGroupImpl<>("SROnCheckedChangeCompoundButtonSensor", clsCompoundButton, new InstructionSensor[]{transformation});
    }
}
