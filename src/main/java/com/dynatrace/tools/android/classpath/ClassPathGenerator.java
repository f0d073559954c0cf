/*
 * Builds a classpath as URLs from the boot classpath files plus the files of the transform's
 * inputs and referenced inputs. get() joins the three sources in that order, expands each
 * TransformInput into its directory inputs followed by its jar inputs, and converts each File to a
 * URL through its URI.
 */
package com.dynatrace.tools.android.classpath;

import com.android.build.api.transform.QualifiedContent;
import com.android.build.api.transform.TransformInput;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Collection;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class ClassPathGenerator implements Supplier<URL[]> {
    private Collection<File> bootClasspath;
    private Collection<TransformInput> inputs;
    private Collection<TransformInput> referencedInputs;

    public ClassPathGenerator(Collection<File> bootClasspath, Collection<TransformInput> inputs, Collection<TransformInput> referencedInputs) {
        this.bootClasspath = bootClasspath;
        this.inputs = inputs;
        this.referencedInputs = referencedInputs;
    }

    /**
     * Keeps the order of the collection, taking each input's directory files before its jar files.
     */
    private static Stream<File> convertToFileStream(Collection<TransformInput> inputs) {
        return inputs.stream()
                .flatMap(i -> Stream.of(i.getDirectoryInputs(), i.getJarInputs()))
                .flatMap(Collection::stream)
                .map(QualifiedContent::getFile);
    }

    private static URL convertUriToUrl(URI uri) {
        try {
            return uri.toURL();
        } catch (MalformedURLException e) {
            // Wrapped in an unchecked exception because Supplier.get cannot declare
            // MalformedURLException.
            throw new RuntimeException("invalid uri: " + uri, e);
        }
    }

    @Override
    public URL[] get() {
        // The collections are read again on every call, so changes to them show up in the next
        // result, and duplicate files are kept.
        return Stream.of(
                bootClasspath.stream(),
                convertToFileStream(inputs),
                convertToFileStream(referencedInputs)
        )
                .flatMap(Function.identity())
                .map(File::toURI)
                .map(ClassPathGenerator::convertUriToUrl)
                .toArray(URL[]::new);
    }
}
