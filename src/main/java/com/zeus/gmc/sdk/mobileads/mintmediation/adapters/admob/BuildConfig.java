package com.zeus.gmc.sdk.mobileads.mintmediation.adapters.admob;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "com.zeus.gmc.sdk.mobileads.mintmediation.adapters.admob";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final String VERSION_NAME = "19.7.0.1-SNAPSHOT";

  public static final int VERSION_CODE = 1012021;

  @Deprecated
  public static final String APPLICATION_ID = "com.zeus.gmc.sdk.mobileads.mintmediation.adapters.admob";
}
