/*
 * Turns video ad events and errors into InterstitialAdListener2 calls for a video interstitial. It
 * forwards load, impression, click and close events, and error messages formatted by the owning
 * VideoInterstitialAd.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.videoads.VideoAdEvent;
import com.zeus.gmc.sdk.mobileads.columbus.util.MLog;

class VideoAdEventListener implements VideoAdEvent.VideoEventListener {
  final VideoInterstitialAd owner;
  final InterstitialAdListener2 listener;

  VideoAdEventListener(VideoInterstitialAd ad, InterstitialAdListener2 listener) {
    this.owner = ad;
    this.listener = listener;
  }

  @Override
  public void onAdError(NativeAdError e) {
    // A null error is dropped without logging or telling the listener.
    if (e != null) {
      MLog.e("VideoInterstitial", "onLoadFailed, errorMsg = " + owner.getErrorMessage(e));
      listener.onAdError(owner.getErrorMessage(e));
    }
  }

  @Override
  public void onVideoEvent(VideoAdEvent videoEvent) {
    MLog.d("VideoInterstitial", videoEvent.getType() + "");
    // Only LOADED, IMPRESSION, CLICK and CLOSED reach the listener; START, COMPLETE and REPLAY are
    // only logged, and any other type is ignored.
    switch (videoEvent.getType()) {
      case LOADED:
        MLog.i("VideoInterstitial", "VideoAd onLoadSuccess");
        listener.onAdLoaded();
        break;
      case IMPRESSION:
        MLog.i("VideoInterstitial", "VideoAd onAdImpression");
        listener.onLoggingImpression();
        break;
      case START:
        MLog.i("VideoInterstitial", "VideoAd onStarted");
        break;
      case CLICK:
        MLog.i("VideoInterstitial", "VideoAd onAdClicked");
        listener.onAdClicked();
        break;
      case COMPLETE:
        MLog.i("VideoInterstitial", "VideoAd onAdCompleted");
        break;
      case REPLAY:
        MLog.i("VideoInterstitial", "VideoAd onAdReplay");
        break;
      // On close the listener is told first, then the log entry is written.
      case CLOSED:
        listener.onAdClosed();
        MLog.i("VideoInterstitial", "VideoAd closed");
        break;
      default:
        break;
    }
  }
}
