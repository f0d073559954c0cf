package com.dynatrace.android.instrumentation;

/**
 * Thrown when a lambda's method handle has a tag that can't be turned into an invoke instruction.
 */
public class UnknownLambdaTagException extends Exception {

    public UnknownLambdaTagException(String message) {
        super(message);
    }
}
