package com.dynatrace.tools.android.transformation;

import com.dynatrace.android.instrumentation.InvalidIncrementalStateException;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Transforms a jar file
 */
public interface JarTransformer {

	/**
	 * Transforms the input jar file and stores it in the given output jar file
	 *
	 * @param input input jar file
	 * @param output path the jar should be stored at
	 */
	void transformJar(Path input, Path output) throws IOException, InvalidIncrementalStateException ;
}
