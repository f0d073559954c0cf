/*
 * Declares an empty public class with no fields or methods.
 */
package com.elvinix.call.create;

public class CreateOrderUtil {
}
