package com.zeus.gmc.sdk.mobileads.mintmediation.adapters.tiktok;

public final class R {
  private R() {
  }
}
