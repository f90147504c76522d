/*
 * Looks up a position without asking for updates. Only last known fixes are read, and the newest
 * by timestamp wins. The callback fires at most once, on the caller's thread, or never if
 * permission is missing or no provider has a fix.
 */
package com.ly.statistics.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

public class GpsUtil {
    public interface Callback {
        void onResponse(String lng, String lat);
    }

    /** Answers with the newest last known location of any provider; not at all without one. */
    public static void getLocation(Context context, Callback callback) {
        // Either fine or coarse permission is enough. With neither, return before touching
        // LocationManager, since getLastKnownLocation would throw a SecurityException.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            callback.onResponse(String.valueOf(best.getLongitude()), String.valueOf(best.getLatitude()));
        }
    }
}
