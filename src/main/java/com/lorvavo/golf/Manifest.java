/*
 * Holds the app's JPush message permission name as a string constant.
 */
package com.lorvavo.golf;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.lorvavo.golf.permission.JPUSH_MESSAGE";
  }
}
