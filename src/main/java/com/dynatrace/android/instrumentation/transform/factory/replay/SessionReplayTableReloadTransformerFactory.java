/*
 * Builds a sub-transformer that reports adapter assignments on list views and RecyclerViews. For
 * AbsListView.setAdapter(ListAdapter), an instruction sensor adds a call to
 * InstrumentorAPI.setAdapter(View, ListAdapter) before each call site. For
 * RecyclerView.setAdapter(Adapter), a method sensor transforms the setAdapter method itself so
 * that it invokes RecyclerViewCallback.setAdapter. Every class is resolved through the application
 * class loader without running static initializers. The RecyclerView part is optional, while a
 * failure in the list view part fails the whole factory.
 */
package com.dynatrace.android.instrumentation.transform.factory.replay;

import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.SensorGroupImpl;
import com.dynatrace.android.instrumentation.sensor.instruction.InsertBeforeInstructionSensor;
import com.dynatrace.android.instrumentation.sensor.instruction.InstructionSensor;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensor;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensorImpl;
import com.dynatrace.android.instrumentation.sensor.method.ParameterInstructionProvider;
import com.dynatrace.android.instrumentation.sensor.method.StartMethodTransformation;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;
import com.dynatrace.android.instrumentation.transform.factory.TransformerFactory;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionReplayTableReloadTransformerFactory implements TransformerFactory {
    /**
     * The logger is looked up by a plain string name, not by class.
     */
    private static final Logger logger = LoggerFactory.getLogger("SessionReplayTableReloadTransformerFactory");

    private static final String ABS_LIST_VIEW = "android.widget.AbsListView";
    private static final String LIST_ADAPTER = "android.widget.ListAdapter";
    private static final String ANDROID_VIEW = "android.view.View";

    private static final String RECYCLER_VIEW = "androidx.recyclerview.widget.RecyclerView";
    /**
     * Nested classes need the binary name with '$' for Class.forName to find them.
     */
    private static final String RECYCLER_VIEW_ADAPTER = "androidx.recyclerview.widget.RecyclerView$Adapter";

    @Override
    public SubTransformer generateTransformer(
            final ClassLoader classLoader, final boolean warningsAsErrors
    ) throws Exception {

        final List<SensorGroup<MethodSensor>> methodSensors = new ArrayList<>();
        try {
            // If RecyclerView, its Adapter or the callback class is absent, the
            // ClassNotFoundException below leaves the method sensor list empty. A
            // NoSuchMethodException is not caught here and propagates out of generateTransformer.
            methodSensors.add(getGenerateRecyclerViewTableReloadSensor(classLoader));
        } catch (final ClassNotFoundException e) {
            logger.debug("Deactivate instrumentation for RecyclerView table reload events, because it is not part of the classpath");
        }
        // The list view group is not guarded, so a missing AbsListView or InstrumentorAPI class
        // makes this factory throw.
        return new DefaultSubTransformer(
                "SessionReplayTableReloadTransformer",
                Collections.singletonList(generateAbsListSensors(classLoader)),
                methodSensors,
                classLoader,
                warningsAsErrors
        );
    }

    private SensorGroup<InstructionSensor> generateAbsListSensors(final ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        final Class<?> absListViewClass = Class.forName(ABS_LIST_VIEW, false, classLoader);
        final Class<?> listAdapterClass = Class.forName(LIST_ADAPTER, false, classLoader);
        final Class<?> androidViewClass = Class.forName(ANDROID_VIEW, false, classLoader);

        // The lookup uses an exact parameter match, so only the single-argument setAdapter
        // overload declared on AbsListView is resolved.
        final Method originalMethod = absListViewClass.getDeclaredMethod("setAdapter", listAdapterClass);

        final Class<?> apiClass = Class.forName("com.dynatrace.android.internal.api.InstrumentorAPI", false, classLoader);
        // The API method's parameters, a View and a ListAdapter, mirror the receiver and the
        // argument of the original instance call.
        final Method d8Api = apiClass.getDeclaredMethod("setAdapter", androidViewClass, listAdapterClass);

        final InstructionSensor sensor = new InsertBeforeInstructionSensor(originalMethod, d8Api);
        return new SensorGroupImpl<>("SRListViewTableReloadSensor", absListViewClass, new InstructionSensor[]{sensor});
    }

    private SensorGroup<MethodSensor> getGenerateRecyclerViewTableReloadSensor(
            final ClassLoader classLoader
    ) throws ClassNotFoundException, NoSuchMethodException {
        final Class<?> recyclerViewClass = Class.forName(RECYCLER_VIEW, false, classLoader);
        final Class<?> recyclerViewAdapterClass = Class.forName(RECYCLER_VIEW_ADAPTER, false, classLoader);

        // As at the list view lookup, the method must be declared on RecyclerView itself, taking
        // exactly one Adapter.
        final Method setAdapterMethod = recyclerViewClass.getDeclaredMethod("setAdapter", recyclerViewAdapterClass);

        final String callbackClassName = "com.dynatrace.android.internal.api.recyclerview.callback.RecyclerViewCallback";
        final Class<?> callbackClass = Class.forName(callbackClassName, false, classLoader);

        final Method tableReloadCallbackMethod = callbackClass.getDeclaredMethod(
                "setAdapter", recyclerViewClass, recyclerViewAdapterClass
        );

        // Unlike the call-site sensor for lists, this wraps the setAdapter method body. The
        // parameter provider is built from setAdapter's own signature, whose receiver and single
        // adapter line up with the callback's (RecyclerView, Adapter) parameters.
        final MethodSensor tableReloadSensor = new MethodSensorImpl(
                setAdapterMethod,
                new StartMethodTransformation(
                        tableReloadCallbackMethod,
                        ParameterInstructionProvider.withThisAndAllParameters(setAdapterMethod)
                )
        );

        // The predicate compares Class objects by identity, so it matches only RecyclerView itself
        // and not its subclasses.
        return new SensorGroupImpl<>(
                "SRRecyclerViewTableReloadSensor",
                clazz -> clazz == recyclerViewClass,
                new MethodSensor[]{tableReloadSensor}
        );
    }
}
