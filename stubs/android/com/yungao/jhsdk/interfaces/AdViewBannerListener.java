package com.yungao.jhsdk.interfaces;

/** Stand-in for the Yungao aggregator's banner callbacks. */
public interface AdViewBannerListener {
    void onAdClick(String adId);

    void onAdDisplay(String adId);

    void onAdClose(String adId);

    void onAdFailed(String adId);

    void onAdReady(String adId);
}
