/*
 * Drives AgpTransformer.transform over one directory input and one jar input, both built from
 * compiled test classes. A fake output provider maps each input name to a path under out. The
 * tests check that class files are instrumented or copied unchanged, that non-class files are
 * dropped, and that state is kept in temp as transform.ser. They also cover incremental runs that
 * apply removals and changes, fallback to a full run when the state is missing or the
 * configuration differs, plain copying for a disabled configuration, and failure when the agent is
 * absent from the boot class path.
 */
package com.dynatrace.tools.android.transformation;

import static com.dynatrace.tools.android.TestSupport.TEST_CLASSES;
import static com.dynatrace.tools.android.TestSupport.bytes;
import static com.dynatrace.tools.android.TestSupport.calls;
import static com.dynatrace.tools.android.TestSupport.config;
import static com.dynatrace.tools.android.TestSupport.fake;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.build.api.transform.DirectoryInput;
import com.android.build.api.transform.Format;
import com.android.build.api.transform.JarInput;
import com.android.build.api.transform.Status;
import com.android.build.api.transform.TransformInput;
import com.android.build.api.transform.TransformInvocation;
import com.android.build.api.transform.TransformOutputProvider;
import com.dynatrace.android.instrumentation.sensor.agent.InstrumentationFlavor;
import com.dynatrace.tools.android.InstrumentationException;
import com.dynatrace.tools.android.TestSupport;
import com.dynatrace.tools.android.api.Configuration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AgpTransformerTest {

    /**
     * Relative class file paths in slash form, usable both as directory paths and as jar entry
     * names.
     */
    private static final String CLICK = "sample/Samples$ClickActivity.class";
    private static final String PLAIN = "sample/Samples$Plain.class";
    private static final String WEB = "sample/Samples$WebRequester.class";
    private static final String ENTER = "com/dynatrace/android/callback/Callback.onClick_ENTER";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Directory input, jar input, output root and the transformer's working directory. The last
     * one holds the transform.ser state between runs in the same test.
     */
    private Path classes;
    private Path jar;
    private Path out;
    private Path temp;

    /**
     * The directory input gets CLICK, PLAIN and a text file. The jar gets WEB and a text entry, so
     * the tests can show non-class content being dropped from both.
     */
    @Before
    public void inputs() throws Exception {
        classes = folder.newFolder("classes").toPath();
        for (String name : new String[]{CLICK, PLAIN}) {
            Files.createDirectories(classes.resolve(name).getParent());
            Files.copy(TEST_CLASSES.toPath().resolve(name), classes.resolve(name));
        }
        Files.write(classes.resolve("readme.txt"), "text".getBytes());
        jar = folder.getRoot().toPath().resolve("lib.jar");
        try (JarOutputStream stream = new JarOutputStream(Files.newOutputStream(jar))) {
            stream.putNextEntry(new JarEntry(WEB));
            stream.write(Files.readAllBytes(TEST_CLASSES.toPath().resolve(WEB)));
            stream.putNextEntry(new JarEntry("res.txt"));
            stream.write("text".getBytes());
        }
        out = folder.getRoot().toPath().resolve("out");
        temp = folder.getRoot().toPath().resolve("tmp");
    }

    /**
     * changedFiles feeds the directory input's incremental changes, and jarStatus is the jar
     * input's status.
     */
    private TransformInvocation invocation(Map<File, Status> changedFiles, Status jarStatus) {
        DirectoryInput dir = fake(DirectoryInput.class, "getName", "classes", "getFile", classes.toFile(),
                "getChangedFiles", changedFiles, "getContentTypes", Collections.emptySet(), "getScopes", Collections.emptySet());
        JarInput jarInput = fake(JarInput.class, "getName", "lib", "getFile", jar.toFile(), "getStatus", jarStatus,
                "getContentTypes", Collections.emptySet(), "getScopes", Collections.emptySet());
        TransformInput input = fake(TransformInput.class, "getDirectoryInputs", Collections.singletonList(dir),
                "getJarInputs", Collections.singletonList(jarInput));
        // args[0] is the input name and args[3] its format. The jar input "lib" maps to
        // out/lib.jar and the directory input "classes" to out/classes. deleteAll clears the whole
        // out tree.
        TransformOutputProvider provider = fake(TransformOutputProvider.class,
                "getContentLocation", (TestSupport.Answer) args -> out.resolve(args[3] == Format.JAR ? args[0] + ".jar" : (String) args[0]).toFile(),
                "deleteAll", (TestSupport.Answer) args -> delete(out));
        return fake(TransformInvocation.class, "getInputs", Collections.singletonList(input),
                "getReferencedInputs", Collections.emptyList(), "getOutputProvider", provider);
    }

    private static Object delete(Path path) throws IOException {
        // Paths are deleted deepest first in reverse sorted order, so each directory is already
        // empty when its turn comes. A missing path is a no-op.
        if (Files.exists(path)) {
            try (Stream<Path> paths = Files.walk(path)) {
                for (Path p : paths.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(p);
                }
            }
        }
        // Returns null so the method can serve as a TestSupport.Answer.
        return null;
    }

    private void transform(Configuration config, List<File> bootClasspath, TransformInvocation invocation, boolean incremental) throws Exception {
        new AgpTransformer(config, bootClasspath, false, InstrumentationFlavor.PLAIN).transform(invocation, temp, incremental);
    }

    private void transform(Configuration config, TransformInvocation invocation, boolean incremental) throws Exception {
        // The default boot class path is TEST_CLASSES, with which a full run succeeds. An empty
        // list fails with the missing-agent error in the last test.
        transform(config, Collections.singletonList(TEST_CLASSES), invocation, incremental);
    }

    private byte[] output(String name) throws IOException {
        return Files.readAllBytes(out.resolve("classes").resolve(name));
    }

    private List<String> jarEntries() throws IOException {
        try (ZipFile zip = new ZipFile(out.resolve("lib.jar").toFile())) {
            return zip.stream().map(e -> e.getName()).collect(Collectors.toList());
        }
    }

    @Test
    public void directoryAndJarAreInstrumentedThenUpdatedIncrementally() throws Exception {
        Configuration config = config(c -> {});
        transform(config, invocation(new HashMap<>(), Status.ADDED), false);

        assertTrue(calls(output(CLICK), "onClick").contains(ENTER));
        // PLAIN comes out byte-identical to the original, and readme.txt is not copied at all.
        assertArrayEquals(bytes("sample.Samples$Plain"), output(PLAIN));
        assertFalse(Files.exists(out.resolve("classes/readme.txt")));
        // The output jar keeps only the class entry. res.txt is dropped.
        assertEquals(Collections.singletonList(WEB), jarEntries());
        try (ZipFile zip = new ZipFile(out.resolve("lib.jar").toFile())) {
            assertTrue(calls(zip.getInputStream(zip.getEntry(WEB)).readAllBytes(), "get")
                    .contains("com/dynatrace/android/callback/Callback.openConnection"));
        }
        // The full run leaves its state in temp, which the incremental run below relies on.
        assertTrue(Files.exists(temp.resolve("transform.ser")));

        Map<File, Status> changes = new HashMap<>();
        changes.put(classes.resolve(CLICK).toFile(), Status.REMOVED);
        changes.put(classes.resolve(PLAIN).toFile(), Status.CHANGED);
        // The PLAIN output is emptied first, so getting the original bytes back proves the CHANGED
        // file was processed again.
        Files.write(out.resolve("classes").resolve(PLAIN), new byte[0]);
        // This incremental run deletes CLICK's output for REMOVED and deletes the output jar
        // because the jar input is REMOVED.
        transform(config, invocation(changes, Status.REMOVED), true);

        assertFalse(Files.exists(out.resolve("classes").resolve(CLICK)));
        assertArrayEquals(bytes("sample.Samples$Plain"), output(PLAIN));
        assertFalse(Files.exists(out.resolve("lib.jar")));
    }

    @Test
    public void changedConfigurationOrMissingStateFallsBackToAFullRun() throws Exception {
        // Incremental is requested, but temp has no state yet, so a full run happens: CLICK is
        // instrumented and lib.jar is written even though the jar is NOTCHANGED.
        transform(config(c -> {}), invocation(new HashMap<>(), Status.NOTCHANGED), true);
        assertTrue(calls(output(CLICK), "onClick").contains(ENTER));
        assertTrue(Files.exists(out.resolve("lib.jar")));

        Map<File, Status> changes = Collections.singletonMap(classes.resolve(CLICK).toFile(), Status.CHANGED);
        // Only CLICK is listed as changed, yet the click sensor is now off and onClick loses its
        // callback. PLAIN's output still exists afterwards.
        transform(config(c -> c.userActions(u -> u.sensors(s -> s.click(false)))), invocation(changes, Status.NOTCHANGED), true);
        assertFalse(calls(output(CLICK), "onClick").contains(ENTER));
        assertTrue(Files.exists(out.resolve("classes").resolve(PLAIN)));
    }

    @Test
    public void disabledConfigurationCopiesAndMissingAgentFails() throws Exception {
        transform(config(c -> {}), invocation(new HashMap<>(), Status.ADDED), false);
        // The first run writes transform.ser. The disabled run then copies the class and the jar
        // unchanged and leaves no transform.ser behind.
        transform(config(c -> c.enabled(false)), invocation(new HashMap<>(), Status.ADDED), false);
        assertArrayEquals(Files.readAllBytes(classes.resolve(CLICK)), output(CLICK));
        assertArrayEquals(Files.readAllBytes(jar), Files.readAllBytes(out.resolve("lib.jar")));
        assertFalse(Files.exists(temp.resolve("transform.ser")));

        try {
            // With an empty boot class path the run fails with an InstrumentationException naming
            // the missing agent.
            transform(config(c -> {}), Collections.emptyList(), invocation(new HashMap<>(), Status.ADDED), false);
            fail();
        } catch (InstrumentationException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("The Dynatrace agent is missing from the class path"));
        }
    }
}
