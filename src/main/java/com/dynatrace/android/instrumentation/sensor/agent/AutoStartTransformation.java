/*
 * Rewrites a method so that it builds and returns an agent configuration from fixed values. The
 * constructor resolves the builder class (SaaS or AppMon, by isSaas) through the given class
 * loader without initializing it, and finds the base buildConfiguration method the same way.
 * transformMethod then swaps the whole body for instructions that construct that builder and
 * return what buildConfiguration yields.
 */
package com.dynatrace.android.instrumentation.sensor.agent;

import static org.objectweb.asm.Opcodes.ARETURN;
import static org.objectweb.asm.Opcodes.DUP;
import static org.objectweb.asm.Opcodes.NEW;

import com.dynatrace.android.instrumentation.sensor.method.MethodTransformation;
import com.dynatrace.android.instrumentation.util.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;

public class AutoStartTransformation implements MethodTransformation {

	private static final String DYNATRACE_CONFIGURATION_BUILDER = "com.dynatrace.android.agent.conf.DynatraceConfigurationBuilder";
	private static final String APPMON_CONFIGURATION_BUILDER = "com.dynatrace.android.agent.conf.AppMonConfigurationBuilder";

	private static final String CONFIGURATION_BUILDER = "com.dynatrace.android.agent.conf.ConfigurationBuilder";

	private Constructor builderCtor;
	private Class<?> builderClass;
	private Method buildConfigurationMethod;
	private BuilderConfiguration builderConfig;
	
	/**
	 * Throws ClassNotFoundException or NoSuchMethodException when the loader lacks these classes.
	 * getConstructor finds only a public (String, String) constructor, while getDeclaredMethod
	 * looks only at methods declared on the base class itself.
	 */
	public AutoStartTransformation(BuilderConfiguration builderConfig, ClassLoader classLoader) throws NoSuchMethodException, ClassNotFoundException {
		this.builderConfig = builderConfig;
		if (builderConfig.isSaas) {
			builderClass = Class.forName(DYNATRACE_CONFIGURATION_BUILDER, false, classLoader);
			builderCtor = builderClass.getConstructor(String.class, String.class);
		} else {
			builderClass = Class.forName(APPMON_CONFIGURATION_BUILDER, false, classLoader);
			builderCtor = builderClass.getConstructor(String.class, String.class);
		}
		
		Class<?> configBuilderBaseClass = Class.forName(CONFIGURATION_BUILDER, false, classLoader);
		this.buildConfigurationMethod = configBuilderBaseClass.getDeclaredMethod("buildConfiguration");
	}
	
	private InsnList getConfigurationInsn() {
		InsnList insns = new InsnList();
			
		insns.add(new TypeInsnNode(NEW, Type.getType(builderClass).getInternalName()));
		// After NEW and DUP, the constructor call consumes one builder reference plus
		// applicationId and beaconUrl, which are pushed in that order to match the (String,
		// String) parameters. The other reference stays on the stack for the buildConfiguration
		// call, whose result ARETURN returns.
		insns.add(new InsnNode(DUP));
		
		Utils.pushValueToStack(insns, builderConfig.applicationId);
		Utils.pushValueToStack(insns, builderConfig.beaconUrl);
		
		insns.add(Utils.generateConstructorCall(builderCtor));
		insns.add(Utils.generateMethodCall(buildConfigurationMethod));
		insns.add(new InsnNode(ARETURN));
		
		
		return insns;
	}

	@Override
	public void transformMethod(MethodNode methodNode, int maxStackSize) {
		methodNode.instructions.clear();		
		methodNode.instructions.add(getConfigurationInsn());
	}
	
	public static class BuilderConfiguration {
		public final boolean isSaas;
		public final String applicationId;
		public final String beaconUrl;
		
		public BuilderConfiguration(String applicationId, String beaconUrl, boolean isSaas) {
			this.isSaas = isSaas;
			this.applicationId = applicationId;
			this.beaconUrl = beaconUrl;
		}
		
	}
}
