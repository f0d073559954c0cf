// Test stand-in for the agent's main class, which the class path check looks for.
package com.dynatrace.android.agent;

public class Dynatrace {
}
