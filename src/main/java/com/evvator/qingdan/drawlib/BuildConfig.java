package com.evvator.qingdan.drawlib;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.evvator.qingdan.drawlib";
  public static final String BUILD_TYPE = "debug";
}
