/*
 * Builds the sub-transformer that rewrites the agent's own configuration classes inside the
 * processed app. generateTransformer resolves three method sensor groups through the given class
 * loader, in this order: one on the ConfigurationBuilder constructor, one on
 * ConfigurationFactory.getConfiguration, and one produced by ConfigurationPresetSensorFactory from
 * the preset configuration. The two constructor arguments are kept in fields and read only when a
 * transformer is generated. Whether builderConfig is null decides between the auto start and
 * manual start transformations.
 */
package com.dynatrace.android.instrumentation.transform.factory;

import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.SensorGroupImpl;
import com.dynatrace.android.instrumentation.sensor.agent.AutoStartTransformation;
import com.dynatrace.android.instrumentation.sensor.agent.ConfigurationBuilderTransformation;
import com.dynatrace.android.instrumentation.sensor.agent.ConfigurationPresetSensorFactory;
import com.dynatrace.android.instrumentation.sensor.agent.ManualStartTransformation;
import com.dynatrace.android.instrumentation.sensor.agent.PresetConfiguration;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensor;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensorImpl;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class AgentConfigurationTransformerFactory implements TransformerFactory {
    private static final String CONFIG_BUILDER_CLASS = "com.dynatrace.android.agent.conf.ConfigurationBuilder";
    private static final String CONFIG_FACTORY_CLASS = "com.dynatrace.android.agent.conf.ConfigurationFactory";
    private static final String AGENT_MODE_CLASS = "com.dynatrace.android.agent.conf.AgentMode";

    /**
     * Null selects ManualStartTransformation for the ConfigurationFactory sensor; any other value
     * goes to AutoStartTransformation together with the class loader.
     */
    private AutoStartTransformation.BuilderConfiguration builderConfig;
    /**
     * Handed unchanged to a new ConfigurationPresetSensorFactory on every generateTransformer
     * call.
     */
    private PresetConfiguration presetConfig;

    public AgentConfigurationTransformerFactory(AutoStartTransformation.BuilderConfiguration builderConfig, PresetConfiguration presetConfig) {
        this.builderConfig = builderConfig;
        this.presetConfig = presetConfig;
    }

    @Override
    public SubTransformer generateTransformer(ClassLoader classLoader, boolean addCallbackImport) throws Exception {
        List<SensorGroup<MethodSensor>> methodSensorGroups = new ArrayList<>();
        methodSensorGroups.add(generateConfigurationBuilderSensor(classLoader));
        methodSensorGroups.add(generateConfigurationFactorySensor(classLoader));
        methodSensorGroups.add(new ConfigurationPresetSensorFactory(presetConfig).generateConfigurationPresetSensor(classLoader));

        // The instruction sensor list is empty, so this transformer works only through the three
        // method sensor groups. A missing agent class or member leaves this method as
        // ClassNotFoundException or NoSuchMethodException, with no fallback.
        return new DefaultSubTransformer("AgentConfigurationTransformer", new ArrayList<>(), methodSensorGroups, classLoader, addCallbackImport);
    }

    @Override
    public List<String> mandatoryClasses() {
        // The first two names are the classes loaded by name in this factory; the third is listed
        // only here.
        return Arrays.asList(CONFIG_FACTORY_CLASS, CONFIG_BUILDER_CLASS, "com.dynatrace.android.agent.conf.ConfigurationPreset");
    }

    private SensorGroup<MethodSensor> generateConfigurationFactorySensor(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        // Loaded with initialize set to false, so no static initializer runs; only the Class
        // object is needed for matching and reflection.
        Class<?> param = Class.forName(CONFIG_FACTORY_CLASS, false, classLoader);
        // Identity comparison against the Class from this loader, so only ConfigurationFactory
        // itself matches.
        Predicate<Class<?>> matchFunction = c -> param == c;

        return new SensorGroupImpl<>("ConfigurationFactorySensor",
                matchFunction,
                new MethodSensorImpl(getConfiguration(classLoader),
                        builderConfig != null ? new AutoStartTransformation(builderConfig, classLoader) : new ManualStartTransformation(classLoader)
                ));
    }

    private SensorGroup<MethodSensor> generateConfigurationBuilderSensor(ClassLoader classloader) throws Exception {
        Class<?> param = Class.forName(CONFIG_BUILDER_CLASS, false, classloader);
        Predicate<Class<?>> matchFunction = c -> param == c;

        return new SensorGroupImpl<>("ConfigurationBuilderSensor",
                matchFunction,
                new MethodSensorImpl(ctorConfigurationBuilder(classloader),
                        new ConfigurationBuilderTransformation(classloader)));
    }

    private Constructor ctorConfigurationBuilder(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> param1 = Class.forName(CONFIG_BUILDER_CLASS, false, classLoader);
        Class<?> param2 = Class.forName(AGENT_MODE_CLASS, false, classLoader);
        // Only the exact declared constructor ConfigurationBuilder(AgentMode, String, String) is
        // accepted; any other shape throws NoSuchMethodException and aborts generateTransformer.
        return param1.getDeclaredConstructor(param2, String.class, String.class);
    }

    private Method getConfiguration(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> param1 = Class.forName(CONFIG_FACTORY_CLASS, false, classLoader);
        // Takes the declared getConfiguration with no parameters; an overload with parameters
        // would not be picked up.
        return param1.getDeclaredMethod("getConfiguration");
    }
}
