/*
 * Lists the instrumentation flavors whose names InstrumentationFlavorTranslation maps to strings.
 */
package com.dynatrace.android.instrumentation.sensor.agent;

public enum InstrumentationFlavor {
	PLAIN, XAMARIN, CORDOVA, FLUTTER, REACT_NATIVE
}
