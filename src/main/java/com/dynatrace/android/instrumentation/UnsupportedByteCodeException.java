package com.dynatrace.android.instrumentation;

/**
 * Thrown, when warnings are treated as errors, for byte code the instrumentation can't handle.
 */
public class UnsupportedByteCodeException extends RuntimeException {

    public UnsupportedByteCodeException(String message) {
        super(message);
    }

    public UnsupportedByteCodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
