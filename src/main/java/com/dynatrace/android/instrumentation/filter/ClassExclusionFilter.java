package com.dynatrace.android.instrumentation.filter;

/**
 * This class is used to filter out every class, with an exact fully-qualified classname 
 * or any of its inner classes, from the instrumentation process. The inner classes
 * are all the classes, with fully-qualified classnames which starts with the given classname
 * followed by a '$'.
 * The filter can be construct with the constructor parameter.
 */
public class ClassExclusionFilter implements ClassLevelFilter {

	private String filterPattern;
	private String innerClassPattern;
	
	public ClassExclusionFilter(String packageName) {
		this.filterPattern = packageName;
		this.innerClassPattern = packageName + "$";
	}

	public boolean filter(String owner) {
		// Example: with "a.B", both "a.B" and "a.B$Inner" match, but "a.BC" does not, because the
		// inner-class prefix ends in '$'.
		return owner.equals(filterPattern) || owner.startsWith(innerClassPattern);
	}
}
