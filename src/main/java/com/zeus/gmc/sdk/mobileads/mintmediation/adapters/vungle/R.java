package com.zeus.gmc.sdk.mobileads.mintmediation.adapters.vungle;

public final class R {
  private R() {
  }

  public static final class string {
    public static final int app_name = 0x7f13009a;

    private string() {
    }
  }
}
