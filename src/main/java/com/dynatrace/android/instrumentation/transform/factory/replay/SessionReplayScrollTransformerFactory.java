/*
 * Collects scroll-capture sensors for three widget families and returns them in one
 * sub-transformer. AbsListView gets an instruction sensor that pairs setOnScrollListener with
 * InstrumentorAPI.setOnScrollListener. That group is required, so any failure in its lookups
 * propagates. androidx RecyclerView and NestedScrollView get method sensors that edit their own
 * bodies, and each is dropped with a debug log when one of its classes cannot be found. The
 * NestedScrollView listener is wrapped both on entry to its setter and at exit from the
 * three-argument constructor. RecyclerView passes itself to
 * RecyclerViewCallback.addOnScrollListener through sensors on that constructor and on
 * clearOnScrollListeners.
 */
package com.dynatrace.android.instrumentation.transform.factory.replay;

import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.SensorGroupImpl;
import com.dynatrace.android.instrumentation.sensor.instruction.InstructionSensor;
import com.dynatrace.android.instrumentation.sensor.instruction.ReplaceInstructionSensor;
import com.dynatrace.android.instrumentation.sensor.method.ExitConstructorTransformation;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensor;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensorImpl;
import com.dynatrace.android.instrumentation.sensor.method.MethodTransformation;
import com.dynatrace.android.instrumentation.sensor.method.ParameterInstructionProvider;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.shared.TransformerUtils;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;
import com.dynatrace.android.instrumentation.transform.factory.TransformerFactory;
import com.dynatrace.android.instrumentation.util.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generates sensors for the session replay module to capture scroll positions.
 */
public class SessionReplayScrollTransformerFactory implements TransformerFactory {

    private static final Logger logger = LoggerFactory.getLogger("SessionReplayScrollTransformerFactory");

    private static final String ABS_LIST_VIEW = "android.widget.AbsListView";
    private static final String LV_ON_SCROLL_LISTENER = "android.widget.AbsListView$OnScrollListener";


    private static final String NESTED_SCROLL_VIEW = "androidx.core.widget.NestedScrollView";
    private static final String NESTED_SV_LISTENER = "androidx.core.widget.NestedScrollView$OnScrollChangeListener";

    private static final String RECYCLER_VIEW = "androidx.recyclerview.widget.RecyclerView";

    private static final String CONTEXT = "android.content.Context";
    private static final String ATTRIBUTE_SET = "android.util.AttributeSet";

    @Override
    public SubTransformer generateTransformer(ClassLoader classLoader, boolean replayOnly) throws Exception {
        // The list starts empty and only gains groups whose classes resolve, so it can stay empty.
        final List<SensorGroup<MethodSensor>> methodSensors = new ArrayList<>();

        // Instrumentation for RecyclerView
        try {
            // Only ClassNotFoundException is caught, so a missing callback class also disables
            // this group, while a missing method still throws.
            methodSensors.add(generateRecyclerViewSensor(classLoader));
        } catch (ClassNotFoundException ignored) {
            logger.debug("Deactivate instrumentation for RecyclerView scroll events, because it is not part of the classpath");
            // don't instrument if recycler view is not part of the classpath
        }

        // Instrumentation for NestedScrollView (AndroidX)
        try {
            // As above, any missing class drops just this group, and the RecyclerView group is
            // kept if it was added.
            methodSensors.add(generateNestedScrollViewSensor(classLoader));
        } catch (ClassNotFoundException ignored) {
            logger.debug("Deactivate instrumentation for NestedScrollView scroll events, because it is not part of the classpath");
            // don't instrument if NestedScrollView is not part of the classpath
        }

        // Instrumentation for old ListView API
        return new DefaultSubTransformer("SessionReplayScrollTransformer", Collections.singletonList(generateListViewSensor(classLoader)), methodSensors, classLoader, replayOnly);
    }

    private SensorGroup<InstructionSensor> generateListViewSensor(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        final Class<?> clsListView = Class.forName(ABS_LIST_VIEW, false, classLoader);
        final Class<?> clsOnScrollListenerListView = Class.forName(LV_ON_SCROLL_LISTENER, false, classLoader);
        // AbsListView must declare setOnScrollListener itself with exactly this listener type.
        final Method originalMethodSetListener = clsListView.getDeclaredMethod("setOnScrollListener", clsOnScrollListenerListView);
        final Class<?> clsInstrumentorAPI = Class.forName("com.dynatrace.android.internal.api.InstrumentorAPI", false, classLoader);
        // The replacement's parameters are the list view followed by the listener.
        final Method instrumentedMethodSetListener = clsInstrumentorAPI.getDeclaredMethod("setOnScrollListener", clsListView, clsOnScrollListenerListView);
        final ReplaceInstructionSensor transformation = new ReplaceInstructionSensor(originalMethodSetListener, instrumentedMethodSetListener);
        return new SensorGroupImpl<>("SRListViewScrollSensor", clsListView, new InstructionSensor[]{transformation});
    }


    private SensorGroup<MethodSensor> generateNestedScrollViewSensor(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        final Class<?> clsNestedScrollView = Class.forName(NESTED_SCROLL_VIEW, false, classLoader);
        final Class<?> clsNestedOnScrollChangeListener = Class.forName(NESTED_SV_LISTENER, false, classLoader);
        final Method originalMethodSetScrollChangeListener = clsNestedScrollView.getDeclaredMethod("setOnScrollChangeListener", clsNestedOnScrollChangeListener);

        // Only the constructor taking Context, AttributeSet and int is matched; other constructor
        // overloads get no sensor.
        final Constructor<?> constructorNestedScrollView = clsNestedScrollView.getDeclaredConstructor(
                Class.forName(CONTEXT, false, classLoader),
                Class.forName(ATTRIBUTE_SET, false, classLoader),
                int.class
        );

        final Class<?> clsNestedScrollViewCallback = Class.forName("com.dynatrace.android.internal.api.nestedscrollview.callback.NestedScrollViewCallback", false, classLoader);
        // The result of wrapOnScrollChangeListener replaces the listener in both transformations
        // below.
        final Method wrapOnScrollChangeListenerMethod = clsNestedScrollViewCallback.getDeclaredMethod("wrapOnScrollChangeListener", clsNestedOnScrollChangeListener);

        // At method start, the listener argument in slot 1 is passed through
        // wrapOnScrollChangeListener and written back to slot 1, so the original body sees the
        // wrapped value in place of the argument. The slot is fixed at 1 because the setter is an
        // instance method with this in slot 0. localVariableOffset is not used.
        final MethodTransformation methodTransformationScrollChangeListener = (methodNode, localVariableOffset) ->
                TransformerUtils.insertAtMethodStart(methodNode, list -> {
                    // wrap listener with instrumented api
                    list.add(new VarInsnNode(Opcodes.ALOAD, 1));
                    list.add(Utils.generateMethodCall(wrapOnScrollChangeListenerMethod));
                    list.add(new VarInsnNode(Opcodes.ASTORE, 1));
                });

        // At constructor exit the listener field is read, wrapped and written back. The stack goes
        // this, this; then this, field value; then this, wrapped value; and PUTFIELD consumes
        // both.
        final MethodTransformation methodTransformationConstructor = (methodNode, localVariableOffset) ->
                TransformerUtils.insertAtMethodExitWithoutExceptionHandling(methodNode, list -> {
                    // wrap listener with instrumented api
                    list.add(new VarInsnNode(Opcodes.ALOAD, 0));
                    list.add(new InsnNode(Opcodes.DUP)); // duplicate this for the field write
                    // The owner, name and descriptor are plain strings, so they must match
                    // NestedScrollView's bytecode exactly.
                    list.add(new FieldInsnNode(
                            Opcodes.GETFIELD,
                            "androidx/core/widget/NestedScrollView",
                            "mOnScrollChangeListener",
                            "Landroidx/core/widget/NestedScrollView$OnScrollChangeListener;")
                    );
                    list.add(Utils.generateMethodCall(wrapOnScrollChangeListenerMethod));
                    list.add(new FieldInsnNode(
                            Opcodes.PUTFIELD,
                            "androidx/core/widget/NestedScrollView",
                            "mOnScrollChangeListener",
                            "Landroidx/core/widget/NestedScrollView$OnScrollChangeListener;")
                    );
                });

        // Identity matching limits both sensors to NestedScrollView itself, not its subclasses.
        return new SensorGroupImpl<>(
                "SRNestedScrollViewScrollSensor",
                clazz -> clazz == clsNestedScrollView,
                new MethodSensor[]{
                        new MethodSensorImpl(constructorNestedScrollView, methodTransformationConstructor),
                        new MethodSensorImpl(originalMethodSetScrollChangeListener, methodTransformationScrollChangeListener)
                }
        );
    }

    private SensorGroup<MethodSensor> generateRecyclerViewSensor(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        final Class<?> clsRecyclerView = Class.forName(RECYCLER_VIEW, false, classLoader);
        // clearOnScrollListeners must be declared on RecyclerView with no parameters.
        final Method originalMethodClearOnScrollListeners = clsRecyclerView.getDeclaredMethod("clearOnScrollListeners");
        final Constructor<?> constructorRecyclerView = clsRecyclerView.getDeclaredConstructor(
                Class.forName(CONTEXT, false, classLoader),
                Class.forName(ATTRIBUTE_SET, false, classLoader),
                int.class
        );

        final Class<?> clsRecyclerViewCallback = Class.forName("com.dynatrace.android.internal.api.recyclerview.callback.RecyclerViewCallback", false, classLoader);
        final Method instrumentedMethodAddOnScrollListener = clsRecyclerViewCallback.getDeclaredMethod("addOnScrollListener", clsRecyclerView);

        // withThis supplies the RecyclerView instance as the one argument addOnScrollListener
        // declares.
        final ExitConstructorTransformation instrumentRecyclerViewAPI = new ExitConstructorTransformation(
                instrumentedMethodAddOnScrollListener,
                ParameterInstructionProvider.withThis()
        );

        // Both sensors insert the same addOnScrollListener call with this. One applies to the
        // three-argument constructor and the other to clearOnScrollListeners, each through its own
        // ExitConstructorTransformation instance. Identity matching limits both to RecyclerView
        // itself.
        return new SensorGroupImpl<>(
                "SRRecyclerViewScrollSensor",
                clazz -> clazz == clsRecyclerView,
                new MethodSensor[]{
                        new MethodSensorImpl(constructorRecyclerView, instrumentRecyclerViewAPI),
                        new MethodSensorImpl(originalMethodClearOnScrollListeners, new ExitConstructorTransformation(
                                instrumentedMethodAddOnScrollListener,
                                ParameterInstructionProvider.withThis()
                        ))
                }

        );
    }
}
