package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for Pangle's template ad: its view is a green block the width of the screen. */
public class TTNativeExpressAd {
    private final FrameLayout expressAdView;

    public TTNativeExpressAd(Context context) {
        expressAdView = new FrameLayout(context);
        expressAdView.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        expressAdView.setMinimumHeight((int) (200 * context.getResources().getDisplayMetrics().density));
        expressAdView.setBackgroundColor(0xFF43A047);
    }

    public View getExpressAdView() {
        return expressAdView;
    }
}
