/*
 * Runs an interstitial ad's click action as a named task. It builds an AdJumpInfoBean from the
 * ad's landing page and ad info, hands it to AdJumper, and then reports the click with the primary
 * action code and the click area.
 */
package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

import com.zeus.gmc.sdk.mobileads.columbus.ad.enity.ClickAreaInfo;
import com.zeus.gmc.sdk.mobileads.columbus.ad.enity.InterstitialAdInfo;
import com.zeus.gmc.sdk.mobileads.columbus.adjumper.common.AdJumpInfoBean;
import com.zeus.gmc.sdk.mobileads.columbus.adjumper.common.AdJumper;
import com.zeus.gmc.sdk.mobileads.columbus.common.NamedTask;
import com.zeus.gmc.sdk.mobileads.columbus.util.MLog;

class ClickActionTask extends NamedTask {
  final InterstitialAd ad;
  final InterstitialAdInfo adInfo;
  final ClickAreaInfo clickAreaInfo;

  ClickActionTask(InterstitialAd ad, String name, String tag, InterstitialAdInfo info,
      ClickAreaInfo clickAreaInfo) {
    super(name, tag);
    this.ad = ad;
    this.adInfo = info;
    this.clickAreaInfo = clickAreaInfo;
  }

  @Override
  protected void execute() throws Exception {
    try {
      // The landing page URL comes from the owning ad rather than straight from adInfo, so the ad
      // decides which URL goes into the bean.
      String url = ad.getLandingPageUrl(adInfo);
      AdJumpInfoBean bean = new AdJumpInfoBean
          .Builder()
          .setLandingPageUrl(url)
          .setDownloadPackageName(adInfo.getDownloadPackageName())
          .setDspName(adInfo.getDspName())
          .setAdId(adInfo.getId())
          .setTargetType(adInfo.getTargetType())
          .setAdJumpControl(adInfo.getAdJumpControl())
          .setTagID(ad.tagId)
          .setEx(adInfo.getEx())
          .build();
      // The jump runs before the click is reported, so if building the bean or the jump throws,
      // reportClick is skipped and only the log entry remains.
      AdJumper.handleJumpAction(ad.context, bean);
      // CODE_PRIMARY marks this as the primary click, and clickAreaInfo passes on where the click
      // landed.
      ad.reportClick(ad.getClickActionCode(InterstitialAdConstants.CODE_PRIMARY), clickAreaInfo);
    } catch (Exception e) {
      MLog.e("InterstitialAd", "handleClickAction e : ", e);
    }
  }
}
