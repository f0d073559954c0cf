package com.dynatrace.tools.android;

import com.dynatrace.android.instrumentation.InvalidIncrementalStateException;

import java.io.IOException;

/**
 * An interface for all classes that perform build artifact transformations.
 */
public interface BuildArtifactTransformer<T> {

    /**
     * May throw InvalidIncrementalStateException when stored state doesn't fit the inputs.
     * BaseTransformer then retries non-incrementally.
     */
    void handleTransformation(T transformInvocation) throws InvalidIncrementalStateException, IOException;

}
