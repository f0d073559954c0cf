package com.dynatrace.android.instrumentation;

import java.util.List;
import java.util.Objects;

/**
 * Will be used to verify that the client's sensor configuration has changed, and it might be required
 * to recompile/reinstrument a class.
 */
@FunctionalInterface
public interface IncrementalStateVerifier {


    /**
     * @param className    full qualified name of the class that is checked
     * @param stateSegment a list of sensor keys that should set the incremental state
     * @return true or false
     */
    boolean verify(String className, List<String> stateSegment);

    /**
     * Combines two verifiers so that both must accept. The other verifier is not called if this
     * one returns false.
     */
    default IncrementalStateVerifier andThen(IncrementalStateVerifier other) {
        // A null argument fails here, when the verifiers are combined, not later during
        // verification.
        Objects.requireNonNull(other);
        return (className, stateSegment) ->
                verify(className, stateSegment) && other.verify(className, stateSegment);
    }

}
