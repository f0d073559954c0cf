/*
 * Defines an empty public class that carries no state or behavior.
 */
package com.elvinix;

public class DataBindingInfo {}
