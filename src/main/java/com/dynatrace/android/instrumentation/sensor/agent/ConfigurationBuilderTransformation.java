/*
 * Replaces a method's body with a delegation to the four-argument ConfigurationBuilder
 * constructor. It forwards its own receiver and three arguments and adds a freshly constructed
 * ConfigurationPreset as the last argument. The constructors are resolved once, reflectively,
 * through the given class loader without initializing the classes.
 */
package com.dynatrace.android.instrumentation.sensor.agent;

import static org.objectweb.asm.Opcodes.ALOAD;
import static org.objectweb.asm.Opcodes.DUP;
import static org.objectweb.asm.Opcodes.NEW;
import static org.objectweb.asm.Opcodes.RETURN;

import com.dynatrace.android.instrumentation.sensor.method.MethodTransformation;
import com.dynatrace.android.instrumentation.util.Utils;

import java.lang.reflect.Constructor;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public class ConfigurationBuilderTransformation implements MethodTransformation {

	private Constructor configPresetCtor;
	private Constructor configBuilderCtor;

	public ConfigurationBuilderTransformation(ClassLoader classLoader)
			throws NoSuchMethodException, ClassNotFoundException {
		Class<?> configBuilderClass = Class
				.forName("com.dynatrace.android.agent.conf.ConfigurationBuilder", false, classLoader);
		Class<?> configPresetClass = Class
				.forName("com.dynatrace.android.agent.conf.ConfigurationPreset", false, classLoader);
		Class<?> agentModeClass = Class.forName("com.dynatrace.android.agent.conf.AgentMode", false, classLoader);

		this.configPresetCtor = configPresetClass.getDeclaredConstructor();
		// getDeclaredConstructor also accepts non-public constructors; the parameter types must
		// match exactly.
		this.configBuilderCtor = configBuilderClass.getDeclaredConstructor(agentModeClass, String.class, String.class,
				configPresetClass);
	}

	/**
	 * Local slot 0 must hold the receiver the constructor is invoked on, and slots 1 to 3 must
	 * hold references matching AgentMode, String and String. NEW, DUP and the no-argument
	 * constructor leave one initialized preset as the fourth argument, and RETURN ends the now
	 * void body.
	 */
	private InsnList generateConstructorInstructions() {
		InsnList insns = new InsnList();
		insns.add(new VarInsnNode(ALOAD, 0));
		insns.add(new VarInsnNode(ALOAD, 1));
		insns.add(new VarInsnNode(ALOAD, 2));
		insns.add(new VarInsnNode(ALOAD, 3));
		insns.add(
				new TypeInsnNode(NEW, Type.getType(configPresetCtor.getDeclaringClass()).getInternalName()));
		insns.add(new InsnNode(DUP));
		insns.add(Utils.generateConstructorCall(configPresetCtor));
		insns.add(Utils.generateConstructorCall(configBuilderCtor));
		insns.add(new InsnNode(RETURN));

		return insns;
	}

	@Override
	public void transformMethod(MethodNode methodNode, int maxStackSize) {
		methodNode.instructions.clear();
		methodNode.instructions.add(generateConstructorInstructions());
	}
}
