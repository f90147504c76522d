/*
 * Receives the events AdUtils relays from the SDK's video callbacks, each with the ad unit id;
 * onError also gets a code and a message.
 */
package com.ly.xc.util;

/** Callbacks of a full screen video loaded through AdUtils.loadFullScreenVideo. */
public interface FullScreenVideoListener {
    void onFullScreenVideoCached(String adUnitId);

    void onError(int code, String adUnitId, String message);

    void onFullScreenVideoAdLoad(String adUnitId);

    void onAdShow(String adUnitId);

    void onAdVideoBarClick(String adUnitId);

    void onAdClose(String adUnitId);

    void onVideoComplete(String adUnitId);

    void onSkippedVideo(String adUnitId);
}
