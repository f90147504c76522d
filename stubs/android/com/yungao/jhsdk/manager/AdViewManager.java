package com.yungao.jhsdk.manager;

import android.os.Handler;
import android.os.Looper;

import com.yungao.jhsdk.SDKConfiguration;

import java.util.HashSet;
import java.util.Set;

/**
 * Part of the stand-in for the Yungao ad aggregator, which is not rebuilt: what its managers
 * share. A request succeeds only for a key that init was given, and answers on the main looper.
 */
public abstract class AdViewManager {
    private final Set<String> keys = new HashSet<>();

    public void init(SDKConfiguration configuration, String key) {
        if (key != null && !key.isEmpty()) {
            keys.add(key);
        }
    }

    boolean isReady(String key) {
        return keys.contains(key);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
