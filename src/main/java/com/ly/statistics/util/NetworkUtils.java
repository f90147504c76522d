/*
 * Reports the network facts the statistics attach: the connected network's type name, the mobile
 * operator name and a local IP address. The context comes from LYClickManager, so init must run
 * first, and each method gives an empty string where the answer is unknown.
 */
package com.ly.statistics.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ly.statistics.LYClickManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkUtils {
    /** The connected network's type name, such as WIFI or MOBILE. */
    public static String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) LYClickManager.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is known but not connected counts as none, so a connecting network gives
        // an empty string.
        String type = info == null || !info.isConnected() ? null : info.getTypeName();
        return type == null ? "" : type;
    }

    public static String getNetworkOperatorName() {
        TelephonyManager manager = (TelephonyManager) LYClickManager.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** The first address of this device that isn't loopback, IPv4 or IPv6 as asked. */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // The comparison selects IPv4 when useIPv4 is true and IPv6 otherwise; the
                    // first match in interface enumeration order wins.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        String ip = address.getHostAddress();
                        // An IPv6 host address may carry a scope such as fe80::1%wlan0; everything
                        // from % on is cut, leaving fe80::1.
                        int zone = ip.indexOf('%');
                        return zone < 0 ? ip : ip.substring(0, zone);
                    }
                }
            }
        } catch (SocketException e) {
            LogUtils.e("NetworkUtils", e.toString());
        }
        return "";
    }
}
