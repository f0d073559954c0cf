/*
 * Runs the manifest actions against manifests written into a temporary folder, whose root is the
 * only output of a fake processFreeDebugManifest task. It checks which manifests gain the agent
 * Application as android:name: the multi-APK action edits the output's merged manifest, the app
 * bundle action edits its bundle manifest, and neither touches another output or a manifest that
 * names its own application. It also checks that a missing manifest is ignored or fails depending
 * on a flag, and that the strict action fails with the variant name.
 */
package com.dynatrace.tools.android.manifest;

import static com.dynatrace.tools.android.TestSupport.fake;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dynatrace.tools.android.AGPVersion;
import com.dynatrace.tools.android.InstrumentationException;
import com.dynatrace.tools.android.TestSupport.Answer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.gradle.api.Action;
import org.gradle.api.GradleException;
import org.gradle.api.Task;
import org.gradle.api.file.FileCollection;
import org.gradle.api.tasks.TaskOutputs;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ManifestInstrumentorTest {

    /**
     * PLAIN has an application element without android:name, while OWN names its own application
     * class.
     */
    private static final String PLAIN = "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"a.b\">"
            + "<application android:label=\"app\"/></manifest>";
    private static final String OWN = "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"a.b\">"
            + "<application android:name=\"a.b.App\"/></manifest>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Parent directories are created first, so nested output paths can be written in one call.
     */
    private Path write(String relativePath, String content) throws Exception {
        Path file = folder.getRoot().toPath().resolve(relativePath);
        Files.createDirectories(file.getParent());
        Files.write(file, content.getBytes());
        return file;
    }

    private Task manifestTask() {
        // The iterator answer builds a new iterator on each call, so the fake task's outputs can
        // be walked more than once.
        FileCollection files = fake(FileCollection.class,
                "iterator", (Answer) args -> Collections.singletonList(folder.getRoot()).iterator());
        return fake(Task.class, "getName", "processFreeDebugManifest", "getOutputs", fake(TaskOutputs.class, "getFiles", files));
    }

    private static boolean hasAgentApplication(Path manifest) throws Exception {
        return new String(Files.readAllBytes(manifest)).contains("android:name=\"com.dynatrace.android.app.Application\"");
    }

    @Test
    public void manifestsOfTheOutputGetTheAgentApplicationUnlessTheyNameTheirOwn() throws Exception {
        // Layout: the freedebug output has a merged manifest, a bundle manifest and a manifest
        // naming its own application. paiddebug is a separate output.
        Path merged = write("freedebug/AndroidManifest.xml", PLAIN);
        Path bundle = write("freedebug/bundle-manifest/AndroidManifest.xml", PLAIN);
        Path other = write("paiddebug/AndroidManifest.xml", PLAIN);
        Path own = write("freedebug/own/AndroidManifest.xml", OWN);

        // The multi-APK action for freedebug edits the merged manifest and leaves the bundle
        // manifest untouched.
        new ManifestInstrumentorMultiApk("freedebug", true).execute(manifestTask());
        assertTrue(hasAgentApplication(merged));
        assertEquals(PLAIN, new String(Files.readAllBytes(bundle)));

        // The app bundle action then edits the bundle manifest. The paiddebug manifest and the one
        // naming its own application keep their exact text.
        new ManifestInstrumentorAppBundle("freedebug", AGPVersion.V4_0, true).execute(manifestTask());
        assertTrue(hasAgentApplication(bundle));
        assertEquals(PLAIN, new String(Files.readAllBytes(other)));
        assertEquals(OWN, new String(Files.readAllBytes(own)));
    }

    @Test
    public void missingManifestWarnsOrFailsAndStrictModeFailsUnmatchedVariants() throws Exception {
        // Only freedebug has a manifest. For paiddebug, the APK action with false returns quietly,
        // while with true it throws with the exact message below.
        write("freedebug/AndroidManifest.xml", PLAIN);
        new ManifestInstrumentorApk("paiddebug", false).execute(manifestTask());
        assertFails(new ManifestInstrumentorApk("paiddebug", true),
                "No merged manifest found for the output 'paiddebug' of task processFreeDebugManifest");

        try {
            new StrictErrorAction("paidDebug").execute(manifestTask());
            fail();
        } catch (GradleException e) {
            // Only the start of the message is checked, so any text the action appends after the
            // variant sentence does not matter.
            assertTrue(e.getMessage().startsWith("Variant 'paidDebug' has no matching configuration"));
        }
    }

    private void assertFails(Action<Task> action, String message) {
        try {
            action.execute(manifestTask());
            fail();
        } catch (InstrumentationException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
