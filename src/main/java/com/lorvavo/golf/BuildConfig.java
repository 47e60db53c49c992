package com.lorvavo.golf;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorvavo.golf";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.0.3";
  public static final boolean LOG_DEBUG = false;
}
