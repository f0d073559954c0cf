package com.dynatrace.android.instrumentation.filter;

/**
 * This class is used to filter out every class, which is in the given package, from the
 * instrumentation process.
 */
public class PackageExclusionFilter implements ClassLevelFilter {
	
	private String filterPattern;
	
	/**
	 * @param packageName the full qualified package name
	 */
	public PackageExclusionFilter(String packageName) {
		// The trailing dot keeps "a.b" from matching "a.bc.X", while subpackages such as "a.b.c.X"
		// still match.
		this.filterPattern = packageName + ".";
	}

	public boolean filter(String owner) {
		return owner.startsWith(filterPattern);
	}
}
