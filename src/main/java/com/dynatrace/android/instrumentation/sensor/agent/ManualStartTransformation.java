/*
 * Replaces a method's body with a call to the preset class's generateImproperConfiguration method
 * and returns whatever that call yields.
 */
package com.dynatrace.android.instrumentation.sensor.agent;

import static org.objectweb.asm.Opcodes.ARETURN;

import com.dynatrace.android.instrumentation.sensor.method.MethodTransformation;
import com.dynatrace.android.instrumentation.util.Utils;

import java.lang.reflect.Method;

import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;

public class ManualStartTransformation implements MethodTransformation {
	private static final String CONFIGURATION_PRESET = "com.dynatrace.android.agent.conf.ConfigurationPreset";

	private Method improperConfigurationMethod;

	/**
	 * The method is resolved once with getDeclaredMethod, which finds only a zero-argument method
	 * declared on the preset class itself, loaded without initialization; if it is absent,
	 * construction fails.
	 */
	public ManualStartTransformation(ClassLoader classLoader) throws NoSuchMethodException, ClassNotFoundException {
		this.improperConfigurationMethod = Class.forName(CONFIGURATION_PRESET, false, classLoader)
				.getDeclaredMethod("generateImproperConfiguration");
	}

	/**
	 * Nothing is pushed before the call, and ARETURN needs the called method to return a
	 * reference.
	 */
	private InsnList getConfigurationInsn() {
		InsnList insns = new InsnList();
		insns.add(Utils.generateMethodCall(improperConfigurationMethod));
		insns.add(new InsnNode(ARETURN));

		return insns;
	}

	@Override
	public void transformMethod(MethodNode methodNode, int maxStackSize) {
		methodNode.instructions.clear();
		methodNode.instructions.add(getConfigurationInsn());
	}
}
