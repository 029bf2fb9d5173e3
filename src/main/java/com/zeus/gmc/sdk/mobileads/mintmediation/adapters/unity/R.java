package com.zeus.gmc.sdk.mobileads.mintmediation.adapters.unity;

public final class R {
  private R() {
  }
}
