package com.dynatrace.tools.android.manifest;

import com.dynatrace.tools.android.InstrumentationException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.gradle.api.Action;
import org.gradle.api.Task;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Runs after a manifest task and instruments the merged manifests of one variant output: an
 * application without its own Application class gets the agent's, so the Application lifecycle
 * sensor has a class to instrument. A manifest that names its own class is left unchanged.
 * Subclasses tell, per Android Gradle plugin layout, which manifests belong to the output.
 */
abstract class ManifestInstrumentor implements Action<Task> {

    private static final Logger logger = LoggerFactory.getLogger("ManifestInstrumentor");

    static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
    static final String AGENT_APPLICATION = "com.dynatrace.android.app.Application";
    private static final String MANIFEST_FILE = "AndroidManifest.xml";

    /**
     * The output's directory name without '/', '$' and '\', as InstrumentationPlugin passes it.
     */
    protected final String outputDir;
    private final boolean failOnWarning;

    ManifestInstrumentor(String outputDir, boolean failOnWarning) {
        this.outputDir = outputDir;
        this.failOnWarning = failOnWarning;
    }

    /**
     * @param relativeDir the folder of a manifest, relative to an output directory of the task,
     *                    with its separators removed (e.g. "flavor/debug" gives "flavordebug")
     */
    protected abstract boolean belongsToOutput(String relativeDir);

    @Override
    public void execute(Task task) {
        List<Path> manifests = new ArrayList<>();
        for (File dir : task.getOutputs().getFiles()) {
            if (dir.isDirectory()) {
                manifests.addAll(findManifests(dir.toPath()));
            }
        }
        if (manifests.isEmpty()) {
            warn("No merged manifest found for the output '" + outputDir + "' of task " + task.getName());
        }
        for (Path manifest : manifests) {
            instrument(manifest);
        }
    }

    private List<Path> findManifests(Path root) {
        try (Stream<Path> paths = Files.walk(root)) {
            return paths.filter(p -> p.getFileName().toString().equals(MANIFEST_FILE))
                    .filter(p -> belongsToOutput(root.relativize(p.getParent()).toString().replaceAll("[/$\\\\]", "")))
                    .sorted()
                    .collect(Collectors.toList());
        } catch (IOException e) {
            throw new InstrumentationException("Unable to read the manifest folder " + root, e);
        }
    }

    void instrument(Path manifest) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(manifest.toFile());
            Element application = findApplication(document.getDocumentElement());
            if (application == null) {
                warn("The manifest " + manifest + " has no application element");
                return;
            }
            if (application.hasAttributeNS(ANDROID_NAMESPACE, "name")) {
                logger.debug("Keep application class {} in {}", application.getAttributeNS(ANDROID_NAMESPACE, "name"), manifest);
                return;
            }
            application.setAttributeNS(ANDROID_NAMESPACE, "android:name", AGENT_APPLICATION);
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(manifest.toFile()));
            logger.debug("Set application class {} in {}", AGENT_APPLICATION, manifest);
        } catch (InstrumentationException e) {
            throw e;
        } catch (Exception e) {
            throw new InstrumentationException("Unable to instrument the manifest " + manifest, e);
        }
    }

    private static Element findApplication(Element manifest) {
        for (Node node = manifest.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && "application".equals(node.getLocalName())) {
                return (Element) node;
            }
        }
        return null;
    }

    private void warn(String message) {
        if (failOnWarning) {
            throw new InstrumentationException(message);
        }
        logger.warn(message);
    }
}
