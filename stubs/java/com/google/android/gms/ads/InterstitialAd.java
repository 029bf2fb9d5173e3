// Stand-in for Google Mobile Ads' (old) InterstitialAd: not served here; only held as a type, never loaded.
package com.google.android.gms.ads;

public class InterstitialAd {
}
