package com.yungao.jhsdk.interfaces;

/** Stand-in for the Yungao aggregator's reward video callbacks. */
public interface AdViewRewardVideoListener {
    void onAdClick(String unitId);

    void onAdDisplay(String unitId);

    void onAdClose(String unitId);

    void onAdRecieved(String unitId);

    void onAdFailed(String unitId);

    void onAdRewardVideoCached(String unitId);

    void onAdRewardVideoComplete(String unitId);

    void onAdRewardVideoReward(String unitId);
}
