/*
 * Wraps the ad aggregator SDK for two formats. Big-image native ads are requested per key and
 * cached in a static map when received, to be read later by getBigImgAd. Full screen videos are
 * requested per key, and their SDK callbacks are translated one by one onto
 * FullScreenVideoListener. These methods only load ads and relay events; nothing here shows an ad.
 */
package com.ly.xc.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.yungao.jhsdk.SDKConfiguration;
import com.yungao.jhsdk.interfaces.AdViewNativeTemplateListener;
import com.yungao.jhsdk.interfaces.AdViewRewardVideoListener;
import com.yungao.jhsdk.manager.AdViewNativeTemplateManager;
import com.yungao.jhsdk.manager.AdViewRewardVideoManager;
import com.yungao.jhsdk.model.natives.NativeAdModel;

import java.util.HashMap;
import java.util.Map;

public class AdUtils {
    private static final String TAG = "AdUtils";
    /**
     * Filled only from the receive callback and read by getBigImgAd. A later successful load of a
     * key replaces its entry, and a failed load leaves the old one in place.
     */
    private static final Map<String, NativeAdModel> bigImgAds = new HashMap<>();

    /**
     * Loads the big-image ad for key and keeps it until the next load of that key. type is the
     * network it is taken from: 1 GDT, 2 Pangle.
     */
    public static void loadImaAd(Context context, String key, int type) {
        AdViewNativeTemplateManager.getInstance(context).requestAd(context, key, type, new AdViewNativeTemplateListener() {
            @Override
            public void onAdReceived(NativeAdModel adModel) {
                Log.i(TAG, "loadImaAd():onAdReceived(" + key + ")");
                bigImgAds.put(key, adModel);
            }

            @Override
            public void onAdFailed(String adKey) {
                Log.i(TAG, "loadImaAd():onAdFailed(" + adKey + ")");
            }
        });
    }

    /** The kept big-image ad of key, or null when none was loaded. */
    public static NativeAdModel getBigImgAd(Context context, String key) {
        return bigImgAds.get(key);
    }

    /** Loads a full screen video through the aggregator and hands its callbacks on to listener. */
    public static void loadFullScreenVideo(Activity activity, String key, FullScreenVideoListener listener) {
        AdViewRewardVideoManager manager = AdViewRewardVideoManager.getInstance(activity);
        // The manager is initialised with a default configuration and the key before each request.
        manager.init(new SDKConfiguration.Builder(activity).build(), key);
        manager.requestAd(activity, key, new AdViewRewardVideoListener() {
            @Override
            public void onAdClick(String unitId) {
                listener.onAdVideoBarClick(unitId);
            }

            @Override
            public void onAdDisplay(String unitId) {
                listener.onAdShow(unitId);
            }

            @Override
            public void onAdClose(String unitId) {
                listener.onAdClose(unitId);
            }

            // The SDK's received event maps to onFullScreenVideoAdLoad, while caching maps
            // separately to onFullScreenVideoCached.
            @Override
            public void onAdRecieved(String unitId) {
                listener.onFullScreenVideoAdLoad(unitId);
            }

            @Override
            public void onAdFailed(String unitId) {
                // The callback carries no error code, so the listener gets -1 and a message built
                // from the unit id.
                listener.onError(-1, unitId, "no full screen video for " + unitId);
            }

            @Override
            public void onAdRewardVideoCached(String unitId) {
                listener.onFullScreenVideoCached(unitId);
            }

            @Override
            public void onAdRewardVideoComplete(String unitId) {
                listener.onVideoComplete(unitId);
            }

            @Override
            public void onAdRewardVideoReward(String unitId) {
            }
        });
    }
}
