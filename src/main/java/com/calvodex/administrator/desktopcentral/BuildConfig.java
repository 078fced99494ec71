package com.calvodex.administrator.desktopcentral;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.calvodex.patchmanagerplus";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "patchmanagerplus";
  public static final int VERSION_CODE = 75;
  public static final String VERSION_NAME = "23.10.01";
}
