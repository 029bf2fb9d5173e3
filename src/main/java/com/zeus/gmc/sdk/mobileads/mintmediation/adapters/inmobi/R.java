package com.zeus.gmc.sdk.mobileads.mintmediation.adapters.inmobi;

public final class R {
  private R() {
  }
}
