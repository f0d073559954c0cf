/*
 * Builds a sub-transformer with one instruction sensor group for WebView call sites. Before each
 * call to loadUrl(String) or loadUrl(String, Map), it inserts code that passes the WebView to
 * InstrumentorAPI.trackWebView. Calls to setWebViewClient(WebViewClient) are swapped for
 * InstrumentorAPI.setWebViewClient(WebView, WebViewClient). No exception is caught, so a missing
 * class or method makes generateTransformer fail. The method sensor list is always empty.
 */
package com.dynatrace.android.instrumentation.transform.factory.replay;

import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.SensorGroupImpl;
import com.dynatrace.android.instrumentation.sensor.instruction.InsertBeforeInstructionSensor;
import com.dynatrace.android.instrumentation.sensor.instruction.InstructionSensor;
import com.dynatrace.android.instrumentation.sensor.instruction.ReplaceInstructionSensor;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;
import com.dynatrace.android.instrumentation.transform.factory.TransformerFactory;
import com.dynatrace.android.instrumentation.util.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.VarInsnNode;

public class SessionReplayWebViewTransformerFactory implements TransformerFactory {
    private static final String WEB_VIEW = "android.webkit.WebView";
    private static final String WEB_VIEW_CLIENT = "android.webkit.WebViewClient";


    @Override
    public SubTransformer generateTransformer(final ClassLoader classLoader, final boolean warningsAsErrors) throws Exception {
        // There is one group, and the empty list passed below means no method bodies are
        // transformed, only call sites.
        final List<SensorGroup<InstructionSensor>> instructionSensors = new ArrayList<>();
        instructionSensors.add(generateWebViewSensors(classLoader));

        return new DefaultSubTransformer(
                "SessionReplayWebViewTransformer", instructionSensors, new ArrayList<>(), classLoader, warningsAsErrors
        );
    }

    /**
     * Generates the sensors for tracking loadUrl and setWebViewClient.
     * The resulting <b>loadUrl</b> code will look like this:<br>
     * <br>
     * <b><i>Original:</i></b>
     * <pre>
     * public void foo() {
     *     this.loadUrl(String, Map);
     * }
     * </pre>
     *
     * <b><i>Instrumented:</i></b>
     * <pre>
     * public void foo() {
     *     com.dynatrace.android.internal.api.InstrumentorAPI.trackWebView(this);
     *     this.loadUrl(String, Map);
     * }
     * </pre><br>
     * Calls to <b>WebView#setWebViewClient(WebViewClient)</b> are replaced with calls to
     * <b>InstrumentorAPI#setWebViewClient(WebView, WebViewClient)</b>.
     *
     * @param classLoader The classloader that will be used to find the WebView class.
     */
    private SensorGroup<InstructionSensor> generateWebViewSensors(final ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        final Class<?> webViewClass = Class.forName(WEB_VIEW, false, classLoader);
        final Method loadUrlMethod = webViewClass.getDeclaredMethod("loadUrl", String.class);
        // The header overload is looked up separately because the sensors match one exact
        // signature each.
        final Method loadUrlWithHeaderMethod = webViewClass.getDeclaredMethod("loadUrl", String.class, Map.class);
        final Class<?> webViewClientClass = Class.forName(WEB_VIEW_CLIENT, false, classLoader);
        final Method setWebViewClientMethod = webViewClass.getDeclaredMethod("setWebViewClient", webViewClientClass);

        final Class<?> apiClass = Class.forName("com.dynatrace.android.internal.api.InstrumentorAPI", false, classLoader);
        // trackWebView must take exactly one WebView parameter, because the inserted code pushes
        // only that single reference.
        final Method instrumentorTrackWebViewMethod = apiClass.getDeclaredMethod("trackWebView", webViewClass);
        //This is the method we will replace "setWebViewClient(...)" calls with
        final Method instrumentorSetWebViewClientMethod = apiClass.getDeclaredMethod("setWebViewClient", webViewClass, webViewClientClass);

        //loads the WebView from the given local variable and passes it to trackWebView
        final Function<Integer, InsnList> provider = index -> {
            final InsnList insnList = new InsnList();

            // The index is the local slot handed to the provider by the insert-before sensor, and
            // ALOAD requires that slot to hold an object reference.
            insnList.add(new VarInsnNode(Opcodes.ALOAD, index));

            // The generated invocation consumes the reference pushed just above, so these two
            // instructions must stay in this order.
            insnList.add(Utils.generateMethodCall(instrumentorTrackWebViewMethod));

            // A fresh InsnList is built on every call, which matters because an ASM instruction
            // node can belong to only one list, and the provider serves many call sites.
            return insnList;
        };

        // Both loadUrl sensors share the same provider; this is safe since each invocation creates
        // new nodes.
        final InstructionSensor loadUrlSensor = new InsertBeforeInstructionSensor(loadUrlMethod, provider);
        final InstructionSensor loadUrlWithHeaderSensor = new InsertBeforeInstructionSensor(loadUrlWithHeaderMethod, provider);

        // This call site is replaced rather than preceded by a call, so the API method receives
        // the WebView and the client in place of the original call.
        final InstructionSensor wvcSensor = new ReplaceInstructionSensor(setWebViewClientMethod, instrumentorSetWebViewClientMethod);

        return new SensorGroupImpl<>(
                "SRWebViewSensor", webViewClass, new InstructionSensor[]{loadUrlSensor, loadUrlWithHeaderSensor, wvcSensor}
        );
    }
}
