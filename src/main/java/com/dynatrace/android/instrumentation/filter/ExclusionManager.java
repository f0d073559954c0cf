package com.dynatrace.android.instrumentation.filter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * The exclusion manager is used to apply filters on class and method level. Classes and methods which
 * are matched by one of the given filter conditions are filtered out and will not be part of the
 * instrumentation process. The given filter conditions can be of the following types:
 * </p>
 * <ul>
 *   <li><code>ClassLevelFilter</code></li>
 *   <li><code>MethodLevelFilter</code></li>
 * </ul>
 * <p>
 * ClassLevelFilter are used to filter out classes based on the fully qualified classname. 
 * Which classes are actually filtered out is determined by the different filter conditions
 * given to the exclusion manager. The exclusion manager can handle multiple filters of any kind
 * which implements the <code>ClassLevelFilter</code> interface.
 * Class file filters are an additional list of class filters, which are applied together with
 * the class filters when classes are filtered.
 * </p>
 * <p> 
 * A MethodLevelFilter, opposed to the ClassLevelFilter, is used to filter methods based on the class
 * where is located, the method name, and the method signature. Overall the exclusion manager 
 * can handle multiple classes and method level filter.
 * </p>
 * <p>
 * An other use case of ClassLevelFilter is the filter for methods within a <code>INVOKE&lt;type&gt;</code>
 * assembly instruction. The fully qualified classname of the method call is given to the filter.
 * In addition the MethodLevelFilter filter is used to filter out the method calls with class, method,
 * and signature based information.
 * </p>
 * <p>
 * Next to the filter part, the ExclusionManager can have classes added which should be included in the
 * instrumentation process no matter if their package or class is filtered out.
 * </p>
 */
public class ExclusionManager {

	private static final Logger logger = LoggerFactory.getLogger(ExclusionManager.class.getSimpleName());
	
	private final Set<String> alwaysIncludeClasses = new HashSet<>();
	private List<ClassLevelFilter> classFilter;
	private List<MethodLevelFilter> methodFilter;
	private List<ClassLevelFilter> classFileFilter;
	private Set<String> exclusionReport;
	
	/**
	 * The given lists are kept as they are, and addClassFilter appends to classFilter, so that
	 * list must be mutable.
	 */
	public ExclusionManager(List<ClassLevelFilter> classFilter, List<MethodLevelFilter> methodFilter) {
		super();
		this.classFilter = classFilter;
		this.methodFilter = methodFilter;
		this.classFileFilter = new ArrayList<ClassLevelFilter>();
		//this is sorted
		this.exclusionReport = new TreeSet<>();
	}
	
	/**
	 * Mandatory classes override every class and method filter match. They are compared by exact
	 * class name.
	 */
	public void addMandatoryClasses(List<String> mandatoryClasses) {
		this.alwaysIncludeClasses.addAll(mandatoryClasses);
	}
	
	public void addClassFilter(List<ClassLevelFilter> classFilterList) {
		this.classFilter.addAll(classFilterList);
	}
	
	public void addClassFileFilter(List<ClassLevelFilter> classFileFilterList) {
		this.classFileFilter.addAll(classFileFilterList);
	}
	
	/**
	 * Class-file filters are tried before the regular class filters. Any single match excludes the
	 * class unless it is mandatory, and only exclusions are written to the report.
	 */
	public boolean filterClass(String className) {
		boolean res = Stream.concat(classFileFilter.stream(), classFilter.stream())
		.filter(f -> f.filter(className))
		.findFirst()
		.isPresent();
			
		if (res && !alwaysIncludeClasses.contains(className)) {
			logExclusion("class", className);
			return true;
		}
		return false;
	}
	
	/**
	 * The first matching method filter decides, and a mandatory class then keeps the method.
	 */
	public boolean filterMethod(String className, String methodName, String desc) {	
		for (MethodLevelFilter filter : methodFilter) {
			if (filter.filter(className, methodName, desc)) {
				if (alwaysIncludeClasses.contains(className)) {
					return false;
				}
				logExclusion("method", className + "#" + methodName + desc);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Decides whether the target of a call site is excluded. Unlike filterClass, class-file
	 * filters are not consulted and nothing is logged or reported.
	 */
	public boolean filterInvokeInstruction(String className, String methodName, String desc) {	
		boolean matched = false;
		for (ClassLevelFilter filter : classFilter) {
			if (filter.filter(className)) {
				matched = true;
				break;
			}
		}
		
		// method filters are only consulted when no class filter matched
		if (!matched) {
			for (MethodLevelFilter filter : methodFilter) {
				if (filter.filter(className, methodName, desc)) {
					matched = true;
					break;
				}
			}
		}
		
		// A mandatory class is never excluded, even when a filter matched.
		return matched && !alwaysIncludeClasses.contains(className);
	}
	
	private void logExclusion(String type, String identifier) {
		logger.debug("excluded {} from instrumentation", identifier);
		
		// The report is a TreeSet, so entries such as "class: a.B" stay sorted and a repeated
		// exclusion appears only once.
		exclusionReport.add(type + ": " + identifier);
	}
	
	/**
	 * Returns the live set, which keeps growing as more classes and methods are filtered.
	 */
	public Set<String> getExclusionReport() {
		return exclusionReport;
	}
}
