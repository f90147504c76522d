package com.ly.xc.util;

import android.content.Context;

import com.ly.statistics.presenter.ClickPresenter;

public class GpsUtil {
    /** Refreshes the location the statistics send, now that it may be read. */
    public static void getLocation(Context context) {
        com.ly.statistics.util.GpsUtil.getLocation(context, (lng, lat) -> {
            ClickPresenter.mLng = lng;
            ClickPresenter.mLat = lat;
        });
    }
}
