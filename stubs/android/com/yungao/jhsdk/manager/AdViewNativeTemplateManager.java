package com.yungao.jhsdk.manager;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.yungao.jhsdk.interfaces.AdViewNativeTemplateListener;
import com.yungao.jhsdk.model.natives.NativeAdModel;

/**
 * Stand-in for the Yungao aggregator's native template manager. adType picks the network the ad
 * comes from: 1 gives a GDT view ("gdt"), any other a Pangle ad ("toutiao").
 */
public class AdViewNativeTemplateManager extends AdViewManager {
    private static final int TYPE_GDT = 1;
    private static final AdViewNativeTemplateManager instance = new AdViewNativeTemplateManager();

    public static AdViewNativeTemplateManager getInstance(Context context) {
        return instance;
    }

    public void requestAd(Context context, String key, int adType, AdViewNativeTemplateListener listener) {
        post(() -> {
            if (!isReady(key)) {
                listener.onAdFailed(key);
            } else if (adType == TYPE_GDT) {
                listener.onAdReceived(new NativeAdModel("gdt", new NativeExpressADView(context)));
            } else {
                listener.onAdReceived(new NativeAdModel("toutiao", new TTNativeExpressAd(context)));
            }
        });
    }
}
