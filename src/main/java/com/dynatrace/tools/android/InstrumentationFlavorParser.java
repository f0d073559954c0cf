/*
 * Turns an optional text value into an InstrumentationFlavor. Null means PLAIN. Any other value
 * must name a flavor in the parser's allowed list, which by default holds FLUTTER, CORDOVA and
 * REACT_NATIVE.
 */
package com.dynatrace.tools.android;

import com.dynatrace.android.instrumentation.sensor.agent.InstrumentationFlavor;

import java.util.Arrays;
import java.util.List;

/**
 * Parse and validate the given string into an instrumentation flavor.
 */
public class InstrumentationFlavorParser {

	private static final List<InstrumentationFlavor> VALID_VALUES = Arrays.asList(
		InstrumentationFlavor.FLUTTER,
		InstrumentationFlavor.CORDOVA,
		InstrumentationFlavor.REACT_NATIVE);

	private final List<InstrumentationFlavor> validValues;

	public InstrumentationFlavorParser() {
		this(VALID_VALUES);
	}

	public InstrumentationFlavorParser(List<InstrumentationFlavor> validValues) {
		this.validValues = validValues;
	}

	public InstrumentationFlavor parse(String value) throws IllegalArgumentException {
		if (value == null) {
			return InstrumentationFlavor.PLAIN;
		}
		// Case is ignored, so "flutter" gives FLUTTER. An unknown name makes valueOf throw
		// IllegalArgumentException, and "plain" is rejected by the default list.
		InstrumentationFlavor flavor = InstrumentationFlavor.valueOf(value.toUpperCase());
		if (validValues.contains(flavor)) {
			return flavor;
		} else {
			throw new IllegalArgumentException("value " + flavor + " is not allowed");
		}
	}
}
