/*
 * Builds ASM tree-API bytecode. It creates forwarding methods to a lambda target or to an existing
 * method, single call instructions from reflection objects, and instructions that push constants.
 * It also replaces getter bodies with a fixed return. Generic signatures are rebuilt from
 * reflection so generated methods keep their type parameters. Finished class bytes are checked
 * with ASM's verifier, and enum constants are mapped between enum classes by name. The push and
 * replace helpers append to, or clear, the InsnList they are given, so the caller decides where
 * the code goes.
 */
package com.dynatrace.android.instrumentation.util;

import com.dynatrace.android.instrumentation.UnknownLambdaTagException;
import com.dynatrace.android.instrumentation.shared.ResolvingClassWriter;

import java.lang.reflect.Constructor;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.objectweb.asm.util.CheckClassAdapter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Utils {
	private static final Logger logger = LoggerFactory.getLogger(Utils.class.getSimpleName());

	/**
	 * Generates a new private static synthetic method that delegates to the method referenced by the given lambda handle.
	 */
	public static LambdaConverterData extractLambdaIntoExtraMethod(String lambdaMethodName, Handle lambdaMethodHandle, Type interfaceMethod, Type[] samMethod) throws UnknownLambdaTagException {
		// The new method's parameters are the samMethod types first, then the interface method's
		// argument types. For example, samMethod [String] and interfaceMethod (I)V give the
		// descriptor (Ljava/lang/String;I)V.
		List<Type> parameterTypes = new ArrayList<>();
		parameterTypes.addAll(Arrays.asList(samMethod));
		parameterTypes.addAll(Arrays.asList(interfaceMethod.getArgumentTypes()));

		StringBuilder newMethodDescBuilder = new StringBuilder("(");
		for (Type parameterType : parameterTypes) {
			newMethodDescBuilder.append(parameterType.getDescriptor());
		}
		newMethodDescBuilder.append(")").append(interfaceMethod.getReturnType().getDescriptor());

		MethodNode swizzledLambdaMethod = new MethodNode(Opcodes.ACC_PRIVATE | Opcodes.ACC_STATIC | Opcodes.ACC_SYNTHETIC,
				lambdaMethodName, newMethodDescBuilder.toString(), null, null);

		InsnList instructionList = swizzledLambdaMethod.instructions;
		if (lambdaMethodHandle.getTag() == Opcodes.H_NEWINVOKESPECIAL) // constructor reference: create the new instance first
		{
			// NEW followed by DUP leaves two references. The constructor call consumes one, and
			// the other stays as the value that the final return hands back.
			instructionList.add(new TypeInsnNode(Opcodes.NEW, lambdaMethodHandle.getOwner()));
			instructionList.add(new InsnNode(Opcodes.DUP));
		}
		// Slots start at 0 because the generated method is static. Long and double take two slots,
		// so for (J, I) the long loads from slot 0 and the int from slot 2.
		int varIndex = 0;
		for (Type parameterType : parameterTypes) {
			instructionList.add(new VarInsnNode(parameterType.getOpcode(Opcodes.ILOAD), varIndex));
			varIndex += parameterType.getSize();
		}
		int invokeOpcode;
		// Each supported handle kind maps to its invoke opcode. Constructor references use
		// INVOKESPECIAL on the constructor after the NEW/DUP above, and any other kind, such as a
		// field handle, throws.
		switch (lambdaMethodHandle.getTag()) {
			case Opcodes.H_INVOKEVIRTUAL:
				invokeOpcode = Opcodes.INVOKEVIRTUAL;
				break;
			case Opcodes.H_INVOKESTATIC:
				invokeOpcode = Opcodes.INVOKESTATIC;
				break;
			case Opcodes.H_INVOKESPECIAL:
			case Opcodes.H_NEWINVOKESPECIAL:
				invokeOpcode = Opcodes.INVOKESPECIAL;
				break;
			case Opcodes.H_INVOKEINTERFACE:
				invokeOpcode = Opcodes.INVOKEINTERFACE;
				break;
			default:
				throw new UnknownLambdaTagException("Unsupported tag value " + lambdaMethodHandle.getTag() + " in method handle");
		}

		// This node is also returned, so the caller can reach the call to the lambda target inside
		// the generated method.
		MethodInsnNode lambdaMethodInsnNode = new MethodInsnNode(invokeOpcode,
				lambdaMethodHandle.getOwner(), lambdaMethodHandle.getName(),
				lambdaMethodHandle.getDesc(),
				lambdaMethodHandle.isInterface());
		instructionList.add(lambdaMethodInsnNode);
		instructionList.add(new InsnNode(interfaceMethod.getReturnType().getOpcode(Opcodes.IRETURN))); // without this, the return value will not be returned

		return new LambdaConverterData(swizzledLambdaMethod, lambdaMethodInsnNode);
	}

	/**
	 * Generates a synthetic method with the given name that forwards its arguments to the given method of the owner class.
	 */
	public static MethodNode generateSyntheticMethod(String ownerClassName, Method fromSdkMethod, String syntheticMethodName, boolean forceInvokeSpecial) {
		Type fromSdkMethodType = Type.getType(fromSdkMethod);
		// Declared exceptions are stored as internal names; for example, java.io.IOException
		// becomes java/io/IOException.
		Class<?>[] exceptions = fromSdkMethod.getExceptionTypes();
		String[] exceptionNames = new String[exceptions.length];
		for (int i = 0; i < exceptions.length; i++) {
			exceptionNames[i] = Type.getInternalName(exceptions[i]);
		}

		int access = (fromSdkMethod.getModifiers() & ~0x520) | 0x1000; // remove abstract | native | synchronized, add synthetic
		String descriptor = fromSdkMethodType.getDescriptor();
		String signature = null;
		try {
			// The descriptor is compared with the part of the signature before the first ^, which
			// starts the thrown types. For a non-generic String foo(int), both read
			// (I)Ljava/lang/String;, so no signature is stored. If building the signature throws,
			// the method keeps only its erased descriptor.
			String methodSignature = generateSignature(fromSdkMethod);

			// we need to set the signature when the method is generic, i.e. the signature and descriptor are not equal
			if (!descriptor.equals(methodSignature.substring(0,
					exceptions.length <= 0 ? methodSignature.length() : methodSignature.indexOf("^"))))
			{
				signature = methodSignature;
			}
		} catch (RuntimeException e) {
			logger.info("discard signature value for synthetic method", e);
		}

		MethodNode node = new MethodNode(access, syntheticMethodName,
				descriptor, signature, exceptionNames);

		InsnList instructions = node.instructions;
		boolean isStatic =
				(fromSdkMethod.getModifiers() & Modifier.STATIC) != 0;
		int varIndex = 0;
		// For instance methods, this is forwarded from slot 0, so the arguments start at slot 1.
		if (!isStatic) {
			instructions.add(new VarInsnNode(Opcodes.ALOAD, varIndex++));
		}
		for (Type argumentType : fromSdkMethodType.getArgumentTypes()) {
			instructions.add(
					new VarInsnNode(argumentType.getOpcode(Opcodes.ILOAD), varIndex));
			varIndex += argumentType.getSize();
		}

		// Private targets need INVOKESPECIAL. forceInvokeSpecial lets callers call the owner's
		// implementation directly instead of dispatching virtually.
		boolean useInvokeSpecial =
				forceInvokeSpecial || (fromSdkMethod.getModifiers() & Modifier.PRIVATE) != 0;
		MethodInsnNode methodInsnNode;
		// Static methods always get INVOKESTATIC, whatever forceInvokeSpecial says.
		instructions.add(
				methodInsnNode = new MethodInsnNode(
						isStatic
								? Opcodes.INVOKESTATIC
								: (useInvokeSpecial ? Opcodes.INVOKESPECIAL : Opcodes.INVOKEVIRTUAL),
						ownerClassName,
						fromSdkMethod.getName(),
						fromSdkMethodType.getDescriptor(),
						false));
		instructions.add(
				new InsnNode(fromSdkMethodType.getReturnType().getOpcode(Opcodes.IRETURN)));
		return node;
	}

	/**
	 * Writes a JVM generic signature: optional type parameters with their bounds, then the
	 * parameters, the return type, and each thrown type prefixed by ^. For <T extends
	 * Comparable<T>> T max(List<T>), it yields
	 * <T::Ljava/lang/Comparable<TT;>;>(Ljava/util/List<TT;>;)TT;.
	 */
	private static String generateSignature(Method fromSdkMethod) {
		StringBuilder signatureBuilder = new StringBuilder();
		TypeVariable<Method>[] typeParameters = fromSdkMethod.getTypeParameters();
		if (typeParameters.length > 0) {
			signatureBuilder.append("<");
			for (TypeVariable typeParameter : typeParameters) {
				signatureBuilder.append(typeParameter.getName());
				java.lang.reflect.Type[] bounds = typeParameter.getBounds();

				boolean firstType = true;
				// Every bound is preceded by ':'. Only the first one is passed as first, so only
				// that bound can get the extra ':' used for an interface with no class bound.
				for (java.lang.reflect.Type bound : bounds) {
					signatureBuilder.append(":");
					signatureBuilder.append(determineType(bound, firstType));
					firstType = false;
				}
			}
			signatureBuilder.append(">");
		}

		signatureBuilder.append("(");
		for (java.lang.reflect.Type type : fromSdkMethod.getGenericParameterTypes()) {
			signatureBuilder.append(determineType(type, false));
		}
		signatureBuilder.append(")");
		signatureBuilder.append(determineType(fromSdkMethod.getGenericReturnType(), false));
		for (java.lang.reflect.Type type : fromSdkMethod.getGenericExceptionTypes()) {
			signatureBuilder.append("^").append(determineType(type, false));
		}
		return signatureBuilder.toString();
	}

	/**
	 * Maps one reflective type to its signature form. A type variable becomes T, its name and ';',
	 * so T gives TT;. isFirstInBound marks the first bound of a type parameter.
	 */
	private static String determineType(java.lang.reflect.Type genericType, boolean isFirstInBound) {
		if (genericType instanceof TypeVariable) {
			return "T" + genericType + ";";
		} else if (genericType instanceof ParameterizedType) {
			ParameterizedType parameterizedType = (ParameterizedType) genericType;
			Class<?> cls = (Class<?>) parameterizedType.getRawType();
			StringBuilder builder = new StringBuilder();
			// an interface as first bound gets an additional colon, since the class bound is left empty
			if (isFirstInBound && cls.isInterface()) {
				builder.append(":");
			}
			builder.append(Type.getType(cls).getDescriptor());
			builder.deleteCharAt(builder.length() - 1); // delete semicolon
			builder.append("<");
			for (java.lang.reflect.Type actualTypeArgument : parameterizedType.getActualTypeArguments()) {
				builder.append(determineType(actualTypeArgument, false));
			}
			return builder.append(">;").toString();
		} else if (genericType instanceof Class) {
			// Plain classes, primitives and arrays use ASM's erased descriptor; for example, int[]
			// gives [I.
			Class<?> cls = (Class<?>) genericType;
			String className = Type.getType(cls).getDescriptor();

			if (isFirstInBound && cls.isInterface()) {
				className = ":" + className;
			}
			return className;
		} else if (genericType instanceof WildcardType) {
			WildcardType wildcardType = (WildcardType) genericType;
			// '-' marks ? super X. Only the first lower bound is used, which is all Java syntax
			// allows.
			java.lang.reflect.Type[] lowerBound = wildcardType.getLowerBounds();
			if (lowerBound.length > 0) {
				return "-" + determineType(lowerBound[0], false);
			}
			java.lang.reflect.Type[] upperBound = wildcardType.getUpperBounds();
			if (upperBound.length > 0 && upperBound[0] != Object.class) { // an Object upper bound is written as the unbounded wildcard
				return "+" + determineType(upperBound[0], false);
			}
			// An unbounded wildcard, or one bounded only by Object, is written as '*'.
			return "*";
		} else if (genericType instanceof GenericArrayType) {
			// Arrays of generic types recurse on the component type; for example, T[] gives [TT;.
			return "[" + determineType(((GenericArrayType) genericType).getGenericComponentType(), false);
		} else {
			// Any other Type implementation throws here. generateSyntheticMethod catches this as a
			// RuntimeException and drops the signature.
			throw new UnsupportedOperationException("unknown type class " + genericType.getClass().getName());
		}
	}

	/**
	 * Chooses the opcode from the reflective method. Static methods get INVOKESTATIC, instance
	 * methods of an interface get INVOKEINTERFACE with the interface flag set, private methods get
	 * INVOKESPECIAL, and all others get INVOKEVIRTUAL. The owner is the declaring class in
	 * internal form.
	 */
	public static MethodInsnNode generateMethodCall(Method replayMethod) {
		int opcode;
		boolean isInterface = false;
		if (Modifier.isStatic(replayMethod.getModifiers())) {
			opcode = Opcodes.INVOKESTATIC;
		} else {
			if (replayMethod.getDeclaringClass().isInterface()) {
				opcode = Opcodes.INVOKEINTERFACE;
				isInterface = true;
			} else {
				opcode = Modifier.isPrivate(replayMethod.getModifiers()) ? Opcodes.INVOKESPECIAL : Opcodes.INVOKEVIRTUAL;
			}
		}

		return new MethodInsnNode(opcode,
				Type.getType(replayMethod.getDeclaringClass()).getInternalName(),
				replayMethod.getName(),
				Type.getType(replayMethod).getDescriptor(), isInterface);
	}

	/**
	 * Builds only the call to the constructor. The bytecode must already have pushed the new
	 * uninitialized reference, usually NEW and DUP, and then the arguments.
	 */
	public static MethodInsnNode generateConstructorCall(Constructor<?> ctor) {
		return new MethodInsnNode(Opcodes.INVOKESPECIAL,
				Type.getType(ctor.getDeclaringClass()).getInternalName(),
				"<init>",
				Type.getType(ctor).getDescriptor(), false);
	}

	/**
	 * Verifies the bytecode of the given class.
	 */
	public static void verify(byte[] instrumentedClass, ClassLoader classLoader) {
		// Parses the bytes into a tree, then replays it through CheckClassAdapter with data-flow
		// checking enabled by the true flag. Invalid bytecode makes this method throw.
		ClassReader classReader = new ClassReader(instrumentedClass);
		ClassNode classNode = new ClassNode();
		classReader.accept(classNode, 0);
		classNode.accept(new CheckClassAdapter(new ResolvingClassWriter(0, classLoader), true));
	}

	public static void pushValueToStack(InsnList insnList, int value) {
		// LDC is used for every int, including small values that ICONST or BIPUSH could also push.
		LdcInsnNode insn = new LdcInsnNode(value);
		insnList.add(insn);
	}

	public static void pushValueToStack(InsnList insnList, boolean value) {
		insnList.add(new InsnNode(value ? Opcodes.ICONST_1 : Opcodes.ICONST_0));
	}

	public static void pushValueToStack(InsnList insnList, String value) {
		if (value == null) {
			pushNullToStack(insnList);
		} else {
			LdcInsnNode insn = new LdcInsnNode(value);
			insnList.add(insn);
		}
	}

	/**
	 * Pushes the length, then ANEWARRAY. For each index it duplicates the array, pushes the index
	 * and the element, and runs AASTORE. For example, {"a", null} stores "a" at index 0 and null
	 * at index 1, leaving the array on the stack.
	 */
	public static void pushValueToStack(InsnList insnList, String[] value) {
		if (value == null) {
			pushNullToStack(insnList);
		} else {
			pushValueToStack(insnList, value.length);
			// The element type comes from the array's runtime class, so a String[] yields
			// java/lang/String.
			Type type = Type.getType(value.getClass());
			insnList.add(new TypeInsnNode(Opcodes.ANEWARRAY,
					type.getElementType().getInternalName()));
			for (int i = 0; i < value.length; i++) {
				insnList.add(new InsnNode(Opcodes.DUP)); // push array instance
				pushValueToStack(insnList, i);
				pushValueToStack(insnList, value[i]);
				insnList.add(new InsnNode(Opcodes.AASTORE));
			}
		}
	}

	public static void pushNullToStack(InsnList insnList) {
		insnList.add(new InsnNode(Opcodes.ACONST_NULL));
	}

	public static <E extends Enum<E>> void pushEnumToStack(InsnList insnList, E value) {
		if (value == null) {
			pushNullToStack(insnList);
		} else {
			// The constant is loaded with GETSTATIC from the static field named by value.name(),
			// using the class of the value as owner and type.
			Type type = Type.getType(value.getClass());
			FieldInsnNode insn = new FieldInsnNode(Opcodes.GETSTATIC,
					type.getInternalName(), value.name(), type.getDescriptor());
			insnList.add(insn);
		}
	}

	public static void replaceGetterInstructions(InsnList insnList, int value) {
		// Clears the whole body, so the original getter code is discarded and the method just
		// returns the pushed value.
		insnList.clear();
		pushValueToStack(insnList, value);
		insnList.add(new InsnNode(Opcodes.IRETURN)); // return int or short value
	}

	/**
	 * The owner and type come from getDeclaringClass, so a constant with its own body still loads
	 * from the enum class itself.
	 */
	@SuppressWarnings("unchecked")
	public static <E extends Enum<E>> void replaceGetterInstructions(InsnList insnList, Enum<?> value) {
		insnList.clear();

		Type type = Type.getType(value.getDeclaringClass());
		FieldInsnNode insn = new FieldInsnNode(Opcodes.GETSTATIC,
				type.getInternalName(), value.name(), type.getDescriptor());
		insnList.add(insn);
		insnList.add(new InsnNode(Opcodes.ARETURN)); // return enum
	}

	/**
	 * This function translates an enum value of one class to a constant set of an enum value of a totally different enum class.
	 * a mapping function is required in this case.
	 *
	 * @param targetType the enum class where a target constant should be searched in
	 * @param value the value to translate
	 * @param translationFunction the translation function that creates the target enum constant from the {@link Enum#name()}.
	 * This function must not return something else than one of the target class enum constants!
	 * @param <E> the specific enum type
	 * @return the {@link Enum} instance that is contained in the targetType.
	 * @throws IllegalArgumentException when either of the input data and parameters is not valid (e.g. not an enum target class or the value is null)
	 * @throws UnsupportedOperationException when the {@link Function} returned something that is not a valid constant of the target class
	 */
	@SuppressWarnings("unchecked")
	public static <E extends Enum<E>> Enum<? extends Enum<?>> translateEnum(Class<?> targetType, E value, Function<E, String> translationFunction) {
		if (value == null) {
			throw new IllegalArgumentException("The given enum value must not be null");
		} else	if (!targetType.isEnum()) {
			throw new IllegalArgumentException("Class " + targetType.getName() + " is not an Enum");
		}

		// For example, a value named RED with a function that returns its name finds targetType's
		// RED constant. A name missing from targetType leads to the UnsupportedOperationException
		// below.
		String translatedEnumName = translationFunction.apply(value);

		if (translatedEnumName == null) {
			throw new IllegalArgumentException("The given translation function did not return a value for " + value.name());
		}

		// Matching is by name(), and enum constant names are unique, so at most one constant can
		// match.
		Optional<?> optional = Arrays.stream(targetType.getEnumConstants())
				.map(obj -> (Enum<?>) obj)
				.filter(enumObj -> enumObj.name().equals(translatedEnumName))
				.findAny();

		if (!optional.isPresent()) {
			throw new UnsupportedOperationException("Cannot translate enum " + value.getDeclaringClass().getName() + "#" + value.name() + " to " + targetType.getName() + "#" + translatedEnumName);
		}

		return (Enum<?>) optional.get();
	}

	public static void replaceGetterInstructions(InsnList insnList, boolean value) {
		// Booleans are ints in bytecode, so ICONST_1 or ICONST_0 followed by IRETURN ends the
		// method.
		insnList.clear();
		pushValueToStack(insnList, value);
		insnList.add(new InsnNode(Opcodes.IRETURN)); // return boolean value
	}

	public static void replaceGetterInstructions(InsnList insnList, String[] value) {
		// A null array makes the getter return null via ACONST_NULL; otherwise it returns a
		// freshly built array.
		insnList.clear();
		pushValueToStack(insnList, value);
		insnList.add(new InsnNode(Opcodes.ARETURN));
	}
}
