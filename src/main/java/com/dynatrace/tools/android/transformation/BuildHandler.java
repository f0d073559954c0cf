package com.dynatrace.tools.android.transformation;

import java.nio.file.Path;
import java.util.function.Consumer;

/**
 * Handles build specific steps, e.g. for instrumentation
 */
public interface BuildHandler {

	/**
	 * Gets a file transformer
	 * @param name name of the input that will be processed
	 * @param changed true if the file to be processed has changed, false if it was added
	 * @return transformer for the given file
	 */
	FileTransformer getFileTransformer(String name, boolean changed);

	/**
	 * Gets a jar file transformer
	 * @param name name of the input that will be processed
	 * @param changed true if the jar file to be processed has changed, false if it was added
	 * @return transformer for the given jar file
	 */
	JarTransformer getJarTransformer(String name, boolean changed);

	/**
	 * Gets a listener that gets notified whenever a class file is removed
	 * listener will be invoked with the qualified class name of a file
	 * @param name name of the input that will be processed
	 * @return listener to use or null if the consumer does not need the information
	 */
	Consumer<String> getFileRemovedListener(String name);

	/**
	 * Gets a listener that gets notified whenever a jar file is removed
	 * listener will be invoked with the path to jar file
	 * @param name name of the input that will be processed
	 * @return listener to use or null if the consumer does not need the information
	 */
	Consumer<Path> getJarRemovedListener(String name);
}
