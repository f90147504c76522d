package com.yungao.jhsdk.interfaces;

import com.yungao.jhsdk.model.natives.NativeAdModel;

/** Stand-in for the Yungao aggregator's native template callbacks. */
public interface AdViewNativeTemplateListener {
    void onAdReceived(NativeAdModel adModel);

    void onAdFailed(String key);
}
