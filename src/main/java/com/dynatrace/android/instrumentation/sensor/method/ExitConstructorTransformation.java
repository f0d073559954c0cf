/*
 * Appends a call to an exit sensor method at the exit of a transformed method, using
 * TransformerUtils.insertAtMethodExitWithoutExceptionHandling. The callback first lets the
 * optional parameter provider push arguments, then adds the call built by
 * Utils.generateMethodCall. The pushed values therefore become the call's arguments.
 */
package com.dynatrace.android.instrumentation.sensor.method;

import com.dynatrace.android.instrumentation.shared.TransformerUtils;
import com.dynatrace.android.instrumentation.util.Utils;

import java.lang.reflect.Method;

import org.objectweb.asm.tree.MethodNode;

public class ExitConstructorTransformation implements MethodTransformation {
    private Method exitSensorMethod;
    private ParameterInstructionProvider exitParamInstrProvider;

    public ExitConstructorTransformation(Method exitSensorMethod, ParameterInstructionProvider exitParamInstrProvider) {
        this.exitSensorMethod = exitSensorMethod;
        this.exitParamInstrProvider = exitParamInstrProvider;
    }

    @Override
    public void transformMethod(MethodNode method, int freeLocalIndex) {
        TransformerUtils.insertAtMethodExitWithoutExceptionHandling(method, insnList -> {
            // provide parameters for exitSensorMethod
            if (exitParamInstrProvider != null) {
                // freeLocalIndex is forwarded unchanged, so the provider loads its values from
                // slots counted from the index the caller chose.
                exitParamInstrProvider.addParameterInstructions(insnList, freeLocalIndex);
            }
            // call exitSensorMethod
            insnList.add(Utils.generateMethodCall(exitSensorMethod));
        });
    }
}
