/*
 * Builds the user-action sub-transformer, adding one method-sensor group for each listener type
 * enabled in the Sensors flags it is constructed with. Each group resolves, without initializing,
 * a listener method on an Android, AndroidX or support-library type and an _ENTER/_EXIT pair on
 * the runtime Callback class, then attaches that pair to the listener method. The two AdapterView
 * listeners use a hand-built argument list, because their enter callbacks take only the View and
 * the position. Classes for the core listeners must be present, while the ViewPager and
 * SwipeRefreshLayout listeners are each tried in both AndroidX and support forms and skipped with
 * a debug log when absent.
 */
package com.dynatrace.android.instrumentation.transform.factory;

import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.SensorGroupImpl;
import com.dynatrace.android.instrumentation.sensor.method.ExitMethodTransformation;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensor;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensorImpl;
import com.dynatrace.android.instrumentation.sensor.method.MethodTransformation;
import com.dynatrace.android.instrumentation.sensor.method.ParameterInstructionProvider;
import com.dynatrace.android.instrumentation.sensor.method.StartMethodTransformation;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instruments the following listeners:
 *
 * <ul>
 *     <li>android.view.View.OnClickListener</li>
 *     <li>android.widget.AdapterView.OnItemClickListener</li>
 *     <li>android.widget.AdapterView.OnItemSelectedListener</li>
 *     <li>android.view.MenuItem.OnMenuItemClickListener</li>
 *     <li>android.app.Activity.onOptionsItemSelected</li>
 *     <li>androidx.viewpager.widget.ViewPager.OnPageChangeListener</li>
 *     <li>androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener</li>
 * </ul>
 */

public class UserActionTransformerFactory implements TransformerFactory {

    private static final Logger logger = LoggerFactory.getLogger("UserActionTransformerFactory");
    private static final String ADAPTER_VIEW = "android.widget.AdapterView";
    /**
     * Nested listener interfaces are given in binary form with '$', as Class.forName requires;
     * "android.view.View.OnClickListener" would not resolve.
     */
    private static final String ON_CLICK_LISTENER = "android.view.View$OnClickListener";
    private static final String ON_ITEM_CLICK_LISTENER = "android.widget.AdapterView$OnItemClickListener";
    private static final String ON_ITEM_SELECTED_LISTENER = "android.widget.AdapterView$OnItemSelectedListener";
    private static final String ON_MENU_ITEM_CLICK_LISTENER = "android.view.MenuItem$OnMenuItemClickListener";
    private static final String ON_PAGE_CHANGE_LISTENER_ANDROID_X = "androidx.viewpager.widget.ViewPager$OnPageChangeListener";
    /**
     * The support-library and AndroidX variants are resolved independently, so an app that has
     * both gets two groups and one that has neither gets none.
     */
    private static final String ON_PAGE_CHANGE_LISTENER_SUPPORT = "android.support.v4.view.ViewPager$OnPageChangeListener";
    private static final String ON_REFRESH_LISTENER_ANDROID_X = "androidx.swiperefreshlayout.widget.SwipeRefreshLayout$OnRefreshListener";
    private static final String ON_REFRESH_LISTENER_SUPPORT = "android.support.v4.widget.SwipeRefreshLayout$OnRefreshListener";
    private static final String VIEW = "android.view.View";
    private static final String MENU_ITEM = "android.view.MenuItem";
    private static final String ACTIVITY = "android.app.Activity";
    /**
     * Set once by the constructor and read on every generateTransformer call to decide which
     * groups to build.
     */
    private Sensors sensors;

    /**
     * The Sensors argument is not checked; a null value fails with NullPointerException at the
     * first flag read in generateTransformer.
     */
    public UserActionTransformerFactory(Sensors sensors) {
        this.sensors = sensors;
    }

    /**
     * Builds the two-value argument list for the AdapterView enter callbacks: a reference loaded
     * with ALOAD at index 1, then an int loaded with ILOAD at index 2. The reference-then-int
     * order matches the (View, int) parameters that onItemClick_ENTER and onItemSelected_ENTER are
     * looked up with.
     */
    private static ParameterInstructionProvider generateAdapterViewParameters() {
        ParameterInstructionProvider startProvider = ParameterInstructionProvider.withCustomParameter(Opcodes.ALOAD, 1);
        // andThen appends, so the ALOAD value comes first; swapping the order would no longer fit
        // the (View, int) signature of the enter callbacks.
        return startProvider.andThen(ParameterInstructionProvider.withCustomParameter(Opcodes.ILOAD, 2));
    }

    /**
     * Used instead of generateDefaultMethodTransformer for the two AdapterView listeners, because
     * their enter callbacks take only two of the four listener arguments (AdapterView, View, int,
     * long), so the arguments are chosen explicitly. The exit transformation is given the exit
     * callback with no argument provider, and the start transformation is given the enter callback
     * with the list built above.
     */
    private static List<MethodTransformation> generateAdapterViewMethodSensor(Method enterCallback, Method exitCallback) {
        return Arrays.asList(new ExitMethodTransformation(exitCallback, null),
                new StartMethodTransformation(enterCallback, UserActionTransformerFactory.generateAdapterViewParameters()));
    }

    @Override
    public SubTransformer generateTransformer(ClassLoader classLoader, boolean verifyFinalClassFiles) throws Exception {
        // When every flag is false this list stays empty, and a transformer is still returned with
        // no sensor groups.
        List<SensorGroup<MethodSensor>> methodSensorGroups = new ArrayList<>();

        // The five core groups have no catch, so a missing Android class or method here throws out
        // of generateTransformer and no transformer is built at all.
        if (sensors.onClickListener) methodSensorGroups.add(generateOnClickListenerSensors(classLoader));
        if (sensors.onItemClickListener) methodSensorGroups.add(generateOnItemClickListenerSensors(classLoader));
        if (sensors.onItemSelectedListener) methodSensorGroups.add(generateOnItemSelectedListenerSensors(classLoader));
        if (sensors.onMenuItemClickListener) methodSensorGroups.add(generateOnMenuItemClickListenerSensors(classLoader));
        if (sensors.onOptionsItemSelected) methodSensorGroups.add(generateActivitySensors(classLoader));
        // The AndroidX and support attempts are separate try blocks, so a failure on one does not
        // stop the other from being added.
        if (sensors.onPageChangeListener) {
            try {
                methodSensorGroups.add(generateOnPageChangeListenerAndroidXSensors(classLoader));
            } catch (ClassNotFoundException e) {
                logger.debug("Deactivate instrumentation for class {}", ON_PAGE_CHANGE_LISTENER_ANDROID_X);
            }
            try {
                methodSensorGroups.add(generateOnPageChangeListenerSupportSensors(classLoader));
            } catch (ClassNotFoundException e) {
                logger.debug("Deactivate instrumentation for class {}", ON_PAGE_CHANGE_LISTENER_ANDROID_X);
            }
        }
        if (sensors.onRefreshListener) {
            try {
                methodSensorGroups.add(generateOnRefreshListenerAndroidXSensors(classLoader));
            } catch (ClassNotFoundException e) {
                logger.debug("Deactivate instrumentation for class {}",ON_REFRESH_LISTENER_ANDROID_X);
            }
            // Mirrors the ViewPager handling: each SwipeRefreshLayout variant is added only when
            // its class resolves through this loader.
            try {
                methodSensorGroups.add(generateOnRefreshListenerSupportSensors(classLoader));
            } catch (ClassNotFoundException e) {
                logger.debug("Deactivate instrumentation for class {}",ON_REFRESH_LISTENER_ANDROID_X);
            }
        }

        // This factory produces no instruction sensors, so an empty list fills that slot.
        return new DefaultSubTransformer("UserActionTransformer", new ArrayList<>(), methodSensorGroups, classLoader, verifyFinalClassFiles);
    }

    /**
     * Click sensor: the default enter/exit transformer is used, and onClick_ENTER is looked up
     * with the same single View parameter as onClick.
     */
    private SensorGroup<MethodSensor> generateOnClickListenerSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> parameterView = Class.forName(VIEW, false, classLoader);
        Class<?> clazz = Class.forName(ON_CLICK_LISTENER, false, classLoader);
        Method originalOnClick = clazz.getDeclaredMethod("onClick", parameterView);

        Class<?> dtCallback = Class.forName("com.dynatrace.android.callback.Callback", false, classLoader);
        Method dtOnClickEnter = dtCallback.getDeclaredMethod("onClick_ENTER", parameterView);
        Method dtOnClickExit = dtCallback.getDeclaredMethod("onClick_EXIT");

        return new SensorGroupImpl<>("OnClickListenerSensor", clazz,
                new MethodSensor[] {
                    new MethodSensorImpl(originalOnClick, MethodSensorImpl.generateDefaultMethodTransformer(dtOnClickEnter, dtOnClickExit))}
        );
    }

    private SensorGroup<MethodSensor> generateOnItemClickListenerSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> parameterAdapterView = Class.forName(ADAPTER_VIEW, false, classLoader);
        Class<?> parameterView = Class.forName(VIEW, false, classLoader);
        Class<?> clazz = Class.forName(ON_ITEM_CLICK_LISTENER, false, classLoader);
        // The primitive int.class and long.class must match the interface exactly;
        // getDeclaredMethod does no widening or boxing when comparing parameter types.
        Method originalOnItemClick = clazz.getDeclaredMethod("onItemClick", parameterAdapterView, parameterView, int.class, long.class);

        Class<?> dtCallback = Class.forName("com.dynatrace.android.callback.Callback", false, classLoader);
        // The enter callback drops the AdapterView and the long id, which is why the argument list
        // from generateAdapterViewMethodSensor is used instead of the default transformer.
        Method dtOnItemClickEnter = dtCallback.getDeclaredMethod("onItemClick_ENTER", parameterView, int.class);
        Method dtOnItemClickExit = dtCallback.getDeclaredMethod("onItemClick_EXIT");

        return new SensorGroupImpl<>("OnItemClickListenerSensor", clazz,
                new MethodSensor[] {
                    new MethodSensorImpl(originalOnItemClick, generateAdapterViewMethodSensor(dtOnItemClickEnter, dtOnItemClickExit))}
        );
    }

    /**
     * Only onItemSelected is instrumented; the listener's other callback gets no sensor from this
     * group.
     */
    private SensorGroup<MethodSensor> generateOnItemSelectedListenerSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> parameterAdapterView = Class.forName(ADAPTER_VIEW, false, classLoader);
        Class<?> parameterView = Class.forName(VIEW, false, classLoader);
        Class<?> clazz = Class.forName(ON_ITEM_SELECTED_LISTENER, false, classLoader);
        Method originalOnItemSelected = clazz.getDeclaredMethod("onItemSelected", parameterAdapterView, parameterView, int.class, long.class);

        Class<?> dtCallback = Class.forName("com.dynatrace.android.callback.Callback", false, classLoader);
        Method dtOnItemSelectedEnter = dtCallback.getDeclaredMethod("onItemSelected_ENTER", parameterView, int.class);
        Method dtOnItemSelectedExit = dtCallback.getDeclaredMethod("onItemSelected_EXIT");

        return new SensorGroupImpl<>("OnItemSelectedListenerSensor", clazz,
                new MethodSensor[] {
                    new MethodSensorImpl(originalOnItemSelected, generateAdapterViewMethodSensor(dtOnItemSelectedEnter, dtOnItemSelectedExit))}
        );
    }

    /**
     * Menu item clicks use the default transformer, and the enter callback takes the same MenuItem
     * parameter as onMenuItemClick.
     */
    private SensorGroup<MethodSensor> generateOnMenuItemClickListenerSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> parameterMenuItem = Class.forName(MENU_ITEM, false, classLoader);
        Class<?> clazz = Class.forName(ON_MENU_ITEM_CLICK_LISTENER, false, classLoader);
        Method originalOnMenuItemClick = clazz.getDeclaredMethod("onMenuItemClick", parameterMenuItem);

        Class<?> dtCallback = Class.forName("com.dynatrace.android.callback.Callback", false, classLoader);
        Method dtOnMenuItemClickEnter = dtCallback.getDeclaredMethod("onMenuItemClick_ENTER", parameterMenuItem);
        Method dtOnMenuItemClickExit = dtCallback.getDeclaredMethod("onMenuItemClick_EXIT");

        return new SensorGroupImpl<>("OnMenuItemClickListenerSensor", clazz,
                new MethodSensor[] {
                    new MethodSensorImpl(originalOnMenuItemClick, MethodSensorImpl.generateDefaultMethodTransformer(dtOnMenuItemClickEnter, dtOnMenuItemClickExit))}
        );
    }

    /**
     * Targets the Activity class itself rather than a listener interface; getDeclaredMethod finds
     * onOptionsItemSelected only because Activity declares it directly, and an inherited
     * declaration would not be found.
     */
    private SensorGroup<MethodSensor> generateActivitySensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> parameterMenuItem = Class.forName(MENU_ITEM, false, classLoader);
        Class<?> clazz = Class.forName(ACTIVITY, false, classLoader);
        Method originalOnOptionsItemSelected = clazz.getDeclaredMethod("onOptionsItemSelected", parameterMenuItem);

        Class<?> dtCallback = Class.forName("com.dynatrace.android.callback.Callback", false, classLoader);
        Method dtOnOptionsItemSelectedEnter = dtCallback.getDeclaredMethod("onOptionsItemSelected_ENTER", parameterMenuItem);
        Method dtOnOptionsItemSelectedExit = dtCallback.getDeclaredMethod("onOptionsItemSelected_EXIT");

        return new SensorGroupImpl<>("OnOptionsItemSelectedSensor", clazz,
                new MethodSensor[] {
                    new MethodSensorImpl(originalOnOptionsItemSelected, MethodSensorImpl.generateDefaultMethodTransformer(dtOnOptionsItemSelectedEnter, dtOnOptionsItemSelectedExit))}
        );
    }

    /**
     * Same callbacks as the AndroidX variant, so page selections from both libraries are reported
     * through onPageSelected_ENTER and onPageSelected_EXIT on the same runtime class.
     */
    private SensorGroup<MethodSensor> generateOnPageChangeListenerSupportSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> clazz = Class.forName(ON_PAGE_CHANGE_LISTENER_SUPPORT, false, classLoader);
        Method originalOnPageSelected = clazz.getDeclaredMethod("onPageSelected", int.class);

        Class<?> dtCallback = Class.forName("com.dynatrace.android.callback.Callback", false, classLoader);
        Method dtOnPageSelectedEnter = dtCallback.getDeclaredMethod("onPageSelected_ENTER", int.class);
        Method dtOnPageSelectedExit = dtCallback.getDeclaredMethod("onPageSelected_EXIT");

        return new SensorGroupImpl<>("OnPageChangeListenerSupportSensor", clazz,
                new MethodSensor[] {
                    new MethodSensorImpl(originalOnPageSelected, MethodSensorImpl.generateDefaultMethodTransformer(dtOnPageSelectedEnter, dtOnPageSelectedExit))}
        );
    }

    /**
     * onRefresh takes no arguments, so both its enter and exit callbacks are looked up with empty
     * parameter lists.
     */
    private SensorGroup<MethodSensor> generateOnRefreshListenerSupportSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> clazz = Class.forName(ON_REFRESH_LISTENER_SUPPORT, false, classLoader);
        Method originalOnRefresh = clazz.getDeclaredMethod("onRefresh");

        Class<?> dtCallback = Class.forName("com.dynatrace.android.callback.Callback", false, classLoader);
        Method dtOnRefreshEnter = dtCallback.getDeclaredMethod("onRefresh_ENTER");
        Method dtOnRefreshExit = dtCallback.getDeclaredMethod("onRefresh_EXIT");

        return new SensorGroupImpl<>("OnRefreshListenerSupportSensor", clazz,
                new MethodSensor[] {
                    new MethodSensorImpl(originalOnRefresh, MethodSensorImpl.generateDefaultMethodTransformer(dtOnRefreshEnter, dtOnRefreshExit))}
        );
    }

    /**
     * The AndroidX counterpart of the support ViewPager sensor; only the listener class name and
     * the group name differ.
     */
    private SensorGroup<MethodSensor> generateOnPageChangeListenerAndroidXSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> clazz = Class.forName(ON_PAGE_CHANGE_LISTENER_ANDROID_X, false, classLoader);
        Method originalOnPageSelected = clazz.getDeclaredMethod("onPageSelected", int.class);

        Class<?> dtCallback = Class.forName("com.dynatrace.android.callback.Callback", false, classLoader);
        Method dtOnPageSelectedEnter = dtCallback.getDeclaredMethod("onPageSelected_ENTER", int.class);
        Method dtOnPageSelectedExit = dtCallback.getDeclaredMethod("onPageSelected_EXIT");

        return new SensorGroupImpl<>("OnPageChangeListenerAndroidXSensor", clazz,
                new MethodSensor[] {
                    new MethodSensorImpl(originalOnPageSelected, MethodSensorImpl.generateDefaultMethodTransformer(dtOnPageSelectedEnter, dtOnPageSelectedExit))}
        );
    }

    /**
     * The AndroidX counterpart of the support SwipeRefreshLayout sensor, which reports through the
     * same onRefresh callbacks.
     */
    private SensorGroup<MethodSensor> generateOnRefreshListenerAndroidXSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> clazz = Class.forName(ON_REFRESH_LISTENER_ANDROID_X, false, classLoader);
        Method originalOnRefresh = clazz.getDeclaredMethod("onRefresh");

        Class<?> dtCallback = Class.forName("com.dynatrace.android.callback.Callback", false, classLoader);
        Method dtOnRefreshEnter = dtCallback.getDeclaredMethod("onRefresh_ENTER");
        Method dtOnRefreshExit = dtCallback.getDeclaredMethod("onRefresh_EXIT");

        return new SensorGroupImpl<>("OnRefreshListenerAndroidXSensor", clazz,
                new MethodSensor[] {
                    new MethodSensorImpl(originalOnRefresh, MethodSensorImpl.generateDefaultMethodTransformer(dtOnRefreshEnter, dtOnRefreshExit))}
        );
    }

    /**
     * Holds the on/off flag for each user-action group. The fields are private and have no
     * setters, so a built instance keeps its values; the enclosing factory may read them directly
     * because nested-class private members are visible to it. It is Serializable, so a configured
     * instance can be serialized and passed along.
     */
    public static class Sensors implements Serializable {
        private boolean onClickListener;
        private boolean onItemClickListener;
        private boolean onItemSelectedListener;
        private boolean onMenuItemClickListener;
        private boolean onPageChangeListener;
        private boolean onRefreshListener;
        private boolean onOptionsItemSelected;

        /**
         * Private, so instances come only from Builder.build or allSensorsActivated.
         */
        private Sensors(boolean onClickListener, boolean onItemClickListener, boolean onItemSelectedListener, boolean onMenuItemClickListener, boolean onPageChangeListener, boolean onRefreshListener, boolean onOptionsItemSelected) {
            this.onClickListener = onClickListener;
            this.onItemClickListener = onItemClickListener;
            this.onItemSelectedListener = onItemSelectedListener;
            this.onMenuItemClickListener = onMenuItemClickListener;
            this.onPageChangeListener = onPageChangeListener;
            this.onRefreshListener = onRefreshListener;
            this.onOptionsItemSelected = onOptionsItemSelected;
        }

        /**
         * Turns all seven flags on; the page-change and refresh groups still depend on which
         * library variants resolve at transform time.
         */
        public static Sensors allSensorsActivated() {
            return new Builder()
                    .withOnClickListener(true)
                    .withOnItemClickListener(true)
                    .withOnItemSelectedListener(true)
                    .withOnMenuItemClickListener(true)
                    .withOnPageChangeListener(true)
                    .withOnRefreshListener(true)
                    .withOnOptionsItemSelected(true)
                    .build();
        }

        /**
         * Every flag starts as false, so any flag left unset stays off; for example new
         * Builder().withOnClickListener(true).build() enables only the OnClickListener group.
         */
        public static class Builder {
            private boolean onClickListener = false;
            private boolean onItemClickListener = false;
            private boolean onItemSelectedListener = false;
            private boolean onMenuItemClickListener = false;
            private boolean onPageChangeListener = false;
            private boolean onRefreshListener = false;
            private boolean onOptionsItemSelected = false;

            public Builder withOnClickListener(boolean onClickListener) {
                this.onClickListener = onClickListener;
                return this;
            }

            public Builder withOnItemClickListener(boolean onItemClickListener) {
                this.onItemClickListener = onItemClickListener;
                return this;
            }

            public Builder withOnItemSelectedListener(boolean onItemSelectedListener) {
                this.onItemSelectedListener = onItemSelectedListener;
                return this;
            }

            public Builder withOnMenuItemClickListener(boolean onMenuItemClickListener) {
                this.onMenuItemClickListener = onMenuItemClickListener;
                return this;
            }

            public Builder withOnPageChangeListener(boolean onPageChangeListener) {
                this.onPageChangeListener = onPageChangeListener;
                return this;
            }

            public Builder withOnRefreshListener(boolean onRefreshListener) {
                this.onRefreshListener = onRefreshListener;
                return this;
            }

            public Builder withOnOptionsItemSelected(boolean onOptionsItemSelected) {
                this.onOptionsItemSelected = onOptionsItemSelected;
                return this;
            }

            /**
             * Each call copies the builder's current values into a new Sensors, so later with...
             * calls on the same builder do not change instances already built.
             */
            public Sensors build() {
                return new Sensors(
                        onClickListener,
                        onItemClickListener,
                        onItemSelectedListener,
                        onMenuItemClickListener,
                        onPageChangeListener,
                        onRefreshListener,
                        onOptionsItemSelected);
            }
        }
    }
}
