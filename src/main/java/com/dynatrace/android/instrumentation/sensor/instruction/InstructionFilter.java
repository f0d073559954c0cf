package com.dynatrace.android.instrumentation.sensor.instruction;

/**
 * Matches a method call by the class that owns the called method, its name and its descriptor.
 */
@FunctionalInterface
public interface InstructionFilter {

    boolean matchInstruction(Class<?> clazz, String name, String desc);
}
