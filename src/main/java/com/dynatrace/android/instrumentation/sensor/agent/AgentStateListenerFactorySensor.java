package com.dynatrace.android.instrumentation.sensor.agent;

import static org.objectweb.asm.Opcodes.ARETURN;
import static org.objectweb.asm.Opcodes.INVOKESTATIC;

import com.dynatrace.android.instrumentation.sensor.method.MethodTransformation;
import com.dynatrace.android.instrumentation.util.Constants;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Rewrites ConfigurationPreset.getAgentStateListenerFactory when session replay is enabled: the
 * getter then returns the factory of the session replay instrumentor API, a static method of the
 * same name and return type.
 */
public class AgentStateListenerFactorySensor implements MethodTransformation {

	@Override
	public void transformMethod(MethodNode methodNode, int maxStackSize) {
		// The original body is replaced entirely.
		String returnType = Type.getReturnType(methodNode.desc).getDescriptor();
		methodNode.instructions.clear();
		methodNode.instructions.add(new MethodInsnNode(INVOKESTATIC,
				Constants.SESSION_REPLAY_INSTRUMENTOR_API.replace('.', '/'), methodNode.name, "()" + returnType, false));
		methodNode.instructions.add(new InsnNode(ARETURN));
	}
}
