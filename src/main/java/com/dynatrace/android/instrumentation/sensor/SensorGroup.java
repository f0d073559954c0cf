/*
 * Names a group of sensors and decides which classes they apply to.
 */
package com.dynatrace.android.instrumentation.sensor;

import java.util.List;

public interface SensorGroup<T> {
	
	boolean matchClass(Class<?> clazz);
	List<T> getSensors();
	String getKey();

}
