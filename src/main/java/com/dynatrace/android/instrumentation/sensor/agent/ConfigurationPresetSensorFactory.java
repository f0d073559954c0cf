/*
 * Builds the sensor group that rewrites getters of the agent's ConfigurationPreset class so each
 * returns a value taken from a PresetConfiguration instead of its compiled body.
 * generateConfigurationPresetSensor pairs a match on exactly that preset class with the list from
 * getMethodList. Each entry in that list couples a reflectively found getter with a transformation
 * that hands the getter's instructions and the configured value to
 * Utils.replaceGetterInstructions. All classes are loaded through the caller's class loader
 * without being initialized.
 */
package com.dynatrace.android.instrumentation.sensor.agent;

import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.SensorGroupImpl;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensor;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensorImpl;
import com.dynatrace.android.instrumentation.sensor.method.MethodTransformation;
import com.dynatrace.android.instrumentation.util.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ConfigurationPresetSensorFactory {

	public static final String CONFIG_PRESET_CLASS = "com.dynatrace.android.agent.conf.ConfigurationPreset";
	public static final String INSTRUMENTATION_FLAVOR_CLASS = "com.dynatrace.android.agent.conf.InstrumentationFlavor";
	
	/**
	 * Read lazily: each lambda below calls its presetConfig getter only when the transformation
	 * runs, so the values in effect then are the ones written into the bytecode.
	 */
	private final PresetConfiguration presetConfig;

	public ConfigurationPresetSensorFactory(PresetConfiguration presetConfig) {
		super();
		this.presetConfig = presetConfig;
	}

	/**
	 * Throws as soon as the preset or flavor class, or any listed getter, cannot be found, so no
	 * partial group is returned.
	 */
	public SensorGroup<MethodSensor> generateConfigurationPresetSensor(ClassLoader classLoader) throws Exception {
		final Class<?> presetClass = Class.forName(CONFIG_PRESET_CLASS, false, classLoader);

		// Matches by identity, so neither subclasses of the preset class nor a same-named class
		// from another loader match, unlike the subtype test of the class-based SensorGroupImpl
		// constructors.
		return new SensorGroupImpl<>("ConfigurationPresetSensor", clazz -> presetClass == clazz,
				getMethodList(classLoader)

		);
	}

	private List<MethodSensor> getMethodList(ClassLoader classLoader)
			throws NoSuchMethodException, ClassNotFoundException {
		final Class<?> flavorClz = Class.forName(INSTRUMENTATION_FLAVOR_CLASS, false, classLoader);

		// Unlike the other values, the flavor is translated once, here. Utils.translateEnum
		// receives the agent's flavor class, the configured flavor and the name mapping, and the
		// resulting constant is what the getInstrumentationFlavor rewrite returns.
		final Enum flavor = Utils.translateEnum(flavorClz, presetConfig.getInstrumentationFlavor(), new InstrumentationFlavorTranslation());

		final List<MethodSensor> methods = new ArrayList<>();

		// Each transformation ignores maxStackSize and works on the method node's instruction list
		// in place.
		methods.add(new MethodSensorImpl(findGetter("getGraceTime", classLoader),
				(MethodTransformation) (methodNode, maxStackSize) -> Utils.replaceGetterInstructions(methodNode.instructions, presetConfig.getGraceTime())));
		
		methods.add(new MethodSensorImpl(findGetter("getWaitTime", classLoader),
				(MethodTransformation) (methodNode, maxStackSize) -> Utils.replaceGetterInstructions(methodNode.instructions, presetConfig.getWaitTime())));

		methods.add(new MethodSensorImpl(findGetter("getApplicationMonitoring", classLoader),
				(MethodTransformation) (methodNode, maxStackSize) -> Utils.replaceGetterInstructions(methodNode.instructions, presetConfig.isApplicationMonitoring())));
		
		methods.add(new MethodSensorImpl(findGetter("getActivityMonitoring", classLoader),
				(MethodTransformation) (methodNode, maxStackSize) -> Utils.replaceGetterInstructions(methodNode.instructions, presetConfig.isActivityMonitoring())));
		
		methods.add(new MethodSensorImpl(findGetter("getCertificateValidation", classLoader),
				(MethodTransformation) (methodNode, maxStackSize) -> Utils.replaceGetterInstructions(methodNode.instructions, presetConfig.isCertificateValidation())));
		
		methods.add(new MethodSensorImpl(findGetter("getSendEmptyActions", classLoader),
				(MethodTransformation) (methodNode, maxStackSize) -> Utils.replaceGetterInstructions(methodNode.instructions, presetConfig.isSendEmptyActions())));
	
		methods.add(new MethodSensorImpl(findGetter("getCrashReporting", classLoader),
				(MethodTransformation) (methodNode, maxStackSize) -> Utils.replaceGetterInstructions(methodNode.instructions, presetConfig.isCrashReporting())));
		
		methods.add(new MethodSensorImpl(findGetter("getWebRequestTiming", classLoader),
				(MethodTransformation) (methodNode, maxStackSize) -> Utils.replaceGetterInstructions(methodNode.instructions, presetConfig.isWebRequestTiming())));
		
		methods.add(new MethodSensorImpl(findGetter("getMonitoredDomains", classLoader),
				(MethodTransformation) (methodNode, maxStackSize) -> Utils.replaceGetterInstructions(methodNode.instructions, presetConfig.getMonitoredDomains())));
		
		methods.add(new MethodSensorImpl(findGetter("getNoSendInBg", classLoader),
				(MethodTransformation) (methodNode, maxStackSize) -> Utils.replaceGetterInstructions(methodNode.instructions, presetConfig.isNoSendInBg())));
		
		methods.add(new MethodSensorImpl(findGetter("getHybridApp", classLoader),
				(MethodTransformation) (methodNode, maxStackSize) -> Utils.replaceGetterInstructions(methodNode.instructions, presetConfig.isHybridApp())));
		
		methods.add(new MethodSensorImpl(findGetter("getDebugLogLevel", classLoader),
				(MethodTransformation) (methodNode, maxStackSize) -> Utils.replaceGetterInstructions(methodNode.instructions, presetConfig.isDebugLogLevel())));
		
		methods.add(new MethodSensorImpl(findGetter("getAutoStart", classLoader),
				(MethodTransformation) (methodNode, maxStackSize) -> Utils.replaceGetterInstructions(methodNode.instructions, presetConfig.isAutoStart())));
		
		methods.add(new MethodSensorImpl(findGetter("getUserOptIn", classLoader),
				(MethodTransformation) (methodNode, maxStackSize) -> Utils.replaceGetterInstructions(methodNode.instructions, presetConfig.isUserOptIn())));
		
		methods.add(new MethodSensorImpl(findGetter("getStartupLoadBalancing", classLoader),
				(MethodTransformation) (methodNode, maxStackSize) -> Utils.replaceGetterInstructions(methodNode.instructions, presetConfig.isStartupLoadBalancing())));
	
		methods.add(new MethodSensorImpl(findGetter("getInstrumentationFlavor", classLoader),
				(MethodTransformation) (methodNode, maxStackSize) -> Utils.replaceGetterInstructions(methodNode.instructions, flavor)));

		// getAgentStateListenerFactory is rewritten only when session replay is enabled, and by an
		// AgentStateListenerFactorySensor rather than a fixed value; otherwise it keeps its own
		// body.
		if(presetConfig.isSessionReplayEnabled()) {
			methods.add(new MethodSensorImpl(findGetter("getAgentStateListenerFactory", classLoader),
					(MethodTransformation) (new AgentStateListenerFactorySensor())));
		}

		methods.add(new MethodSensorImpl(findGetter("isRageTapDetectionEnabled", classLoader),
				(MethodTransformation) (methodNode, maxStackSize) -> Utils.replaceGetterInstructions(methodNode.instructions, presetConfig.isRageTapDetection())));
		
		return methods;
	}

	/**
	 * Resolves the preset class anew for each getter. getDeclaredMethod with no parameter types
	 * finds only a zero-argument method declared on that class itself, not an inherited one, and
	 * throws NoSuchMethodException otherwise.
	 */
	private Method findGetter(String method, ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
		final Class<?> presetClass = Class.forName(CONFIG_PRESET_CLASS, false, classLoader);
		return presetClass.getDeclaredMethod(method);
	}
}
