/*
 * Gathers device facts for the statistics: build model, maker and Android release, the Android ID,
 * a stable id derived from it, and the Wi-Fi hardware address. Methods that need a context take it
 * from LYClickManager, so they depend on init having run. Each lookup that can come up empty
 * answers with an empty string instead of null.
 */
package com.ly.statistics.util;

import android.os.Build;
import android.provider.Settings;

import com.ly.statistics.LYClickManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUtils {
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    /** The same id for this device each time, derived from its Android ID and model. */
    public static String getUniqueDeviceId() {
        String androidId = getAndroidID();
        if (androidId.isEmpty()) {
            return "";
        }
        // nameUUIDFromBytes builds a version 3 UUID from an MD5 of the bytes, so the same Android
        // ID and model always give the same id.
        return UUID.nameUUIDFromBytes((androidId + Build.MODEL).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getAndroidID() {
        String id = Settings.Secure.getString(LYClickManager.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The Wi-Fi interface's hardware address as aa:bb:cc:dd:ee:ff. */
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (SocketException e) {
            return "";
        }
    }
}
