package com.dynatrace.android.instrumentation.transform.instrumentor;

import com.dynatrace.android.instrumentation.UnknownLambdaTagException;
import com.dynatrace.android.instrumentation.UnsupportedByteCodeException;
import com.dynatrace.android.instrumentation.filter.ExclusionManager;
import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.instruction.InstructionSensor;
import com.dynatrace.android.instrumentation.sensor.instruction.UnableToInstrumentException;
import com.dynatrace.android.instrumentation.sensor.method.MethodSensor;
import com.dynatrace.android.instrumentation.util.LambdaConverterData;
import com.dynatrace.android.instrumentation.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Optional;
import java.util.stream.Collectors;

import org.objectweb.asm.Handle;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instruments lambdas created through LambdaMetafactory.metafactory. When the implementation call
 * or the implemented interface matches a sensor, a static trampoline method is added to the class.
 * The invokedynamic is then pointed at it, and the sensors are applied to the trampoline instead
 * of the original lambda body.
 */
public class LambdaInstrumentor {
    private static final Logger logger = LoggerFactory.getLogger("LambdaInstrumentor");

    private static final String CLASS_LAMBDA_METAFACTORY = "java/lang/invoke/LambdaMetafactory";
    private static final String METHOD_LAMBDA_METAFACTORY = "metafactory";
    /**
     * This is the exact descriptor of the standard metafactory. altMetafactory, used for
     * serializable lambdas or lambdas with marker interfaces, has another name and is not in
     * KNOWN_INSTRUCTIONS. It is therefore reported as unknown.
     */
    private static final String DESC_LAMBDA_METAFACTORY = "(Ljava/lang/invoke/MethodHandles$Lookup;Ljava/lang/String;Ljava/lang/invoke/MethodType;Ljava/lang/invoke/MethodType;Ljava/lang/invoke/MethodHandle;Ljava/lang/invoke/MethodType;)Ljava/lang/invoke/CallSite;";

    /**
     * Class files store names as modified UTF-8 with a two-byte length, so a generated name must
     * stay below this bound.
     */
    private static final int MAX_LENGTH_METHOD_NAME = (1 << 16); // Character.MAX_VALUE + 1

    /**
     * String concatenation call sites are expected invokedynamic instructions and are ignored
     * without a log entry. Any other bootstrap is logged, or thrown when warningsAsErrors is set.
     */
    private static final List<String> KNOWN_INSTRUCTIONS = Arrays.asList(
            "java/lang/invoke/StringConcatFactory.makeConcat",
            "java/lang/invoke/StringConcatFactory.makeConcatWithConstants"
    );


    private final List<SensorGroup<InstructionSensor>> instructionTransformers;
    private final List<SensorGroup<MethodSensor>> methodSensors;
    private final ClassLoader classLoader;
    private final boolean warningsAsErrors;

    /**
     * Instantiates a lambda instrumentor. In order to be able to transform lambda expressions,
     * a transformer is needed for both the lambda expression target instructions, and the lambda method
     * itself.
     *
     * @param classLoader        classloader of the application we are instrumenting
     * @param instructionSensors sensors which transform instructions of lambda implementation method
     * @param methodSensors      sensors which transform method calls against the lambda interface
     * @param warningsAsErrors   whether any warning should be considered an error in case they happen
     */
    public LambdaInstrumentor(
            final ClassLoader classLoader,
            final List<SensorGroup<InstructionSensor>> instructionSensors,
            final List<SensorGroup<MethodSensor>> methodSensors,
            final boolean warningsAsErrors
    ) {
        this.instructionTransformers = instructionSensors;
        this.methodSensors = methodSensors;
        this.classLoader = classLoader;
        this.warningsAsErrors = warningsAsErrors;
    }

    /**
     * Toplevel method for transformation of lambdas. It does all necessary steps to transform lambda expressions inside a method,
     * and lambda method implementations. This method searches for all {@link InvokeDynamicInsnNode}s and tries to transform each
     * one, separately, either via instruction sensors, or method sensors.
     *
     * @param classNode       class node that holds the method {@code methodNode}
     * @param methodNode      method which instruction-calls need to be instrumented
     * @param exclusionManager exclusionManager for instrumentation
     * @return true, if the current {@link MethodNode} was transformed.
     */
    public boolean transformMethod(
            final ClassNode classNode,
            final MethodNode methodNode,
            final ExclusionManager exclusionManager
    ) {
        final List<InvokeDynamicInsnNode> invokeNodes = new ArrayList<>();

        //collect all instruction invocations -> needs to be done inside a temporary collection
        final ListIterator<AbstractInsnNode> iterator = methodNode.instructions.iterator();
        while (iterator.hasNext()) {
            final AbstractInsnNode insn = iterator.next();
            if (insn instanceof InvokeDynamicInsnNode) {
                invokeNodes.add((InvokeDynamicInsnNode) insn);
            }
        }

        boolean classModified = false;
        // Numbers the metafactory lambdas within this method. Together with the method name and
        // descriptor, this keeps trampoline names unique within the class.
        int lambdaCount = 0;

        //loop all collected instruction calls and evaluate the usages and whether we need to transform the usage or definition
        for (final InvokeDynamicInsnNode lambdaInstruction : invokeNodes) {
            // metafactory takes exactly three static arguments: the erased interface method type,
            // the implementation handle and the instantiated method type.
            if (
                    lambdaInstruction.bsm.getOwner().equals(CLASS_LAMBDA_METAFACTORY)
                            && lambdaInstruction.bsm.getName().equals(METHOD_LAMBDA_METAFACTORY)
                            && lambdaInstruction.bsm.getDesc().equals(DESC_LAMBDA_METAFACTORY)
                            && lambdaInstruction.bsmArgs.length == 3
            ) {// detected lambda metafactory micro dsl language call

                final String nameMethod;
                // "<init>" and "<clinit>" are the only method names allowed to contain '<' or '>',
                // so they are replaced before being used inside an ordinary name.
                if (methodNode.name.equals("<init>")) {
                    nameMethod = "new";
                } else if (methodNode.name.equals("<clinit>")) {
                    nameMethod = "static";
                } else {
                    nameMethod = methodNode.name;
                }
                // The characters '.', ';', '[', '/', '(' and ')' are not allowed in method names
                // and become '-'. Example: the second lambda in run(Ljava/lang/String;)V is named
                // "instrumented$1$run$-Ljava-lang-String--V".
                final String newMethodName =
                        "instrumented"
                                + "$" + lambdaCount
                                + "$" + nameMethod
                                + "$" + methodNode.desc.replaceAll("[.;\\[/()]", "-");
                // enforce max length
                if (newMethodName.length() >= MAX_LENGTH_METHOD_NAME) {
                    // This propagates out of transformMethod whether or not warningsAsErrors is
                    // set.
                    throw new UnableToInstrumentException("exceeded max length for method name " + newMethodName);
                }

                // The count is incremented before instrumentLambda runs, so a lambda that ends up
                // untouched still uses up its index.
                lambdaCount += 1;
                // The |= keeps the result true once any lambda in the method has been transformed.
                classModified |= instrumentLambda(
                        lambdaInstruction, newMethodName, classNode, exclusionManager
                );
            } else if (!KNOWN_INSTRUCTIONS.contains(
                    lambdaInstruction.bsm.getOwner() + "." + lambdaInstruction.bsm.getName()
            )) {
                String message = "found unknown invokedynamic instruction: owner=" + lambdaInstruction.bsm.getOwner() + " name=" + lambdaInstruction.bsm.getName() + " desc=" + lambdaInstruction.bsm.getDesc();
                if (warningsAsErrors) throw new UnsupportedByteCodeException(message);
                logger.info(message);
            }
        }
        return classModified;
    }

    /**
     * Performs transformation on a specific lambda expression represented by an {@link InvokeDynamicInsnNode}.
     * Performs the lambda expression transformation and transformation of methods implemented by the lambda expression.
     *
     * @param lambdaNode      lambda node to perform transformation on
     * @param newMethodName   name to use for the new method implementing the original lambda expression
     * @param classNode       node of the class the original lambda expression was in
     * @param exclusionManager exclusionManager for instrumentation
     * @return true if the current lambda was transformed
     */
    private boolean instrumentLambda(
            final InvokeDynamicInsnNode lambdaNode,
            final String newMethodName,
            final ClassNode classNode,
            final ExclusionManager exclusionManager
    ) {
        final Type implSignature;
        final Handle implMethod;
        final Type shortLambdaTypeDesc;
        try {
            // The order follows the metafactory contract: [0] is the erased interface method type,
            // [1] the implementation handle and [2] the instantiated method type. A cast failure
            // means the arguments do not have this shape.
            implSignature = (Type) lambdaNode.bsmArgs[0];
            implMethod = (Handle) lambdaNode.bsmArgs[1];
            shortLambdaTypeDesc = (Type) lambdaNode.bsmArgs[2];
        } catch (final ClassCastException castEx) {
            if (warningsAsErrors) throw new UnsupportedByteCodeException("unknown/invalid lambda bootstrap method", castEx);
            logger.info("unknown/invalid lambda bootstrap method", castEx);
            return false;
        }

        // Instruction sensors match the call to the implementation method. Method sensors match
        // the interface method the lambda implements.
        final Optional<InstructionSensor> instructionSensorMaybe = findInstructionTransformer(implMethod, exclusionManager);
        final List<MethodSensor> methodSensors = findMethodTransformers(lambdaNode, implSignature);

        // skip method, because we can not handle it
        if (!instructionSensorMaybe.isPresent() && methodSensors.isEmpty()) {
            return false;
        }

        // create trampoline method
        final LambdaConverterData lambdaConverterData;
        try {
            lambdaConverterData = addTrampolineMethod(
                    classNode,
                    lambdaNode,
                    newMethodName,
                    implMethod,
                    shortLambdaTypeDesc
            );
        } catch (final UnknownLambdaTagException ex) {
            // skip method, because we can not transform the lambda
            if (warningsAsErrors) throw new UnsupportedByteCodeException("unknown invokedynamic node", ex);
            logger.info("unknown invokedynamic node", ex);
            return false;
        }

        // apply the instruction sensor to the implementation call inside the trampoline method
        instructionSensorMaybe.ifPresent(t ->
                t.transform(
                        lambdaConverterData.methodNode,
                        lambdaConverterData.methodInsnNode
                )
        );

        // apply method sensors to the trampoline method

        final MethodNode lambdaMethodNode = lambdaConverterData.methodNode;
        // argument size difference between the trampoline method and the implemented interface method
        final int requiredSize = (Type.getType(lambdaMethodNode.desc).getArgumentsAndReturnSizes() >> 2)
                - (shortLambdaTypeDesc.getArgumentsAndReturnSizes() >> 2);
        // getArgumentsAndReturnSizes packs (argument slots + 1) << 2 together with the return
        // size. The shift keeps the slots plus one, and the extra one cancels in the difference.
        // Example: trampoline (Ljava/lang/String;JLandroid/view/View;)V against interface
        // (Landroid/view/View;)V gives 5 - 2 = 3, the slots of the captured String and long.
        for (final MethodSensor sensor : methodSensors) {
            sensor.transformMethod(
                    lambdaMethodNode,
                    requiredSize
            );
        }

        // This returns true even when only method sensors ran, because the class has gained the
        // trampoline in either case.
        return true; // we did something
    }

    /**
     * Internal method which tries to find an InstructionTransformer matching the
     * instruction the lambda contained. If no Transformer can be found,
     * the lambda expression instructions will not be transformed.
     *
     * @param implMethod lambda implementation method.
     * @param exclusionManager exclusionManager for instrumentation
     * @return a matching InstructionTransformer or an empty Optional if none can be found.
     */
    private Optional<InstructionSensor> findInstructionTransformer(
            final Handle implMethod,
            final ExclusionManager exclusionManager
    ) {
        // The check uses the implementation handle's owner, name and descriptor, as for direct
        // calls in InstructionInstrumentor.
        final String instructionClassNameFQDN = Type.getObjectType(implMethod.getOwner()).getClassName();
        if (exclusionManager.filterInvokeInstruction(instructionClassNameFQDN, implMethod.getName(), implMethod.getDesc())) {
            logger.debug("exclude method handle {}.{}{}", instructionClassNameFQDN, implMethod.getName(), implMethod.getDesc());
            return Optional.empty();
        }

        final Class<?> instructionClass;
        try {
            // load the owner class without initializing it
            instructionClass = Class.forName(instructionClassNameFQDN, false, classLoader);
        } catch (final ClassNotFoundException classEx) {
            // here we encountered a method call which we can not map to a class
            logger.info(
                    "skip instruction with unknown method call {}.{}{}, {}",
                    instructionClassNameFQDN, implMethod.getName(), implMethod.getDesc(), classEx.toString()
            );
            return Optional.empty();
        } catch (Throwable t) {
            // The same rule applies as for direct calls: UnsupportedClassVersionError always
            // propagates, and other errors only with warningsAsErrors.
            if (warningsAsErrors || t instanceof UnsupportedClassVersionError) { // bytecode version incompatibility
                throw t;
            }
            logger.info(
                    "skip instruction with unknown method call {}.{}{}, {}",
                    instructionClassNameFQDN, implMethod.getName(), implMethod.getDesc(), t.toString()
            );
            return Optional.empty();
        }

        // findAny applies at most one instruction sensor per lambda. When several match, which one
        // is used is not defined.
        return instructionTransformers.stream()
                .filter(t -> t.matchClass(instructionClass))
                .flatMap(t -> t.getSensors().stream())
                .filter(s -> s.matchInstruction(instructionClass, implMethod.getName(), implMethod.getDesc()))
                .findAny();
    }

    /**
     * Internal method used for finding method sensors to transform the given implemented lambda method.
     *
     * @param lambdaInstruction node of the lambda instruction invocation of the implemented interface lambda method.
     * @param implSignature     lambda implementation method.
     * @return the matching method sensors, or an empty list if none can be found.
     */
    private List<MethodSensor> findMethodTransformers(
            final InvokeDynamicInsnNode lambdaInstruction,
            final Type implSignature
    ) {
        // get interface to transform
        final Type type = Type.getType(lambdaInstruction.desc);
        // The invokedynamic's return type is the functional interface the lambda implements.
        final String returnClassNameFQDN = type.getReturnType().getClassName();

        final Class<?> instructionClass;
        try {
            // load the interface class without initializing it
            instructionClass = Class.forName(returnClassNameFQDN, false, classLoader);
        } catch (final ClassNotFoundException classEx) {
            // here we encountered an interface which we can not map to a class

            logger.info(
                    "skip unknown NameAndType: type={} name={}, {}",
                    lambdaInstruction.desc, lambdaInstruction.name, classEx.toString()
            );
            // return no transformer and skip the method
            return new ArrayList<>();
        } catch (Throwable t) {
            if (warningsAsErrors || t instanceof UnsupportedClassVersionError) { // bytecode version incompatibility
                throw t;
            }
            logger.info(
                    "skip unknown NameAndType: type={} name={}, {}",
                    lambdaInstruction.desc, lambdaInstruction.name, t.toString()
            );
            // return no transformer and skip the method
            return new ArrayList<>();
        }

        // Every matching method sensor is returned. Matching uses the interface method name (the
        // invokedynamic name) and the descriptor from bsmArgs[0].
        return
                methodSensors.stream()
                        .filter(t -> t.matchClass(instructionClass))
                        .flatMap(t -> t.getSensors().stream())
                        .filter(s -> s.matchMethod(
                                instructionClass,
                                lambdaInstruction.name,
                                implSignature.getDescriptor(),
                                true)
                        )
                        .collect(Collectors.toList());
    }

    /**
     * Internal method which adds a trampoline function to the class and updates the lambda expression
     * to reference the newly added trampoline function.
     *
     * @param classNode                class node that holds the method {@code methodNode}
     * @param invokeDynamicInsnNode    lambda instruction that references the lambda implementation method
     * @param newMethodName            name of the new method to add
     * @param lambdaImplementationInfo lambda implementation info
     * @param targetInterfaceMethod    type of the implemented interface method
     * @return data about the converted lambda
     */
    private LambdaConverterData addTrampolineMethod(
            final ClassNode classNode,
            final InvokeDynamicInsnNode invokeDynamicInsnNode,
            final String newMethodName,
            final Handle lambdaImplementationInfo,
            final Type targetInterfaceMethod
    ) throws UnknownLambdaTagException {
        // we are looking for the interface this lambda implements
        final Type lambdaMethodType = Type.getType(invokeDynamicInsnNode.desc);
        final String ownerName = lambdaMethodType.getReturnType().getClassName();

        // we are looking for the outer method which is used by the lambda (the real implementation)
        final String implOwnerName = Type.getObjectType(lambdaImplementationInfo.getOwner()).getClassName();

        if (logger.isDebugEnabled())
            logger.debug(
                    "Detected lambda for method {}.{}{} . Instrument bootstrap method with method call {}.{}{}",
                    ownerName, invokeDynamicInsnNode.name, targetInterfaceMethod.getDescriptor(),
                    implOwnerName, lambdaImplementationInfo.getName(), lambdaImplementationInfo.getDesc()
            );

        // The invokedynamic's argument types are the values the lambda captures when it is
        // created.
        final LambdaConverterData converterData = Utils.extractLambdaIntoExtraMethod(
                newMethodName,
                lambdaImplementationInfo,
                targetInterfaceMethod,
                lambdaMethodType.getArgumentTypes()
        );

        final MethodNode targetMethodNode = converterData.methodNode;
        logger.debug("New method {}{} created", targetMethodNode.name, targetMethodNode.desc);
        // The trampoline must be in the class before the handle below refers to it. The handle is
        // H_INVOKESTATIC with isInterface matching the owner class, so the trampoline has to be static. Only
        // bsmArgs[1] changes; [0] and [2] keep the interface types, so the created lambda object
        // looks the same to callers.
        classNode.methods.add(targetMethodNode);

        // point the lambda implementation handle to the new static method
        invokeDynamicInsnNode.bsmArgs[1] = new Handle(
                Opcodes.H_INVOKESTATIC, classNode.name, newMethodName, targetMethodNode.desc,
                (classNode.access & Opcodes.ACC_INTERFACE) != 0
        );

        return converterData;
    }
}
