package com.zeus.gmc.sdk.mobileads.mintmediation.adapters.bigo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String LIBRARY_PACKAGE_NAME = "com.zeus.gmc.sdk.mobileads.mintmediation.adapters.bigo";

  public static final String BUILD_TYPE = "debug";

  public static final String FLAVOR = "";

  public static final String VERSION_NAME = "2.1.0.1-SNAPSHOT";

  public static final int VERSION_CODE = 1012113;

  @Deprecated
  public static final String APPLICATION_ID = "com.zeus.gmc.sdk.mobileads.mintmediation.adapters.bigo";
}
