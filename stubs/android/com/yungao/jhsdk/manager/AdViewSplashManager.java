package com.yungao.jhsdk.manager;

import android.content.Context;

/** Stand-in for the Yungao aggregator's splash manager: the project only inits it. */
public class AdViewSplashManager extends AdViewManager {
    private static final AdViewSplashManager instance = new AdViewSplashManager();

    public static AdViewSplashManager getInstance(Context context) {
        return instance;
    }
}
