// Stand-in for the device's Google Play services app, which this host (Robolectric) has none of: a Robolectric shadow
// of GoogleApiAvailability (play-services-base, served) that finds it installed and usable, registered for the whole
// program in src/test/resources/robolectric.properties (the tests and the start harness start.AppStart).
package com.google.android.gms.common;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
public class ShadowGoogleApiAvailability {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
