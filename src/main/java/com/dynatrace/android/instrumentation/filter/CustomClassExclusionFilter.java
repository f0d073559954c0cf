package com.dynatrace.android.instrumentation.filter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This filter checks whether a class' fully-qualified classname matches a given regex 
 * expression or not. If it matches it is filtered out.
 */
public class CustomClassExclusionFilter implements ClassLevelFilter {

	private Pattern classPattern;
	
	public CustomClassExclusionFilter(String classRegex) {
		this.classPattern = Pattern.compile(classRegex);
	}

	public boolean filter(String owner) {
		Matcher classMatcher = classPattern.matcher(owner);
		// find() matches anywhere in the name, so the regex "Foo" also excludes "a.FooBar"; anchor
		// it with ^ and $ for an exact match.
		return classMatcher.find();
	}
}
