package com.ly.statistics;

import android.content.Context;

import com.ly.statistics.presenter.ClickPresenter;

/**
 * Front of the statistics library. A session is one ClickPresenter: it starts at init and again
 * on onPageStart when none runs, and ends on onPageEnd or exitApp.
 */
public class LYClickManager {
    private static Context sContext;
    private static String sBundleId;
    private static String sChannel;
    private static ClickPresenter sPresenter;

    public static void init(Context context, String bundleId, String channel) {
        exitApp();
        sContext = context.getApplicationContext();
        sBundleId = bundleId;
        sChannel = channel;
        onPageStart();
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized void onEvent(String event) {
        if (sPresenter != null) {
            sPresenter.onEvent(event);
        }
    }

    public static synchronized void onPageStart() {
        if (sPresenter == null && sContext != null) {
            sPresenter = new ClickPresenter();
            sPresenter.init(sContext, sBundleId, sChannel);
        }
    }

    public static void onPageEnd() {
        exitApp();
    }

    public static synchronized void exitApp() {
        if (sPresenter != null) {
            sPresenter.onExit();
            sPresenter = null;
        }
    }
}
