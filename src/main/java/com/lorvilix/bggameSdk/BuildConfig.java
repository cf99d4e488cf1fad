package com.lorvilix.bggameSdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.youyu.y200192";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yy200192Zhangwan";
  public static final int VERSION_CODE = 10000;
  public static final String VERSION_NAME = "1.0.0";
  // Field from product flavor: yy200192
  public static final String FLAVOR_game = "yy200192";
  // Field from product flavor: meldelin
  public static final String FLAVOR_urlenv = "meldelin";
}
