/*
 * Builds the sub-transformer for Apache HttpClient requests from two instruction sensor groups.
 * Calls named execute on HttpClient are redirected to a static execute on HttpClientCallback that
 * takes the client as an extra first argument. Each HttpRequestBase constructor call is followed
 * by code that hands the new request to HttpClientCallback.newInstance. When a class cannot be
 * found, for example because the library is not on the classpath, the factory logs at debug level
 * and returns null instead of a transformer.
 */
package com.dynatrace.android.instrumentation.transform.factory;

import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.SensorGroupImpl;
import com.dynatrace.android.instrumentation.sensor.instruction.InsertAfterInstructionSensor;
import com.dynatrace.android.instrumentation.sensor.instruction.InstructionSensor;
import com.dynatrace.android.instrumentation.sensor.instruction.InstructionSensorImpl;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.shared.TransformerUtils;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;
import com.dynatrace.android.instrumentation.util.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory for org.apache.http.client.HttpClient classes.
 */
public class HttpClientTransformerFactory implements TransformerFactory {
    private static final Logger logger = LoggerFactory.getLogger("HttpClientTransformerFactory");

    private static final String HTTP_REQUEST_BASE = "org.apache.http.client.methods.HttpRequestBase";
    private static final String HTTP_CLIENT = "org.apache.http.client.HttpClient";

    @Override
    public SubTransformer generateTransformer(ClassLoader classLoader, boolean addCallbackImport) throws Exception {
        try {
            List<SensorGroup<InstructionSensor>> instructionSensors = new ArrayList<>();
            instructionSensors.add(generateHttpClientSensors(classLoader));
            instructionSensors.add(generateHttpRequestBaseSensors(classLoader));

            return new DefaultSubTransformer("HttpClientTransformer", instructionSensors, new ArrayList<>(), classLoader, addCallbackImport);
        } catch (ClassNotFoundException ignore) {
            logger.debug("Deactivate instrumentation for HttpClient web requests, because it is not part of the classpath");
            return null;
        }
    }

    private SensorGroup<InstructionSensor> generateHttpRequestBaseSensors(ClassLoader classGenerator) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> httpRequestBase = Class.forName(HTTP_REQUEST_BASE, false, classGenerator);
        // Throws NoSuchMethodException unless the callback declares newInstance with exactly one
        // HttpRequestBase parameter.
        Method addHeaderMethod = Class.forName("com.dynatrace.android.callback.HttpClientCallback", false, classGenerator).getDeclaredMethod("newInstance", httpRequestBase);

        TransformerUtils.InstructionFactory instructions = list -> {
            // After the constructor call the new request reference is on the operand stack. DUP
            // copies it, so the copy becomes the callback's argument and the original stays for
            // the code that followed the constructor.
            list.add(new InsnNode(org.objectweb.asm.Opcodes.DUP));
            list.add(Utils.generateMethodCall(addHeaderMethod));
        };

        return new SensorGroupImpl<>("HttpRequestBaseSensor",
                httpRequestBase,
                new InsertAfterInstructionSensor("<init>", instructions));
    }

    private SensorGroup<InstructionSensor> generateHttpClientSensors(ClassLoader classLoader) throws ClassNotFoundException {
        Class<?> httpClient = Class.forName(HTTP_CLIENT, false, classLoader);

        return new SensorGroupImpl<>("HttpClientSensor",
                httpClient,
                new InstructionSensorImpl((o, s, s1) -> s.equals("execute"), (method, insn) -> {
                    // redirect the call to the static callback, with the client as the first argument
                    StringBuilder newExecuteDescriptor = new StringBuilder(insn.desc);
                    // Index 1 is just after the opening parenthesis, which makes the client the
                    // first parameter. For example,
                    // (Lorg/apache/http/client/methods/HttpUriRequest;)Lorg/apache/http/HttpResponse;
                    // becomes
                    // (Lorg/apache/http/client/HttpClient;Lorg/apache/http/client/methods/HttpUriRequest;)Lorg/apache/http/HttpResponse;.
                    // The receiver already pushed for the instance call then lines up as that
                    // first argument.
                    newExecuteDescriptor.insert(1, "Lorg/apache/http/client/HttpClient;");
                    // ASM expects internal names with slashes, hence the replace. The final false
                    // marks the owner as a class, not an interface.
                    MethodInsnNode newExecuteInstruction = new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKESTATIC, "com.dynatrace.android.callback.HttpClientCallback".replace('.', '/'), "execute", newExecuteDescriptor.toString(), false);
                    // Replaces the instruction in place in the method's list, so the instructions
                    // around it stay where they are.
                    method.instructions.set(insn, newExecuteInstruction);
                }));
    }
}
