/*
 * Makes sure each sensor in a matching sensor group gets the method it requires in a class. An
 * existing method with a body is instrumented in place. A missing one is generated by the sensor
 * and appended to the class node. Before changing anything, both paths ask the exclusion manager
 * about the method, passing the dotted class name. The return value tells the caller whether the
 * node was changed.
 */
package com.dynatrace.android.instrumentation.transform.instrumentor;

import com.dynatrace.android.instrumentation.filter.ExclusionManager;
import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.method.MandatoryMethodSensor;

import java.util.List;
import java.util.Optional;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MandatoryMethodInstrumentor {
	private static final Logger logger = LoggerFactory.getLogger(MandatoryMethodInstrumentor.class.getSimpleName());

	private List<SensorGroup<MandatoryMethodSensor>> sensors;

	private boolean warningsAsErrors;

	public MandatoryMethodInstrumentor(List<SensorGroup<MandatoryMethodSensor>> sensors, boolean warningsAsErrors) {
		this.sensors = sensors;
		this.warningsAsErrors = warningsAsErrors;
	}

	public boolean transformClass(Class<?> clazz, ClassNode node, ExclusionManager filterManager) {
		boolean transformed = false;

		for (SensorGroup<MandatoryMethodSensor> group : sensors) {
			if (!group.matchClass(clazz)) {
				continue;
			}

			for (MandatoryMethodSensor sensor : group.getSensors()) {
				// findAny on the class's method list takes a single method the sensor accepts, so
				// if several match, only one of them is handled.
				Optional<MethodNode> optional = node.methods.stream()
						.filter(method -> sensor.matchMethod(clazz, method.name, method.desc, false)).findAny();

				if (optional.isPresent()) {
					MethodNode methodNode = optional.get();

					// need to check if the method has no instructions, in that case we have an abstract method,
					// which has no body, thus no super call
					if (methodNode.instructions == null || methodNode.instructions.size() == 0) {
						logger.debug("Ignore method with empty instruction list");
						continue;
					}

					if (filterManager.filterMethod(node.name.replaceAll("/", "."), methodNode.name, methodNode.desc)) {
						continue;
					}

					logger.debug("Instrumented method {}{}", methodNode.name, methodNode.desc);

					// The flag is true for instance methods, that is, when ACC_STATIC is clear.
					sensor.transformMethod(methodNode, (methodNode.access & Opcodes.ACC_STATIC) == 0);
				} else {
					MethodNode methodNode = sensor.transformForMissingMethod(node, clazz, warningsAsErrors);

					if (methodNode == null) {
						continue;
					}

					if (filterManager.filterMethod(node.name.replaceAll("/", "."), methodNode.name, methodNode.desc)) {
						continue;
					}

					logger.debug("Add method {}{}", methodNode.name, methodNode.desc);

					node.methods.add(methodNode);
				}

				// Reached only after a method was instrumented or added, because every skip above
				// uses continue and leaves the flag unchanged.
				transformed = true;
			}
		}

		return transformed;
	}
}
