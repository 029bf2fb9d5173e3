/*
 * Wraps one BannerAdManager so an app can create a banner for an activity and scene, set its size,
 * load it and destroy it. Each instance method forwards to the manager built in the constructor
 * and does nothing if that manager is null. Entering a scene is static and goes straight to
 * AdCore, so it needs no BannerAd instance.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.banner;

import android.app.Activity;

import com.zeus.gmc.sdk.mobileads.mintmediation.init.AdCore;
import com.zeus.gmc.sdk.mobileads.mintmediation.init.AdLoadConfig;
import com.zeus.gmc.sdk.mobileads.mintmediation.init.manager.banner.BannerAdManager;

/**
 * banner广告类
 */
public class BannerAd {

    /**
     * banner广告管理器
     */
    private BannerAdManager manager;

    /**
     * 场景进入
     *
     * @param sceneId 场景Id
     */
    public static void enterAdScene(String sceneId) {
        AdCore.enterScene(sceneId, 0);
    }

    /**
     * banner广告
     *
     * @param activity 播放广告的activity
     * @param scene    场景
     * @param listener banner广告相关监听回调
     *                 {@link BannerAdListener}
     */
    public BannerAd(Activity activity, String scene, BannerAdListener listener) {
        manager = new BannerAdManager(activity, scene, listener);
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        if (manager != null) {
            manager.destroy();
        }
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        if (manager != null) {
            // Auto-load is switched on before the manual load request, so after any loadAd call
            // the manager stays set to auto-load.
            manager.setAutoLoad(true);
            manager.load(AdLoadConfig.LoadType.MANUAL);
        }
    }

    /**
     * 设置广告大小
     * @param size 相关参数
     */
    public void setAdSize(AdSize size) {
        if (manager != null) {
            manager.setSize(size);
        }
    }
}
