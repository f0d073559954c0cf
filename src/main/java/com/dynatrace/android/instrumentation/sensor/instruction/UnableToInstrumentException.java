package com.dynatrace.android.instrumentation.sensor.instruction;

/**
 * Thrown when instrumented code would exceed a limit of the class file format.
 */
public class UnableToInstrumentException extends RuntimeException {

    public UnableToInstrumentException(String message) {
        super(message);
    }
}
