package com.ixnotro.weave.mobile;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.briviza.mobile.anxin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "anxin";
  public static final int VERSION_CODE = 120;
  public static final String VERSION_NAME = "1.2.0";
  public static final boolean EASEMOB_SWITCH = false;
  public static final boolean IS_SHOW_LOGO = false;
  public static final boolean IS_SHOW_MARKET = false;
  public static final String QUAN_ID = "1521";
}
