package com.ly.statistics.api;

/** The upload's encoding: standard Base64 on one line. */
public class Base64 {
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
