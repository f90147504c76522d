/*
 * Reads the app's version name through the context held by LYClickManager, so init must have run
 * first; a missing package or name gives an empty string.
 */
package com.ly.statistics.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ly.statistics.LYClickManager;

public class AppUtils {
    public static String getAppVersionName() {
        Context context = LYClickManager.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
