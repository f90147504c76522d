package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's game analytics agent: each call is only logged under the tag UMGameAgent,
 * so a run shows what would have been reported.
 */
public class UMGameAgent {
    private static final String TAG = "UMGameAgent";

    public static void init(Context context) {
        Log.i(TAG, "init()");
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent(" + eventId + ")");
    }

    public static void onProfileSignIn(String id) {
        Log.i(TAG, "onProfileSignIn(" + id + ")");
    }

    public static void startLevel(String level) {
        Log.i(TAG, "startLevel(" + level + ")");
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finishLevel(" + level + ")");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume()");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause()");
    }
}
