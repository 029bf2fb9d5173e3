// Stand-in for Google Mobile Ads' UnifiedNativeAd: not served here; only held as a type, never loaded.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
