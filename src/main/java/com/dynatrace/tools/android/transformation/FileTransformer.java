package com.dynatrace.tools.android.transformation;

import com.dynatrace.android.instrumentation.InvalidIncrementalStateException;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Transforms a single file
 */
@FunctionalInterface
public interface FileTransformer {
	/**
	 * Transforms the input file and stores it in the given output file
	 * @param input input file
	 * @param output path the file should be stored at
	 * @param qualifiedClassName qualified class name of the file
	 */
	void transformFile(Path input, Path output, String qualifiedClassName)
		throws IOException, InvalidIncrementalStateException;
}
