package com.dynatrace.android.instrumentation.filter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This filter checks whether a method is matched by three different regex expression.
 * It requires the matching of the classname, methodname, and method signature in order to
 * match the method itself, and by that it is filtered out.
 */
public class CustomMethodExclusionFilter implements MethodLevelFilter {

	private Pattern classPattern;
	private Pattern methodPattern;
	private Pattern descPattern;
	
	/**
	 * Each regex is compiled once here, so an invalid pattern fails construction with a
	 * PatternSyntaxException.
	 */
	public CustomMethodExclusionFilter(String classRegex, String methodRegex, String descRegex) {
		classPattern = Pattern.compile(classRegex);
		methodPattern = Pattern.compile(methodRegex);
		descPattern = Pattern.compile(descRegex);
	}

	public boolean filter(String className, String methodName, String desc) {
		Matcher classMatcher = classPattern.matcher(className);
		Matcher methodMatcher = methodPattern.matcher(methodName);
		Matcher descMatcher = descPattern.matcher(desc);
		
		// All three must match to exclude the method. Each part uses find(), so an unanchored
		// pattern matches any part of the name or descriptor.
		return classMatcher.find() && methodMatcher.find() && descMatcher.find();
	}
}
