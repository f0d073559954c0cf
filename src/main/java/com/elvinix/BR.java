/*
 * Fixed integer ids for binding variable names; zero is _all.
 */
package com.elvinix;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int jobInfo = 2;

  public static final int operatorInfo = 3;

  public static final int publishBean = 4;
}
