package com.dynatrace.tools.android;

/**
 * Fails the build when a class or the instrumentor can't be set up or instrumented. It is
 * unchecked, so it also passes through the transformer lambdas.
 */
public class InstrumentationException extends RuntimeException {

    public InstrumentationException(String message) {
        super(message);
    }

    public InstrumentationException(String message, Throwable cause) {
        super(message, cause);
    }
}
