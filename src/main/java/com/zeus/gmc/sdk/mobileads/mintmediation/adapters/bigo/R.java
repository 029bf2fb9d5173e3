package com.zeus.gmc.sdk.mobileads.mintmediation.adapters.bigo;

public final class R {
  private R() {
  }
}
