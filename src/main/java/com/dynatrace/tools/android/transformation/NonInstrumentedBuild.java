/*
 * Passes every class file and jar through unchanged by copying it over any existing output,
 * ignoring input names, change flags and class names. Both removal listeners are null, so the
 * caller skips removal notification and only deletes outputs.
 */
package com.dynatrace.tools.android.transformation;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.Consumer;

/**
 * Provides transformers to do nothing but copying files
 */
public class NonInstrumentedBuild
		implements BuildHandler {

	@Override
	public FileTransformer getFileTransformer(String name, boolean changed) {
		return (in, out, qualifiedClassName) -> Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
	}

	@Override
	public JarTransformer getJarTransformer(String name, boolean changed) {
		return (src, dest) -> Files.copy(src, dest, StandardCopyOption.REPLACE_EXISTING);
	}

	@Override
	public Consumer<String> getFileRemovedListener(String name) {
		return null;
	}

	@Override
	public Consumer<Path> getJarRemovedListener(String name) {
		return null;
	}
}
