/*
 * Builds the sub-transformer for WebView and cookie handling from two instruction sensor groups.
 * After each of four CookieManager removal calls it inserts a call to Dynatrace.restoreCookies.
 * Before each of the two WebView.loadUrl calls it inserts code that passes a WebView reference
 * from a local variable to Dynatrace.instrumentWebView. The method sensor list handed to
 * DefaultSubTransformer is empty.
 */
package com.dynatrace.android.instrumentation.transform.factory;

import com.dynatrace.android.instrumentation.sensor.SensorGroup;
import com.dynatrace.android.instrumentation.sensor.SensorGroupImpl;
import com.dynatrace.android.instrumentation.sensor.instruction.InsertAfterInstructionSensor;
import com.dynatrace.android.instrumentation.sensor.instruction.InsertBeforeInstructionSensor;
import com.dynatrace.android.instrumentation.sensor.instruction.InstructionSensor;
import com.dynatrace.android.instrumentation.shared.SubTransformer;
import com.dynatrace.android.instrumentation.shared.TransformerUtils;
import com.dynatrace.android.instrumentation.transform.DefaultSubTransformer;
import com.dynatrace.android.instrumentation.util.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.VarInsnNode;

public class HybridAppTransformerFactory implements TransformerFactory {
    private static final String WEB_VIEW = "android.webkit.WebView";
    private static final String COOKIE_MANAGER = "android.webkit.CookieManager";
    private static final String VALUE_CALLBACK = "android.webkit.ValueCallback";


    @Override
    public SubTransformer generateTransformer(ClassLoader classLoader, boolean addCallbackImport) throws Exception {
        List<SensorGroup<InstructionSensor>> instructionSensors = new ArrayList<>();
        instructionSensors.add(generateCookieManagerSensors(classLoader));
        instructionSensors.add(generateWebViewSensors(classLoader));
        return new DefaultSubTransformer("HybridAppTransformer", instructionSensors, new ArrayList<>(), classLoader, addCallbackImport);
    }

    private SensorGroup<InstructionSensor> generateCookieManagerSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        // ValueCallback is needed only as the parameter type of the removeAllCookies and
        // removeSessionCookies overloads.
        Class<?> valueCallback = Class.forName(VALUE_CALLBACK, false, classLoader);
        Class<?> cookieManager = Class.forName(COOKIE_MANAGER, false, classLoader);
        Method removeAllCookie = cookieManager.getDeclaredMethod("removeAllCookie");
        // Each pair covers a no-argument form and a form taking a ValueCallback. All four must be
        // declared on CookieManager, or the lookup throws NoSuchMethodException and no transformer
        // is built.
        Method removeAllCookies = cookieManager.getDeclaredMethod("removeAllCookies", valueCallback);
        Method removeSessionCookie = cookieManager.getDeclaredMethod("removeSessionCookie");
        Method removeSessionCookies = cookieManager.getDeclaredMethod("removeSessionCookies", valueCallback);
        Method restoreCookies = Class.forName("com.dynatrace.android.agent.Dynatrace", false, classLoader).getDeclaredMethod("restoreCookies");

        // One factory instance is shared by all four sensors. It appends only the static
        // restoreCookies call and pushes nothing first, because restoreCookies takes no arguments.
        TransformerUtils.InstructionFactory restoreCookiesInstruction = list -> list.add(Utils.generateMethodCall(restoreCookies));

        return new SensorGroupImpl<>("CookieManagerSensor",
                cookieManager,
                new InsertAfterInstructionSensor(removeAllCookie, restoreCookiesInstruction),
                new InsertAfterInstructionSensor(removeAllCookies, restoreCookiesInstruction),
                new InsertAfterInstructionSensor(removeSessionCookie, restoreCookiesInstruction),
                new InsertAfterInstructionSensor(removeSessionCookies, restoreCookiesInstruction));
    }

    private SensorGroup<InstructionSensor> generateWebViewSensors(ClassLoader classLoader) throws ClassNotFoundException, NoSuchMethodException {
        Class<?> webview = Class.forName(WEB_VIEW, false, classLoader);
        // Two overloads are covered, loadUrl(String) and loadUrl(String, Map); each must exist on
        // WebView or the lookup throws.
        Method loadUrl = webview.getDeclaredMethod("loadUrl", String.class);
        Method loadUrlWithHeader = webview.getDeclaredMethod("loadUrl", String.class, Map.class);
        Method instrumentWebView = Class.forName("com.dynatrace.android.agent.Dynatrace", false, classLoader).getDeclaredMethod("instrumentWebView", webview);

        // Receives a local variable slot index from the sensor. ALOAD of that slot pushes the
        // reference stored there, and the instrumentWebView call takes it as its argument. For
        // example, index 3 yields ALOAD 3 followed by the call. The slot is chosen by
        // InsertBeforeInstructionSensor, not here.
        Function<Integer, InsnList> addWebView = i -> {
            InsnList pushWebView = new InsnList();
            pushWebView.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, i));
            pushWebView.add(Utils.generateMethodCall(instrumentWebView));
            return pushWebView;
        };

        // The same function serves both overloads, so each inserts the identical two-instruction
        // sequence before its matched call.
        InsertBeforeInstructionSensor instrumentLoadUrl = new InsertBeforeInstructionSensor(loadUrl, addWebView);
        InsertBeforeInstructionSensor instrumentLoadUrlWithHeader = new InsertBeforeInstructionSensor(loadUrlWithHeader, addWebView);


        return new SensorGroupImpl<>("WebViewSensor",
                webview,
                instrumentLoadUrl,
                instrumentLoadUrlWithHeader);
    }
}
