// Test stand-in for the agent's InstrumentationFlavor.
package com.dynatrace.android.agent.conf;

public enum InstrumentationFlavor {
    PLAIN, XAMARIN, CORDOVA, FLUTTER, REACT_NATIVE
}
