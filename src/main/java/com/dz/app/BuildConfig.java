package com.dz.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dz.app";
  public static final String BUILD_TYPE = "release";
  public static final String GUEST_ACCOUNT = "guest01";
  public static final String GUEST_PASSWORD = "GUEST_PASSWORD_PLACEHOLDER";
  public static final String CHANNEL_TYPE = "android";
  public static final String UUID_SUFFIX = "_release";
  public static final String PRODUCT_KEY = "app";
  public static final String INDEX_VERSION_CODE = "1.1";
  public static final boolean IS_SCREEN_SHOTS_ENABLED = false;
  public static final String CONTACT_US_TEL = "852-5550 0100";
  public static final String CONTACT_US_WHATS_APP = "5550 0101";
  public static final String CONTACT_US_WORK_TIME = "09:00 - 17:30";
  public static final String H5_PACKAGE_CONFIG = "{\"h5_version\":\"2.7.3\",\"main\":\"1.0.6\",\"fund\":\"1.0.0\",\"online-service-hall\":\"1.0.5\",\"deposit-and-withdrawal\":\"1.0.3\"}";
  /**
   * 机构代码
   */
  public static final String ORG_CODE = "0001";
  public static final int GRADIENT_ANGLE = 0;
  public static final boolean IS_USING_THIS_QUOTE_IP = false;
  public static final String USING_THIS_QUOTE_IP = "";
  /**
   * 使用游客模式
   */
  public static final boolean USING_GUEST_MODE = false;
}
