/*
 * Builds a method-level sub-transformer for androidx Fragment with three sensors. onViewCreated
 * gets a StartMethodTransformation that forwards this and both arguments to
 * InstrumentorAPI.fragmentViewCreated. The bodies of onCreateAnimation and onCreateAnimator are
 * cleared and replaced through ReplaceInsnListTransformation. Both replacement bodies share one
 * ParameterInstructionProvider that pushes the fragment, the three original arguments and the
 * fragment's context, then calls the matching InstrumentorAPI method and returns its result. If
 * any class used in the lookups cannot be found, generateTransformer returns null and no Fragment
 * instrumentation is done.
 */
package com.dynatrace.android.instrumentation.transform.factory.replay;

import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.SensorGroupImpl;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensor;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensorImpl;
import com.dynatrace.android.instrumentation.sensor.method.MethodTransformation;
import com.dynatrace.android.instrumentation.sensor.method.ParameterInstructionProvider;
import com.dynatrace.android.instrumentation.sensor.method.StartMethodTransformation;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;
import com.dynatrace.android.instrumentation.transform.factory.TransformerFactory;
import com.dynatrace.android.instrumentation.util.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generates sensors for the session replay Fragment API instrumentation.
 *
 * The onViewCreated call is forwarded at method start, while the onCreateAnimation and onCreateAnimator
 * callbacks are replaced by calls to the instrumented API.
 */
public class SessionReplayFragmentTransformerFactory implements TransformerFactory {

    private static final Logger logger = LoggerFactory.getLogger("SessionReplayFragmentTransformerFactory");

    private static final String ANDROID_FRAGMENT = "androidx.fragment.app.Fragment";
    private static final String ANDROID_VIEW = "android.view.View";
    private static final String ANDROID_BUNDLE = "android.os.Bundle";
    private static final String ANDROID_CONTEXT = "android.content.Context";

    @Override
    public SubTransformer generateTransformer(ClassLoader classLoader, boolean replayOnly) throws Exception {
        // Only ClassNotFoundException is caught. A NoSuchMethodException from a missing method
        // still propagates to the caller.
        try {
            final List<SensorGroup<MethodSensor>> methodSensors = new ArrayList<>();
            methodSensors.add(generateAndroidXFragmentSensors(classLoader));
            // The empty list is the instruction sensor list; only method sensors are used here.
            return new DefaultSubTransformer("SessionReplayFragmentTransformer", new ArrayList<>(), methodSensors, classLoader, replayOnly);
        } catch (ClassNotFoundException ignored) {
            // Any missing class in the lookups ends up here, including the instrumented API class,
            // not only Fragment itself.
            logger.debug("Deactivate instrumentation for (androidx) Fragment events, because it is not part of the classpath");
            // don't instrument if fragment is not part of the classpath
            return null;
        }

    }

    private SensorGroup<MethodSensor> generateAndroidXFragmentSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        final Class<?> clsSupportFragment = Class.forName(ANDROID_FRAGMENT, false, classLoader);
        final Class<?> clsSupportView = Class.forName(ANDROID_VIEW, false, classLoader);
        final Class<?> clsBundle = Class.forName(ANDROID_BUNDLE, false, classLoader);
        final Class<?> clsFragmentContext = Class.forName(ANDROID_CONTEXT, false, classLoader);
        // Object is resolved through the given loader and serves as the declared fragment
        // parameter type in all three InstrumentorAPI lookups.
        final Class<?> clsFragmentParam = Class.forName(Object.class.getName(), false, classLoader);

        final Method originalOnViewCreatedMethod = clsSupportFragment.getDeclaredMethod("onViewCreated", clsSupportView, clsBundle);
        // These lookups need Fragment to declare each method itself, because getDeclaredMethod
        // does not search superclasses.
        final Method originalOnCreateAnimator = clsSupportFragment.getDeclaredMethod("onCreateAnimation", int.class, boolean.class, int.class);
        final Method originalOnCreateAnimatorLollipop = clsSupportFragment.getDeclaredMethod("onCreateAnimator", int.class, boolean.class, int.class);

        final Class<?> clsInstrumentorApi = Class.forName("com.dynatrace.android.internal.api.InstrumentorAPI", false, classLoader);
        final Method instrumentedMethodViewCreated = clsInstrumentorApi.getDeclaredMethod("fragmentViewCreated", clsFragmentParam, clsSupportView, clsBundle);
        // Both animation hooks take the fragment, the three original arguments and a Context, so
        // the provider below must push five values in that order.
        final Method instrumentedMethodAnimator = clsInstrumentorApi.getDeclaredMethod("onCreateFragmentAnimation", clsFragmentParam, int.class, boolean.class, int.class, clsFragmentContext);
        final Method instrumentedMethodAnimatorLollipop = clsInstrumentorApi.getDeclaredMethod("onCreateFragmentAnimator", clsFragmentParam, int.class, boolean.class, int.class, clsFragmentContext);

        final Method methodGetContext = clsSupportFragment.getDeclaredMethod("getContext");
        // The provider builds the argument stack for the animation hooks. For example, with
        // currentLocalIndex 1 it loads transit, enter and animation from slots 1, 2 and 3, between
        // the fragment and its context. That gives fragment, int, boolean, int, Context, the order
        // the hooks declare. ILOAD also serves the boolean, because the JVM keeps booleans as ints
        // in local slots.
        ParameterInstructionProvider paramInstructionProvider = (list, currentLocalIndex) -> {
            list.add(new VarInsnNode(Opcodes.ALOAD, 0)); // this Fragment
            list.add(new VarInsnNode(Opcodes.ILOAD, currentLocalIndex)); // transit parameter
            list.add(new VarInsnNode(Opcodes.ILOAD, currentLocalIndex + 1)); // enter parameter
            list.add(new VarInsnNode(Opcodes.ILOAD, currentLocalIndex + 2)); // animation parameter
            list.add(new VarInsnNode(Opcodes.ALOAD, 0)); // this Fragment
            list.add(Utils.generateMethodCall(methodGetContext)); // this Fragment's Context
        };

        // The matcher compares classes by identity, so only Fragment itself is matched and its
        // subclasses are not.
        return new SensorGroupImpl<>(
                "SRFragmentSensor",
                clazz -> clazz == clsSupportFragment,
                new MethodSensor[] {
                        new MethodSensorImpl(
                                originalOnViewCreatedMethod,
                                new StartMethodTransformation(
                                        instrumentedMethodViewCreated,
                                        ParameterInstructionProvider.withThisAndAllParameters(originalOnViewCreatedMethod))
                        ),
                        new MethodSensorImpl(
                                originalOnCreateAnimator,
                                new ReplaceInsnListTransformation(
                                        instrumentedMethodAnimator,
                                        paramInstructionProvider)
                        ),
                        new MethodSensorImpl(
                                originalOnCreateAnimatorLollipop,
                                new ReplaceInsnListTransformation(
                                        instrumentedMethodAnimatorLollipop,
                                        paramInstructionProvider)
                        )
                }
        );
    }

    /**
     * Replaces the instruction list of a method with an alternative elsewhere instrumented
     * method in conjunction with a default return statement.
     */
    private static class ReplaceInsnListTransformation implements MethodTransformation {

        /**
         * The result of this method's call becomes the return value of the new body, which ends in
         * ARETURN.
         */
        private final Method instrumentedMethod;
        /**
         * Supplies the call's arguments from the method's local slots, starting at the offset
         * given to transformMethod.
         */
        private final ParameterInstructionProvider paramInstructionProvider;

        public ReplaceInsnListTransformation(Method instrumentedMethod, ParameterInstructionProvider paramInstructionProvider) {
            this.instrumentedMethod = instrumentedMethod;
            this.paramInstructionProvider = paramInstructionProvider;
        }

        @Override
        public void transformMethod(MethodNode methodNode, int localVariableOffset) {
            final InsnList insnList = methodNode.instructions;
            // Clearing the list drops the whole original body, so none of the original
            // instructions run in a transformed method.
            insnList.clear();
            // The offset passed in is used as the first argument slot. The animation provider
            // reads transit from it, and enter and animation from the next two slots.
            this.paramInstructionProvider.addParameterInstructions(insnList, localVariableOffset);
            insnList.add(Utils.generateMethodCall(this.instrumentedMethod));
            // After the call the stack holds only its result, and ARETURN returns that reference.
            insnList.add(new InsnNode(Opcodes.ARETURN));
        }
    }
}
