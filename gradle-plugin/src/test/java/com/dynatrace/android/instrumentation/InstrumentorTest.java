/*
 * Instrumentor tests build an instrumentor from a DSL configuration through TestSupport,
 * instrument named class files, and then check the result in two ways. One reads the rewritten
 * bytecode with ASM and lists the calls a method makes; the other defines the rewritten bytes in a
 * child class loader, runs them by reflection, and compares Callback.CALLS with the expected
 * hooks. Because CALLS is a static list, it is cleared before each test. Further tests cover the
 * agent configuration written into the agent classes, classes that come back unchanged, classes
 * that can't be loaded, and Builder validation.
 */
package com.dynatrace.android.instrumentation;

import static com.dynatrace.tools.android.TestSupport.bytes;
import static com.dynatrace.tools.android.TestSupport.buildClassLoader;
import static com.dynatrace.tools.android.TestSupport.calls;
import static com.dynatrace.tools.android.TestSupport.config;
import static com.dynatrace.tools.android.TestSupport.instrument;
import static com.dynatrace.tools.android.TestSupport.instrumentor;
import static com.dynatrace.tools.android.TestSupport.loader;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import com.dynatrace.android.callback.Callback;
import com.dynatrace.android.instrumentation.transform.factory.UserActionTransformerFactory;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class InstrumentorTest {

    /**
     * The internal name plus a dot, matching the "owner.name" form that TestSupport.calls returns.
     */
    private static final String CALLBACK = "com/dynatrace/android/callback/Callback.";

    /**
     * Without this, hooks from an earlier test would stay in the list and break the exact list
     * comparisons.
     */
    @Before
    public void clearCalls() {
        Callback.CALLS.clear();
    }

    @Test
    public void onClickIsWrappedInEnterAndExitAlsoWhenItThrows() throws Exception {
        String name = "sample.Samples$ClickActivity";
        Map<String, byte[]> classes = instrument(instrumentor(config(c -> {})), name);

        // The exit hook sits at two call sites, yet each run below records exactly one exit, both
        // when onClick returns and when it throws.
        assertEquals(Arrays.asList(CALLBACK + "onClick_ENTER", CALLBACK + "onClick_EXIT", CALLBACK + "onClick_EXIT"),
                callbacks(classes.get(name), "onClick"));
        // Only containment is checked here, since the instrumented method also keeps its own calls
        // around the hook.
        assertTrue(callbacks(classes.get(name), "onOptionsItemSelected").contains(CALLBACK + "onOptionsItemSelected_ENTER"));

        // The child loader defines the instrumented bytes ahead of the test class path, so this
        // instance runs the rewritten class.
        Object activity = loader(classes).loadClass(name).getConstructor().newInstance();
        activity.getClass().getMethod("onClick", View.class).invoke(activity, new View());
        // One click shows the original body still ran once between the two hooks.
        assertEquals(1, activity.getClass().getField("clicks").getInt(activity));
        assertEquals(Arrays.asList("onClick_ENTER", "onClick_EXIT"), Callback.CALLS);

        Callback.CALLS.clear();
        try {
            // A null View makes the sample throw IllegalStateException, which reflection wraps in
            // InvocationTargetException.
            activity.getClass().getMethod("onClick", View.class).invoke(activity, (Object) null);
            fail();
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
        // The exit hook is recorded even though the method ended with an exception.
        assertEquals(Arrays.asList("onClick_ENTER", "onClick_EXIT"), Callback.CALLS);
    }

    @Test
    public void lambdaListenerRunsThroughAnInstrumentedTrampoline() throws Exception {
        String name = "sample.Samples$LambdaClicks";
        Map<String, byte[]> classes = instrument(instrumentor(config(c -> {})), name);

        Object owner = loader(classes).loadClass(name).getConstructor().newInstance();
        // A one-cell array lets the lambda report its effect, since a captured local can't be
        // changed.
        int[] counter = new int[1];
        View.OnClickListener listener = (View.OnClickListener) owner.getClass().getMethod("listener", int[].class).invoke(owner, counter);
        // The listener is a lambda made by the instrumented class, so the hooks only appear if the
        // instrumentor rewrote the method that holds the lambda's body.
        listener.onClick(new View());

        assertEquals(1, counter[0]);
        assertEquals(Arrays.asList("onClick_ENTER", "onClick_EXIT"), Callback.CALLS);
    }

    @Test
    public void lambdaListenerInAnInterfaceRunsThroughAnInstrumentedTrampoline() throws Exception {
        String name = "sample.Samples$InterfaceClicks";
        Map<String, byte[]> classes = instrument(instrumentor(config(c -> {})), name);

        int[] counter = new int[1];
        // A static method on an interface, so it is invoked with a null receiver.
        View.OnClickListener listener = (View.OnClickListener) loader(classes).loadClass(name).getMethod("listener", int[].class).invoke(null, counter);
        listener.onClick(new View());

        assertEquals(1, counter[0]);
        assertEquals(Arrays.asList("onClick_ENTER", "onClick_EXIT"), Callback.CALLS);
    }

    @Test
    public void pageChangeListenerIsWrappedOnce() throws Exception {
        String name = "sample.Samples$Pages";
        Map<String, byte[]> classes = instrument(instrumentor(config(c -> {})), name);

        Object pages = loader(classes).loadClass(name).getConstructor().newInstance();
        pages.getClass().getMethod("onPageSelected", int.class).invoke(pages, 2);
        // Exactly one enter and exit pair with the argument 2 shows the method was wrapped once,
        // not twice.
        assertEquals(Arrays.asList("onPageSelected_ENTER 2", "onPageSelected_EXIT"), Callback.CALLS);
    }

    @Test
    public void httpUrlConnectionRequestGoesThroughTheCallback() throws Exception {
        String name = "sample.Samples$WebRequester";
        Map<String, byte[]> classes = instrument(instrumentor(config(c -> {})), name);

        List<String> calls = calls(classes.get(name), "get");
        // The static Callback methods take the place of the connection's own methods in the
        // bytecode, which the next line confirms for getResponseCode.
        assertTrue(calls.containsAll(Arrays.asList(CALLBACK + "openConnection", CALLBACK + "getResponseCode", CALLBACK + "getInputStream")));
        assertFalse(calls.contains("java/net/HttpURLConnection.getResponseCode"));

        // Port 0 lets the system choose a free loopback port, so a real request runs end to end.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The length 2 matches the two bytes of "ok" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        try {
            Object code = loader(classes).loadClass(name).getMethod("get", String.class)
                    .invoke(null, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            assertEquals(200, code);
        } finally {
            // Stopping in finally keeps the server from outliving a failed assertion.
            server.stop(0);
        }
        // The hooks must appear in the order the sample calls them.
        assertEquals(Arrays.asList("openConnection", "getResponseCode", "getInputStream"), Callback.CALLS);
    }

    @Test
    public void applicationOnCreateIsAddedOrInstrumented() throws Exception {
        // Both application classes are instrumented in one run, and their onCreate calls share one
        // CALLS list.
        Map<String, byte[]> classes = instrument(instrumentor(config(c -> {})), "sample.Samples$App", "sample.Samples$AppWithOnCreate");
        ClassLoader loader = loader(classes);

        Object app = loader.loadClass("sample.Samples$App").getConstructor().newInstance();
        app.getClass().getMethod("onCreate").invoke(app);
        Object own = loader.loadClass("sample.Samples$AppWithOnCreate").getConstructor().newInstance();
        own.getClass().getMethod("onCreate").invoke(own);

        // created == 1 shows the class's own onCreate body still runs alongside the hook.
        assertEquals(1, own.getClass().getField("created").getInt(own));
        assertEquals(Arrays.asList("onCreate sample.Samples$App", "onCreate sample.Samples$AppWithOnCreate"), Callback.CALLS);
    }

    @Test
    public void agentConfigurationIsBakedIntoTheAgentClasses() throws Exception {
        // All six agent classes are instrumented and defined in one loader, so getConfiguration
        // runs the rewritten code of each.
        String[] agent = {"com.dynatrace.android.agent.conf.ConfigurationFactory", "com.dynatrace.android.agent.conf.ConfigurationBuilder",
                "com.dynatrace.android.agent.conf.DynatraceConfigurationBuilder", "com.dynatrace.android.agent.conf.ConfigurationPreset",
                "com.dynatrace.android.agent.conf.AgentMode", "com.dynatrace.android.agent.conf.InstrumentationFlavor"};

        Object autoStart = configuration(instrument(instrumentor(config(c -> {
            c.crashReporting(false);
            c.userActions(u -> u.timeout(800));
            c.hybridWebView(h -> h.domains("a.example", "b.example"));
        })), agent));
        // The worked values: timeout(800) becomes graceTime=800, the two domains are joined with a
        // comma, PLAIN comes from the flavor TestSupport.instrumentor passes, and the mode, id and
        // URL come from TestSupport.config.
        assertEquals("SAAS app-id https://beacon.example/mbeacon graceTime=800 crashReporting=false flavor=PLAIN domains=a.example,b.example", autoStart);

        // With auto start disabled, the factory answers with the preset's improper configuration.
        Object manualStart = configuration(instrument(instrumentor(config(c -> c.autoStart(s -> s.enabled(false)))), agent));
        assertEquals("improper", manualStart);
    }

    /**
     * A new loader for each call, so the same class names from two separate runs never clash.
     */
    private static Object configuration(Map<String, byte[]> classes) throws Exception {
        Class<?> factory = loader(classes).loadClass("com.dynatrace.android.agent.conf.ConfigurationFactory");
        return factory.getMethod("getConfiguration").invoke(factory.getConstructor().newInstance());
    }

    @Test
    public void classesWithoutSensorsAndAgentClassesAreLeftAsTheyAre() throws Exception {
        Instrumentor instrumentor = instrumentor(config(c -> {}));
        for (String name : new String[]{"sample.Samples$Plain", "com.dynatrace.android.callback.Callback"}) {
            byte[] original = bytes(name);
            // assertSame means instrument returns the very same array when it has nothing to
            // change, and no copy.
            assertSame(name, original, instrumentor.instrument(name, original, (n, state) -> true));
        }
    }

    @Test
    public void unloadableClassIsReportedWithEmptyStateOrFailsWithWarningsAsErrors() throws Exception {
        byte[] original = bytes("sample.Samples$Plain");
        List<String> seen = new ArrayList<>();
        Instrumentor instrumentor = instrumentor(config(c -> {}));
        // For a class the build loader can't find, the bytes come back unchanged and the verifier
        // gets an empty state, which prints as "[]".
        assertSame(original, instrumentor.instrument("sample.Missing", original, (n, state) -> seen.add(n + state)));
        assertEquals(Arrays.asList("sample.Missing[]"), seen);

        try {
            // With failOnWarnings on, the same case ends in ClassNotFoundException instead.
            instrumentor(config(c -> c.debug(d -> d.failOnWarnings(true)))).instrument("sample.Missing", original, (n, state) -> true);
            fail();
        } catch (ClassNotFoundException expected) {
        }
    }

    @Test
    public void builderRejectsMissingClassLoaderAndDuplicateSensorKeys() throws Exception {
        try {
            // A Builder with no class loader is refused at build time with this exact message.
            new Instrumentor.Builder().build();
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Missing component classLoader", e.getMessage());
        }
        // Two factories made from the same sensors produce the same sensor key, which build
        // rejects.
        UserActionTransformerFactory.Sensors clicks = new UserActionTransformerFactory.Sensors.Builder().withOnClickListener(true).build();
        try {
            new Instrumentor.Builder().setClassLoader(buildClassLoader())
                    .addTransformerFactories(new UserActionTransformerFactory(clicks), new UserActionTransformerFactory(clicks)).build();
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("duplicate sensor key: OnClickListenerSensor", e.getMessage());
        }
    }

    /**
     * Keeps only the Callback calls, in their bytecode order, and drops the sample's own calls.
     */
    private static List<String> callbacks(byte[] classFile, String method) {
        List<String> result = new ArrayList<>(calls(classFile, method));
        result.removeIf(call -> !call.startsWith(CALLBACK));
        return result;
    }
}
