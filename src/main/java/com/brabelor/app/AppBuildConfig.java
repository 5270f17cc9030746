/*
 * Fixed build constants for a release build with debugging off, plus the app id and version
 * values.
 */
package com.brabelor.app;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brabelor.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 222404;
  public static final String VERSION_NAME = "Brabelor.2404";
}
