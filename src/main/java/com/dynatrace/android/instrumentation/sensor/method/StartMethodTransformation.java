/*
 * Inserts a call to a start sensor method at the start of a transformed method, using
 * TransformerUtils.insertAtMethodStart. The optional provider pushes the arguments first, then
 * Utils.generateMethodCall appends the call that consumes them.
 */
package com.dynatrace.android.instrumentation.sensor.method;

import com.dynatrace.android.instrumentation.shared.TransformerUtils;
import com.dynatrace.android.instrumentation.util.Utils;

import java.lang.reflect.Method;

import org.objectweb.asm.tree.MethodNode;

public class StartMethodTransformation implements MethodTransformation {
    private Method startSensorMethod;
    private ParameterInstructionProvider startParamInstrProvider;

    public StartMethodTransformation(Method startSensorMethod, ParameterInstructionProvider startParamInstrProvider) {
        this.startSensorMethod = startSensorMethod;
        this.startParamInstrProvider = startParamInstrProvider;
    }

    @Override
    public void transformMethod(MethodNode method, int freeLocalIndex) {
        TransformerUtils.insertAtMethodStart(method, insnList -> {
            // provide parameters for startSensorMethod
            if (startParamInstrProvider != null) {
                // withAllParameters reads consecutive slots from freeLocalIndex, so the caller
                // must pass the first argument slot: 1 for instance methods, 0 for static ones.
                startParamInstrProvider.addParameterInstructions(insnList, freeLocalIndex);
            }
            // call startSensorMethod
            insnList.add(Utils.generateMethodCall(startSensorMethod));
        });
    }
}
