package com.dynatrace.android.instrumentation;

/**
 * Thrown when the stored incremental state does not fit the current inputs. The caller then runs
 * the transformation again as a full, non-incremental run.
 */
public class InvalidIncrementalStateException extends Exception {

    public InvalidIncrementalStateException() {
        super();
    }
}
