/*
 * Builds the OkHttp3 sub-transformer from three sensor groups resolved by reflection through the
 * supplied class loader: method sensors on Callback.onResponse and onFailure and on the
 * OkHttpClient(Builder) constructor, and instruction sensors that swap Call.execute and
 * Call.enqueue call sites for the OkCallback static methods of the same names. Every Class and
 * Method is looked up without initializing classes, so both the OkHttp library and the OkCallback
 * runtime class must be visible to that loader. If any looked-up class is missing, the factory
 * logs and returns null instead of a transformer. It also marks OkHttpClient as required and
 * filters the library's own okhttp3 classes, except OkUrlFactory.
 */
package com.dynatrace.android.instrumentation.transform.factory;

import com.dynatrace.android.instrumentation.filter.ClassLevelFilter;
import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.SensorGroupImpl;
import com.dynatrace.android.instrumentation.sensor.instruction.InstructionSensor;
import com.dynatrace.android.instrumentation.sensor.instruction.ReplaceInstructionSensor;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensor;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensorImpl;
import com.dynatrace.android.instrumentation.sensor.method.ParameterInstructionProvider;
import com.dynatrace.android.instrumentation.sensor.method.StartMethodTransformation;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instruments the following classes:
 *
 * <ul>
 *     <li>okhttp3.Call (interface)</li>
 *     <li>okhttp3.Callback (interface)</li>
 *     <li>okhttp3.OkHttpClient</li>
 * </ul>
 *
 * This class generates the following transformations.
 *
 * 1. Each OkHttpClient constructor calls com.dynatrace.android.callback.OkCallback.newInstance_START with the constructor parameters.
 * 2. Calls to execute and enqueue are replaced by calls to the matching methods of com.dynatrace.android.callback.OkCallback.
 * 3. Callback.onResponse and Callback.onFailure are wrapped with enter and exit calls to com.dynatrace.android.callback.OkCallback.
 */
public class OkHttpTransformerFactory implements TransformerFactory {

    private static final Logger logger = LoggerFactory.getLogger("OkHttpTransformerFactory");
    private static final String CALLBACK = "okhttp3.Callback";
    private static final String CLIENT = "okhttp3.OkHttpClient";
    /**
     * Class.forName expects binary names, so the nested Builder type is written with '$' rather
     * than '.'; a dot here would make the lookup throw ClassNotFoundException.
     */
    private static final String CLIENT_BUILDER = "okhttp3.OkHttpClient$Builder";
    private static final String CALL = "okhttp3.Call";
    private static final String RESPONSE = "okhttp3.Response";
    private static final String IOEXCEPTION = "java.io.IOException";
    /**
     * Used as a name prefix, so OkUrlFactory and any of its nested classes (for example
     * "okhttp3.OkUrlFactory$1") escape the exclusion filter below.
     */
    private static final String OK_URL_FACTORY = "okhttp3.OkUrlFactory";

    @Override
    public SubTransformer generateTransformer(ClassLoader classLoader, boolean verifyFinalClassFiles) throws Exception {
        // Each generate step throws ClassNotFoundException on the first absent class, so the
        // groups are built all or nothing: a partly filled list is dropped together with the null
        // return.
        try {
            List<SensorGroup<MethodSensor>> methodSensorGroups = new ArrayList<>();
            methodSensorGroups.add(generateCallbackSensors(classLoader));
            methodSensorGroups.add(generateOkHttpClientSensors(classLoader));

            List<SensorGroup<InstructionSensor>> instructionSensorGroups = new ArrayList<>();
            instructionSensorGroups.add(generateCallSensors(classLoader));

            // Call sensors fill the instruction-sensor slot, while the Callback and OkHttpClient
            // groups fill the method-sensor slot.
            return new DefaultSubTransformer("OkHttp3Transformer", instructionSensorGroups, methodSensorGroups, classLoader, verifyFinalClassFiles);

        } catch(ClassNotFoundException e) {
            // Only ClassNotFoundException ends up here; a NoSuchMethodException, for example from
            // an OkHttp version whose Call lacks enqueue(Callback), still leaves through the
            // throws clause.
            logger.debug("Deactivate instrumentation for OkHttp3 web requests, because it is not part of the classpath");
            return null;
        }
    }

    @Override
    public List<String> mandatoryClasses() {
        // OkHttpClient is the one class listed as required; the other OkHttp types resolved below
        // are not listed here.
        return Collections.singletonList(CLIENT);
    }

    @Override
    public List<ClassLevelFilter> excludeClassFiles() {
        // The filter yields true for "okhttp3.internal.Foo" and false for "okhttp3.OkUrlFactory"
        // and for names outside okhttp3, such as "com.example.Api"; per the interface contract,
        // names that match are skipped during transformation.
        return Collections.singletonList(className -> className.startsWith("okhttp3.") && !className.startsWith(OK_URL_FACTORY));
    }

    /**
     * Replaces call sites rather than method bodies: execute() is paired with
     * OkCallback.execute(Call) and enqueue(Callback) with OkCallback.enqueue(Call, Callback), so
     * each static replacement takes the Call receiver as an extra first argument and consumes the
     * same operand stack as the interface call it stands in for.
     */
    private SensorGroup<InstructionSensor> generateCallSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        // Callback is resolved here only because enqueue's signature needs it as a parameter type.
        Class<?> interfaceClass = Class.forName(CALLBACK, false, classLoader);
        Class<?> targetClass = Class.forName(CALL, false, classLoader);

        Method sendRequest = targetClass.getDeclaredMethod("execute");
        Method sendRequestAsync = targetClass.getDeclaredMethod("enqueue", interfaceClass);
        Class<?> dtInvocationHandler = Class.forName("com.dynatrace.android.callback.OkCallback", false, classLoader);
        Method dtSendRequest = dtInvocationHandler.getDeclaredMethod("execute", targetClass);
        Method dtSendRequestAsync = dtInvocationHandler.getDeclaredMethod("enqueue", targetClass, interfaceClass);

        return new SensorGroupImpl<>("OkHttpCallSensor", targetClass,
            new InstructionSensor[]{
                new ReplaceInstructionSensor(sendRequest, dtSendRequest),
                new ReplaceInstructionSensor(sendRequestAsync, dtSendRequestAsync)}
        );
    }

    /**
     * The _ENTER methods are looked up with the same parameter types as the Callback methods they
     * accompany, while the _EXIT methods take no arguments; if either side's signature changes,
     * getDeclaredMethod throws NoSuchMethodException and the whole factory call fails.
     */
    private SensorGroup<MethodSensor> generateCallbackSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> parameterCall = Class.forName(CALL, false, classLoader);
        Class<?> parameterResponse = Class.forName(RESPONSE, false, classLoader);
        Class<?> parameterIOException = Class.forName(IOEXCEPTION, false, classLoader);

        Class<?> clazz = Class.forName(CALLBACK, false, classLoader);
        Method originalOnResponse = clazz.getDeclaredMethod("onResponse", parameterCall, parameterResponse);
        Method originalOnFailure = clazz.getDeclaredMethod("onFailure", parameterCall, parameterIOException);

        Class<?> dtInvocationHandler = Class.forName("com.dynatrace.android.callback.OkCallback", false, classLoader);
        Method dtOnResponseEnter = dtInvocationHandler.getDeclaredMethod("onResponse_ENTER", parameterCall, parameterResponse);
        Method dtOnResponseExit = dtInvocationHandler.getDeclaredMethod("onResponse_EXIT");
        Method dtOnFailureEnter = dtInvocationHandler.getDeclaredMethod("onFailure_ENTER", parameterCall, parameterIOException);
        Method dtOnFailureExit = dtInvocationHandler.getDeclaredMethod("onFailure_EXIT");

        return new SensorGroupImpl<>("OkHttpCallbackSensor", clazz,
            new MethodSensor[]{
                new MethodSensorImpl(originalOnResponse, MethodSensorImpl.generateDefaultMethodTransformer(dtOnResponseEnter, dtOnResponseExit)),
                new MethodSensorImpl(originalOnFailure, MethodSensorImpl.generateDefaultMethodTransformer(dtOnFailureEnter, dtOnFailureExit))}
        );
    }

    /**
     * Hooks the OkHttpClient constructor, handing all of its arguments to
     * OkCallback.newInstance_START, whose single Builder parameter must match the constructor's
     * parameter list.
     */
    private SensorGroup<MethodSensor> generateOkHttpClientSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> builderClass = Class.forName(CLIENT_BUILDER, false, classLoader);
        Class<?> parameterClientBuilder = builderClass;
        Class<?> targetClass = Class.forName(CLIENT, false, classLoader);

        // Only the constructor taking an OkHttpClient.Builder is instrumented; other constructors
        // of the class get no sensor from this group.
        Constructor<?> originalConstructor = targetClass.getDeclaredConstructor(builderClass);
        Class<?> dtInvocationHandlerClass = Class.forName("com.dynatrace.android.callback.OkCallback", false, classLoader);
        Method dtEnterNewInstance = dtInvocationHandlerClass.getDeclaredMethod("newInstance_START", parameterClientBuilder);

        // Unlike the other groups, this one passes a predicate, and it accepts only the identical
        // Class object loaded for OkHttpClient through this class loader.
        return new SensorGroupImpl<>("OkHttpClientSensor", clazz -> clazz == targetClass,
                new MethodSensor[]{
                        new MethodSensorImpl(originalConstructor, new StartMethodTransformation(dtEnterNewInstance, ParameterInstructionProvider.withAllParameters(originalConstructor)))}
        );
    }
}
