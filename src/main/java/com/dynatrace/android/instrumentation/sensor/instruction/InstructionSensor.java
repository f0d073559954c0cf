package com.dynatrace.android.instrumentation.sensor.instruction;

/**
 * A sensor for call sites: the filter picks the calls, the transformation instruments them.
 */
public interface InstructionSensor extends InstructionFilter, InstructionTransformation {
}
