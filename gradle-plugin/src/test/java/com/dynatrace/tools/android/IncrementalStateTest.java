/*
 * These tests cover IncrementalStateTrackerGroup, which keeps each class's state between builds in
 * one file. create(file, false) starts a full build, and create(file, true) starts an incremental
 * one that needs the stored file. The group's verifiers either go to Instrumentor.instrument or
 * are called directly with a class name and a list of keys, and store writes the file. The tests
 * check that an unchanged state passes, and that a changed state, an unknown group, a removed
 * class or a missing file is rejected.
 */
package com.dynatrace.tools.android;

import static com.dynatrace.tools.android.TestSupport.bytes;
import static com.dynatrace.tools.android.TestSupport.config;
import static com.dynatrace.tools.android.TestSupport.instrumentor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dynatrace.android.instrumentation.IncrementalStateVerifier;
import com.dynatrace.android.instrumentation.Instrumentor;
import com.dynatrace.android.instrumentation.InvalidIncrementalStateException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IncrementalStateTest {

    /**
     * The click sample, whose state changes when the click sensor is switched off.
     */
    private static final String CLICK = "sample.Samples$ClickActivity";

    /**
     * Each test gets a new folder, so the file is really missing until a test stores it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void stateIsKeptBetweenRunsAndAChangedStateIsRejected() throws Exception {
        Path file = folder.getRoot().toPath().resolve("transform.ser");
        Instrumentor instrumentor = instrumentor(config(c -> {}));

        // In a full build, the verifier records whatever state the instrumentor reports, and store
        // then writes it to the file.
        IncrementalStateTrackerGroup full = IncrementalStateTrackerGroup.create(file, false);
        instrumentor.instrument(CLICK, bytes(CLICK), full.getVerifier("classes", false));
        full.store();
        assertTrue(Files.exists(file));

        IncrementalStateVerifier same = IncrementalStateTrackerGroup.create(file, true).getVerifier("classes", true);
        // The same configuration produces the same state, so this run has to finish without an
        // exception.
        instrumentor.instrument(CLICK, bytes(CLICK), same);

        // Turning off the click sensor changes the state computed for CLICK, so the run must throw
        // rather than go on with the old output.
        Instrumentor withoutClicks = instrumentor(config(c -> c.userActions(u -> u.sensors(s -> s.click(false)))));
        IncrementalStateVerifier changed = IncrementalStateTrackerGroup.create(file, true).getVerifier("classes", true);
        try {
            withoutClicks.instrument(CLICK, bytes(CLICK), changed);
            fail();
        } catch (InvalidIncrementalStateException expected) {
        }
    }

    @Test
    public void missingStateUnknownGroupOrRemovedClassIsInvalid() throws Exception {
        Path file = folder.getRoot().toPath().resolve("transform.ser");
        // An incremental start with no stored file is invalid from the outset.
        assertInvalid(() -> IncrementalStateTrackerGroup.create(file, true));

        IncrementalStateTrackerGroup full = IncrementalStateTrackerGroup.create(file, false);
        full.getVerifier("classes", false).verify("a.B", Arrays.asList("key"));
        full.store();

        IncrementalStateTrackerGroup group = IncrementalStateTrackerGroup.create(file, true);
        assertInvalid(() -> group.getVerifier("other", true));
        assertInvalid(() -> group.getJarVerifier("other.jar", true));
        IncrementalStateVerifier verifier = group.getVerifier("classes", true);
        // verify is true only for a known class with the same keys; the empty list and the unknown
        // a.New both give false.
        assertTrue(verifier.verify("a.B", Arrays.asList("key")));
        assertFalse(verifier.verify("a.B", Collections.emptyList()));
        assertFalse(verifier.verify("a.New", Arrays.asList("key")));
        // removeClass reports true for a recorded class, and after that the same verifier no
        // longer accepts it.
        assertTrue(group.removeClass("classes", "a.B"));
        assertFalse(verifier.verify("a.B", Arrays.asList("key")));
    }

    @Test
    public void jarStateIsReplacedByTheClassesOfTheNewJar() throws Exception {
        Path file = folder.getRoot().toPath().resolve("transform.ser");
        IncrementalStateTrackerGroup full = IncrementalStateTrackerGroup.create(file, false);
        full.getJarVerifier("lib.jar", false).verify("a.Old", Arrays.asList("key"));
        full.store();

        IncrementalStateTrackerGroup changed = IncrementalStateTrackerGroup.create(file, true);
        // For an incremental jar, the old classes are dropped: a.New is accepted, and a.Old is
        // not, even with an empty state.
        IncrementalStateVerifier jar = changed.getJarVerifier("lib.jar", true);
        assertTrue(jar.verify("a.New", Arrays.asList("key")));
        assertFalse(jar.verify("a.Old", Collections.emptyList()));
        changed.store();

        // After store, the jar's classes are read back through getVerifier under the jar's name,
        // so only a.New is left.
        IncrementalStateVerifier next = IncrementalStateTrackerGroup.create(file, true).getVerifier("lib.jar", true);
        assertTrue(next.verify("a.New", Arrays.asList("key")));
        assertFalse(next.verify("a.Old", Arrays.asList("key")));
    }

    /**
     * Unlike Runnable, it lets the lambdas throw checked exceptions.
     */
    private interface Call {
        void run() throws Exception;
    }

    /**
     * Passes only on InvalidIncrementalStateException; any other exception propagates and fails
     * the test.
     */
    private static void assertInvalid(Call call) throws Exception {
        try {
            call.run();
            fail();
        } catch (InvalidIncrementalStateException expected) {
        }
    }
}
