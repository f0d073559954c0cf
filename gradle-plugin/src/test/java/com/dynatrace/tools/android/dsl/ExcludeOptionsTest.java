/*
 * Instruments compiled sample classes with various exclusion settings and compares the result with
 * the original class bytes, or with the callback calls found in individual methods. A class left
 * byte-for-byte identical was skipped. A changed one, or one whose calls include a Callback entry,
 * was instrumented. The last test calls the ExclusionManager built from a configuration directly,
 * to pin down how each kind of rule matches names.
 */
package com.dynatrace.tools.android.dsl;

import static com.dynatrace.tools.android.TestSupport.bytes;
import static com.dynatrace.tools.android.TestSupport.calls;
import static com.dynatrace.tools.android.TestSupport.config;
import static com.dynatrace.tools.android.TestSupport.instrument;
import static com.dynatrace.tools.android.TestSupport.instrumentor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dynatrace.android.instrumentation.filter.ExclusionManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.gradle.api.Action;
import org.junit.Test;

public class ExcludeOptionsTest {

    /**
     * Class names use dots, as the exclusion options take them. The expected calls are in the
     * slash "owner.method" form that calls() returns.
     */
    private static final String CLICK = "sample.Samples$ClickActivity";
    private static final String LAMBDA = "sample.Samples$LambdaClicks";
    private static final String ENTER = "com/dynatrace/android/callback/Callback.onClick_ENTER";
    private static final String OPTIONS_ENTER = "com/dynatrace/android/callback/Callback.onOptionsItemSelected_ENTER";

    /**
     * Each call instruments both sample classes under a single configuration, so one class can be
     * excluded while the other serves as an instrumented control.
     */
    private static Map<String, byte[]> instrumentExcluding(Action<ExcludeOptions> exclude) throws Exception {
        return instrument(instrumentor(config(c -> c.exclude(exclude))), CLICK, LAMBDA);
    }

    @Test
    public void excludedPackageOrClassIsLeftUnchanged() throws Exception {
        // Excluding the package "sample" leaves both classes identical to their originals.
        Map<String, byte[]> byPackage = instrumentExcluding(e -> e.packages("sample"));
        assertArrayEquals(bytes(CLICK), byPackage.get(CLICK));
        assertArrayEquals(bytes(LAMBDA), byPackage.get(LAMBDA));

        // Excluding only CLICK still changes LAMBDA, which shows that the exclusion, and not a
        // lack of anything to instrument, kept CLICK unchanged.
        Map<String, byte[]> byClass = instrumentExcluding(e -> e.classes(CLICK));
        assertArrayEquals(bytes(CLICK), byClass.get(CLICK));
        assertFalse(Arrays.equals(bytes(LAMBDA), byClass.get(LAMBDA)));
    }

    @Test
    public void excludedMethodOrRegexFilterLeavesOnlyThoseMethods() throws Exception {
        // A method exclusion strips the callback from onClick only. onOptionsItemSelected in the
        // same class still gets its own.
        byte[] byMethod = instrumentExcluding(e -> e.methods(CLICK + ".onClick")).get(CLICK);
        assertFalse(calls(byMethod, "onClick").contains(ENTER));
        assertTrue(calls(byMethod, "onOptionsItemSelected").contains(OPTIONS_ENTER));

        // Both patterns must match: "Click" matches anywhere in the class name, and "^onOptions"
        // limits the exclusion to onOptionsItemSelected, so onClick keeps its callback.
        byte[] byFilter = instrumentExcluding(e -> e.filter(f -> {
            f.className("Click");
            f.methodName("^onOptions");
        })).get(CLICK);
        assertTrue(calls(byFilter, "onClick").contains(ENTER));
        assertFalse(calls(byFilter, "onOptionsItemSelected").contains(OPTIONS_ENTER));

        // A filter on the class name alone excludes the whole class.
        Map<String, byte[]> byClassRegex = instrumentExcluding(e -> e.filter(f -> f.className("Lambda")));
        assertArrayEquals(bytes(LAMBDA), byClassRegex.get(LAMBDA));
        assertFalse(Arrays.equals(bytes(CLICK), byClassRegex.get(CLICK)));
    }

    @Test
    public void excludedCallTargetKeepsItsCall() throws Exception {
        String name = "sample.Samples$WebRequester";
        // HttpURLConnection is excluded as a class, yet WebRequester.get keeps its call to
        // getResponseCode and still gains Callback.openConnection. Excluding a called class does
        // not stop instrumentation of calls to it.
        byte[] result = instrument(instrumentor(config(c -> c.exclude(e -> e.classes("java.net.HttpURLConnection")))), name).get(name);
        List<String> calls = calls(result, "get");
        assertTrue(calls.contains("java/net/HttpURLConnection.getResponseCode"));
        assertTrue(calls.contains("com/dynatrace/android/callback/Callback.openConnection"));
    }

    @Test
    public void filterRulesMatchNamesAsWritten() {
        ExclusionManager manager = VariantConfigurationUtil.generateExclusionManager(config(c -> c.exclude(e -> {
            e.packages("a.b");
            e.classes("c.D");
            e.methods("e.F.run");
            e.filter(f -> {
                f.className("^g\\.");
                f.methodDescription("\\(I\\)");
            });
        })));
        // A package prefix matches only at a package boundary: a.b covers a.b.X and a.b.c.X but
        // not a.bc.X.
        assertTrue(manager.filterClass("a.b.X") && manager.filterClass("a.b.c.X"));
        assertFalse(manager.filterClass("a.bc.X"));
        // A class entry covers its nested classes through "$" but not a longer name such as c.DE.
        assertTrue(manager.filterClass("c.D") && manager.filterClass("c.D$Inner"));
        assertFalse(manager.filterClass("c.DE"));
        // A method entry matches the exact name with any descriptor, so "runs" is not covered.
        assertTrue(manager.filterMethod("e.F", "run", "()V") && manager.filterMethod("e.F", "run", "(I)V"));
        assertFalse(manager.filterMethod("e.F", "runs", "()V"));
        // The filter excludes g.H.any only for a descriptor containing "(I)". The class g.H itself
        // is not filtered because the filter also has a method rule.
        assertTrue(manager.filterMethod("g.H", "any", "(I)V"));
        assertFalse(manager.filterMethod("g.H", "any", "(J)V") || manager.filterClass("g.H"));
        // The report lists only the queries that matched. Every rejected query above is missing
        // from it.
        assertEquals("[class: a.b.X, class: a.b.c.X, class: c.D, class: c.D$Inner, method: e.F#run()V, method: e.F#run(I)V, method: g.H#any(I)V]",
                manager.getExclusionReport().toString());

        // A class the sensors need is never excluded.
        manager.addMandatoryClasses(Collections.singletonList("a.b.X"));
        // Once a.b.X is added as mandatory it is no longer filtered, although its package still
        // matches.
        assertFalse(manager.filterClass("a.b.X"));
    }
}
