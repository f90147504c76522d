/*
 * Starts statistics for the whole process. onCreate keeps the Application in a static for getApp,
 * reads the channel from the manifest meta-data (empty if the lookup fails), and calls
 * LYClickManager.init with the package name as bundle id.
 */
package com.ly.xc;

import android.app.Application;
import android.content.pm.PackageManager;

import com.ly.statistics.LYClickManager;

public class MyApp extends Application {
    private static MyApp app;

    public static MyApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        String channel = "";
        try {
            channel = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LYClickManager.init(this, getPackageName(), channel);
    }
}
