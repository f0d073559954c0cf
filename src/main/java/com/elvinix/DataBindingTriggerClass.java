/*
 * Public class with no fields, methods or behavior of its own.
 */
package com.elvinix;

public class DataBindingTriggerClass {
}
