/*
 * Builds the sub-transformer for java.net networking from three instruction sensor groups, each
 * resolved by reflection through the given class loader. Calls to getResponseCode, getInputStream
 * and getOutputStream are replaced with static counterparts on the agent's Callback class that
 * take the connection as their parameter. HttpURLConnection constructor calls are followed by
 * Callback.newInstance, and the result of URL.openConnection is passed to Callback.openConnection.
 * Any class or method that cannot be resolved aborts generation with the reflective exception.
 */
package com.dynatrace.android.instrumentation.transform.factory;

import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.SensorGroupImpl;
import com.dynatrace.android.instrumentation.sensor.instruction.InsertAfterInstructionSensor;
import com.dynatrace.android.instrumentation.sensor.instruction.InstructionSensor;
import com.dynatrace.android.instrumentation.sensor.instruction.ReplaceInstructionSensor;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.shared.TransformerUtils;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;
import com.dynatrace.android.instrumentation.util.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.tree.InsnNode;

/**
 * Factory for java.net classes.
 */
public class HttpUrlConnectionTransformerFactory implements TransformerFactory {
    private static final String HTTP_URL_CONNECTION = "java.net.HttpURLConnection";
    private static final String URL_CONNECTION = "java.net.URLConnection";
    private static final String URL = "java.net.URL";

    @Override
    public SubTransformer generateTransformer(ClassLoader classGenerator, boolean addCallbackImport) throws Exception {
        List<SensorGroup<InstructionSensor>> instructionSensors = new ArrayList<>();
        instructionSensors.add(generateHttpUrlConnectionSensors(classGenerator));
        instructionSensors.add(generateUrlConnectionSensors(classGenerator));
        instructionSensors.add(generateUrlSensors(classGenerator));

        return new DefaultSubTransformer("HttpUrlConnectionTransformer", instructionSensors, new ArrayList<>(), classGenerator, addCallbackImport);
    }

    private SensorGroup<InstructionSensor> generateHttpUrlConnectionSensors(ClassLoader classGenerator) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> urlConnection = Class.forName(URL_CONNECTION, false, classGenerator);
        Class<?> httpUrlConnection = Class.forName(HTTP_URL_CONNECTION, false, classGenerator);
        Method getResponseCode = httpUrlConnection.getDeclaredMethod("getResponseCode");
        // getDeclaredMethod sees only members declared by that exact class, so the stream methods
        // are taken from URLConnection, while getResponseCode comes from HttpURLConnection.
        Method getInputStream = urlConnection.getDeclaredMethod("getInputStream");
        Method getOutputStream = urlConnection.getDeclaredMethod("getOutputStream");
        Class<?> callbackClass = Class.forName("com.dynatrace.android.callback.Callback", false, classGenerator);
        // Each callback has exactly one parameter of the connection type, matching the receiver
        // that the original instance call consumed.
        Method callbackGetResponseCode = callbackClass.getDeclaredMethod("getResponseCode", httpUrlConnection);
        Method callbackGetInputStream = callbackClass.getDeclaredMethod("getInputStream", httpUrlConnection);
        Method callbackGetOutputStream = callbackClass.getDeclaredMethod("getOutputStream", httpUrlConnection);
        Method addHeaderMethod = callbackClass.getDeclaredMethod("newInstance", httpUrlConnection);

        // DUP leaves the new connection reference on the stack for the code that follows, while
        // the copy is the argument of newInstance.
        TransformerUtils.InstructionFactory addHeader = list -> {
            list.add(new InsnNode(org.objectweb.asm.Opcodes.DUP));
            list.add(Utils.generateMethodCall(addHeaderMethod));
        };

        // This group passes the class itself, while the other two groups pass an identity
        // predicate; how a bare Class is matched is decided inside SensorGroupImpl.
        return new SensorGroupImpl<>("HttpUrlConnectionSensor",
                httpUrlConnection,
                new ReplaceInstructionSensor(getResponseCode, callbackGetResponseCode),
                new ReplaceInstructionSensor(getInputStream, callbackGetInputStream),
                new ReplaceInstructionSensor(getOutputStream, callbackGetOutputStream),
                new InsertAfterInstructionSensor("<init>", addHeader));
    }

    private SensorGroup<InstructionSensor> generateUrlConnectionSensors(ClassLoader classGenerator) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> urlConnection = Class.forName(URL_CONNECTION, false, classGenerator);
        Method getInputStream = urlConnection.getDeclaredMethod("getInputStream");
        Method getOutputStream = urlConnection.getDeclaredMethod("getOutputStream");
        Class<?> callbackClass = Class.forName("com.dynatrace.android.callback.Callback", false, classGenerator);
        Method callbackGetInputStream = callbackClass.getDeclaredMethod("getInputStream", urlConnection);
        Method callbackGetOutputStream = callbackClass.getDeclaredMethod("getOutputStream", urlConnection);

        // Matches URLConnection only by identity. Its replacements use the callback overloads that
        // take URLConnection, unlike the HttpURLConnection group, which picks the overloads taking
        // HttpURLConnection for the same two platform methods.
        return new SensorGroupImpl<>("UrlConnectionSensor",
                c -> urlConnection == c,
                new ReplaceInstructionSensor(getInputStream, callbackGetInputStream),
                new ReplaceInstructionSensor(getOutputStream, callbackGetOutputStream));
    }

    private SensorGroup<InstructionSensor> generateUrlSensors(ClassLoader classGenerator) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> url = Class.forName(URL, false, classGenerator);
        // Only the no-argument overload is resolved; openConnection(Proxy) is a separate method
        // and is not covered by this sensor.
        Method openConnection = url.getDeclaredMethod("openConnection");
        Class<?> urlConnectionClass = Class.forName(URL_CONNECTION, false, classGenerator);
        Class<?> callbackClass = Class.forName("com.dynatrace.android.callback.Callback", false, classGenerator);
        Method openConnectionCallback = callbackClass.getDeclaredMethod("openConnection", urlConnectionClass);

        // The URLConnection returned by openConnection is duplicated, so one copy goes to
        // Callback.openConnection and the other stays for the caller's own use.
        TransformerUtils.InstructionFactory addHeader = list -> {
            list.add(new InsnNode(org.objectweb.asm.Opcodes.DUP));
            list.add(Utils.generateMethodCall(openConnectionCallback));
        };

        return new SensorGroupImpl<>("UrlSensor",
                c -> url == c,
                new InsertAfterInstructionSensor(openConnection, addHeader));
    }
}
