package com.dynatrace.android.instrumentation.filter;

/**
 * This filter checks whether a method is matched by a string equality check.
 * The used string is the full methodname: fully-qualified classname + "." + the method name.
 */
public class MethodExclusionFilter implements MethodLevelFilter {

	private String excludedMethod;
	
	public MethodExclusionFilter(String methodName) {
		this.excludedMethod = methodName;
	}

	public boolean filter(String owner, String methodName, String desc) {
		// The descriptor is ignored, so all overloads match. For example, "a.B.run" excludes both
		// run() and run(int).
		return (owner + "." + methodName).equals(excludedMethod);
	}
}
