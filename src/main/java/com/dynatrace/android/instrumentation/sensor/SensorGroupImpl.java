/*
 * Groups sensors under a key with a class-matching predicate. The class-based constructors turn a
 * class into a subtype test, and the varargs ones wrap their arrays as lists. All of them delegate
 * to the constructor that takes a predicate and a list.
 */
package com.dynatrace.android.instrumentation.sensor;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class SensorGroupImpl<T> implements SensorGroup<T> {
	
	private String key;
	private Predicate<Class<?>> clazzMatcher;
	private List<T> sensors;
	
	public SensorGroupImpl(String key, Class<?> clazz, List<T> sensors) {
		// Matches the given class and its subtypes: with Runnable.class, Thread.class matches.
		this(key, clazz::isAssignableFrom, sensors);
	}
	
	public SensorGroupImpl(String key, Class<?> clazz, T... sensors) {
		this(key, clazz, Arrays.asList(sensors));
	}
	
	public SensorGroupImpl(String key, Predicate<Class<?>> clazzMatcher, List<T> sensors) {
		super();
		this.key = key;
		this.clazzMatcher = clazzMatcher;
		this.sensors = sensors;
	}
	
	public SensorGroupImpl(String key, Predicate<Class<?>> clazzMatcher, T... sensors) {
		this(key, clazzMatcher, Arrays.asList(sensors));
	}
	
	public boolean matchClass(Class<?> clazz) {
		return clazzMatcher.test(clazz);
	}
	
	public List<T> getSensors() {
		return sensors;
	}
	
	public String getKey() {
		return key;
	}	
	
}
