/*
 * Empty package-private class that declares no fields, methods or behavior.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.a;

class Placeholder {
}
