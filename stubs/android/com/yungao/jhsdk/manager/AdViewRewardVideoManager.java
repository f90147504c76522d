package com.yungao.jhsdk.manager;

import android.app.Activity;
import android.content.Context;

import com.yungao.jhsdk.interfaces.AdViewRewardVideoListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Yungao aggregator's reward video manager: no video plays; showing one runs
 * display, reward, complete and close on the listener of the key's last request.
 */
public class AdViewRewardVideoManager extends AdViewManager {
    private static final AdViewRewardVideoManager instance = new AdViewRewardVideoManager();
    private final Map<String, AdViewRewardVideoListener> listeners = new HashMap<>();

    public static AdViewRewardVideoManager getInstance(Context context) {
        return instance;
    }

    public void requestAd(Activity activity, String key, AdViewRewardVideoListener listener) {
        listeners.put(key, listener);
        post(() -> {
            if (isReady(key)) {
                listener.onAdRecieved(key);
                listener.onAdRewardVideoCached(key);
            } else {
                listener.onAdFailed(key);
            }
        });
    }

    public void showRewardVideo(Activity activity, String key) {
        AdViewRewardVideoListener listener = listeners.get(key);
        if (listener == null) {
            return;
        }
        post(() -> {
            listener.onAdDisplay(key);
            listener.onAdRewardVideoReward(key);
            listener.onAdRewardVideoComplete(key);
            listener.onAdClose(key);
        });
    }
}
