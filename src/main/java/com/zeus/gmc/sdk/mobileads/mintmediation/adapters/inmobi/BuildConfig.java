package com.zeus.gmc.sdk.mobileads.mintmediation.adapters.inmobi;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "com.zeus.gmc.sdk.mobileads.mintmediation.adapters.inmobi";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final String VERSION_NAME = "10.0.3.2-SNAPSHOT";

  public static final int VERSION_CODE = 1012112;

  @Deprecated
  public static final String APPLICATION_ID = "com.zeus.gmc.sdk.mobileads.mintmediation.adapters.inmobi";
}
