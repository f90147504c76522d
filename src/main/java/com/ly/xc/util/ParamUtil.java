package com.ly.xc.util;

import android.content.Context;

import com.ly.statistics.presenter.ClickPresenter;

import org.json.JSONException;

public class ParamUtil {
    /** The device fields the statistics send, as a JSON object string. */
    public static String getParem(Context context) {
        try {
            return ClickPresenter.getDeviceInfo().toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
