package com.dynatrace.tools.android.transformation;

/**
 * Turns the relative path of a class file into the class name.
 */
public final class ClassNameUtil {

	private ClassNameUtil() {
	}

	/**
	 * Works for paths inside directories and jars, with '/' or '\' as separator. For example,
	 * "com/a/B$C.class" gives "com.a.B$C".
	 */
	public static String convertFileNameToClassName(String fileName) {
		String name = fileName.endsWith(".class") ? fileName.substring(0, fileName.length() - ".class".length()) : fileName;
		return name.replace('/', '.').replace('\\', '.');
	}
}
