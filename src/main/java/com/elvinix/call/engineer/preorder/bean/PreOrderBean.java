/*
 * Empty Serializable type with no fields or methods.
 */
package com.elvinix.call.engineer.preorder.bean;

import java.io.Serializable;

public class PreOrderBean implements Serializable {
}
