/*
 * Builds the parameter maps sent with bid requests: one holding only the mediation app key, and
 * one describing an instance by app key, placement id, ad type and optional banner size.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.bid;

import com.zeus.gmc.sdk.mobileads.mintmediation.banner.AdSize;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.BaseInstance;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.Configurations;

import java.util.HashMap;
import java.util.Map;

final class BidUtil {

    /**
     * The app key comes from the getMs() entry looked up by id.
     */
    static Map<String, Object> buildMediationBidParams(Configurations configurations, int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("app_key", configurations.getMs().get(id).getK());
        return map;
    }

    static Map<String, Object> buildInstanceBidParams(BaseInstance baseInstance, int adType, AdSize adSize) {
        Map<String, Object> data = new HashMap<>();
        data.put("app_key", baseInstance.getAppKey());
        data.put("placement_id", baseInstance.getKey());
        data.put("ad_type", adType);
        // banner_size is left out rather than stored as null, so requests without a size carry
        // only three keys.
        if (adSize != null) {
            data.put("banner_size", adSize);
        }
        return data;
    }
}
