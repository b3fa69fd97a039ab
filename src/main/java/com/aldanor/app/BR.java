/*
 * Fixed int ids for data-binding variable names: _all is 0 and the rest are numbered 1 to 15 in
 * alphabetical order. Code and layouts refer to a variable by its id.
 */
package com.aldanor.app;

public class BR {
  public static final int _all = 0;

  public static final int area = 1;

  public static final int banner = 2;

  public static final int clickDetail = 3;

  public static final int clickSub = 4;

  public static final int clickSubCancel = 5;

  public static final int club = 6;

  public static final int context = 7;

  public static final int info = 8;

  public static final int item = 9;

  public static final int job = 10;

  public static final int major = 11;

  public static final int model = 12;

  public static final int mood = 13;

  public static final int news = 14;

  public static final int s = 15;
}
