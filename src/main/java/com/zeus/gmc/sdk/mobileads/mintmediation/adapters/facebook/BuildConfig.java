package com.zeus.gmc.sdk.mobileads.mintmediation.adapters.facebook;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String LIBRARY_PACKAGE_NAME = "com.zeus.gmc.sdk.mobileads.mintmediation.adapters.facebook";

  public static final String BUILD_TYPE = "debug";

  public static final String VERSION_NAME = "6.5.0.2-SNAPSHOT";

  public static final int VERSION_CODE = 101300;
}
