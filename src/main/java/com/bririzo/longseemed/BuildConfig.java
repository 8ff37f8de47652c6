package com.bririzo.longseemed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bririzo.longseemed";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_LONGSEEMED";
  public static final int VERSION_CODE = 250;
  public static final String VERSION_NAME = "2.6.1";
  // Fields from build type: release
  public static final boolean releaseTag = false;
  public static final String DOCTORASSTANTKEY = "123";
  public static final String HXLOCAL = "YOUR_HX_LOCAL_KEY";
  public static final boolean IS_LOGOUT = false;
  public static final String RUN_ENVIRONMENT = "1";
  public static final String RELEASE_TIME = "08271804";
  public static final String wxKey = "YOUR_WX_APP_ID";
}
