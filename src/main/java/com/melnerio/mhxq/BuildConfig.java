/**
 * Build constants of the app (the file the Android Gradle plugin writes; here written by hand for the Maven build).
 */
package com.melnerio.mhxq;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melnerio.mhxq";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
