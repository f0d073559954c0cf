/*
 * Maps each InstrumentationFlavor to a string through a table keyed by constant name, built once
 * when the class initializes; every current constant maps to its own name.
 */
package com.dynatrace.android.instrumentation.sensor.agent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class InstrumentationFlavorTranslation implements Function<InstrumentationFlavor, String> {

	private static final Map<String, String> translationTable = generateInstrumentationMap();
	
	private static Map<String, String> generateInstrumentationMap() {
		Map<String, String> instrFlavorMap = new HashMap<>();
		instrFlavorMap.put("PLAIN", "PLAIN");
		instrFlavorMap.put("XAMARIN", "XAMARIN");
		instrFlavorMap.put("CORDOVA", "CORDOVA");
		instrFlavorMap.put("FLUTTER", "FLUTTER");
		instrFlavorMap.put("REACT_NATIVE", "REACT_NATIVE");
		
		return instrFlavorMap;
	}

	/**
	 * A null argument throws NullPointerException at name(), and a constant absent from the table
	 * yields null.
	 */
	@Override
	public String apply(InstrumentationFlavor arg) {
		return translationTable.get(arg.name());
	}
}
