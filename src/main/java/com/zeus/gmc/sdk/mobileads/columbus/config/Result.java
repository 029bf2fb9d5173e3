/*
 * Holds either a value or a NativeAdError, built only through the success and failure factories;
 * AdRequest2 returns it for every request.
 */
package com.zeus.gmc.sdk.mobileads.columbus.config;

import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;

public class Result<T> {

    public final T value;
    public final NativeAdError error;

    private Result(T value) {
        this.value = value;
        this.error = null;
    }

    public boolean isSuccess() {
        // Both conditions are needed: success(null) and failure(null) both report false here.
        return value != null && error == null;
    }

    public static <T> Result<T> success(T value) {
        return new Result<>(value);
    }

    public static <T> Result<T> failure(NativeAdError error) {
        return new Result<T>(error);
    }

    private Result(NativeAdError error) {
        this.value = null;
        this.error = error;
    }
}
