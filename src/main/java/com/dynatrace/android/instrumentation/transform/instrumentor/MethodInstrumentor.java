/*
 * Applies every method sensor whose group accepts the class, and which itself accepts the method's
 * name and descriptor, to a single method node. Sensors run in group order, then in sensor order
 * within each group. All matches are collected before any transformation runs. The result is true
 * when at least one sensor matched.
 */
package com.dynatrace.android.instrumentation.transform.instrumentor;

import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensor;

import java.util.List;
import java.util.stream.Collectors;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.MethodNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MethodInstrumentor {
	private static final Logger logger = LoggerFactory.getLogger(MethodInstrumentor.class.getSimpleName());

	private List<SensorGroup<MethodSensor>> sensors;

	public MethodInstrumentor(List<SensorGroup<MethodSensor>> sensors) {
		this.sensors = sensors;
	}

	public boolean transformMethod(Class<?> clazz, MethodNode node) {
		List<MethodSensor> matchingSensors = sensors.stream()
				.filter(sensorGroup -> sensorGroup.matchClass(clazz))
				.flatMap(sensorGroup -> sensorGroup.getSensors().stream())
				.filter(sensor -> sensor.matchMethod(clazz, node.name, node.desc, false))
				.collect(Collectors.toList());

		boolean instrument = matchingSensors.size() > 0;

		if (instrument) {
			logger.debug("Instrumented method {}{}", node.name, node.desc);
		}

		for (MethodSensor matchingSensor : matchingSensors) {
			// The second argument is true for instance methods, where ACC_STATIC is clear.
			matchingSensor.transformMethod(node, (node.access & Opcodes.ACC_STATIC) == 0);
		}

		return instrument;
	}
}
