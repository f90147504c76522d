package com.yungao.jhsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.yungao.jhsdk.interfaces.AdViewBannerListener;
import com.yungao.jhsdk.view.AdViewLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Yungao aggregator's banner manager: a banner is an orange bar put into the
 * latest layout handed out for its key.
 */
public class AdViewBannerManager extends AdViewManager {
    private static final AdViewBannerManager instance = new AdViewBannerManager();
    private final Map<String, AdViewLayout> layouts = new HashMap<>();

    public static AdViewBannerManager getInstance(Context context) {
        return instance;
    }

    public AdViewLayout getAdViewLayout(Context context, String key) {
        AdViewLayout layout = new AdViewLayout(context);
        layouts.put(key, layout);
        return layout;
    }

    public void requestAd(Activity activity, String key, AdViewBannerListener listener) {
        post(() -> {
            AdViewLayout layout = layouts.get(key);
            if (!isReady(key) || layout == null) {
                listener.onAdFailed(key);
                return;
            }
            View banner = new View(activity);
            banner.setBackgroundColor(0xFFFF9800);
            int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
            layout.removeAllViews();
            layout.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
            listener.onAdReady(key);
            listener.onAdDisplay(key);
        });
    }
}
