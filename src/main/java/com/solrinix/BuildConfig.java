package com.solrinix;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.com.solrinix.axgj";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "axgj";
  public static final int VERSION_CODE = 2801;
  public static final String VERSION_NAME = "2.8.0";
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
  public static final String BUGLY_APP_UAT_ID = "YOUR_BUGLY_APP_UAT_ID";
  public static final boolean PRODUCT_CUSTOM = true;
  public static final String BUILD_TIME = "2026-11-12 18:30:54";
}
