/*
 * Stores and reads the device id in the SDK preferences file; a read before any save returns the
 * empty string.
 */
package com.meldelin.plugin_core.utils;

import android.content.Context;

/**
 * Keeps the generated device id under "zw_udid".
 */
public class UdidCacheUtils {
    private static final String KEY = "zw_udid";

    public static String getUdid(Context context) {
        return PreferenceUtil.getString(context, KEY);
    }

    public static void saveUdid(Context context, String udid) {
        PreferenceUtil.putString(context, KEY, udid);
    }
}
