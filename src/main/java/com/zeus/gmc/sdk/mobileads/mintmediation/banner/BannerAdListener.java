package com.zeus.gmc.sdk.mobileads.mintmediation.banner;

import android.view.View;

import com.zeus.gmc.sdk.mobileads.mintmediation.ImpressionRevenue;

/**
 * banner广告相关监听回调
 */
public interface BannerAdListener {

    /**
     * 广告就绪
     *
     * @param view banner广告
     */
    void onAdReady(View view);

    /**
     * 展示时的回调
     */
    void onAdImpressionRevenueCallback(ImpressionRevenue impressionRevenue);

    /**
     * 广告被点击
     */
    void onAdClicked();

    /**
     * 加载失败
     *
     * @param error 错误提示
     */
    void onAdFailed(String error);
}
