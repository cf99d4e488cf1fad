/*
 * Wraps one private preferences file, fetched on every call, with typed getters and setters.
 * Writes use apply(), which updates memory at once and saves to disk in the background, so a read
 * right after a put already sees the new value.
 */
package com.meldelin.plugin_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own shared preferences file.
 */
public class PreferenceUtil {
    private static final String PREFERENCE_NAME = "zw_sdk_preference";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    /**
     * Returns "" when nothing is stored under key.
     */
    public static String getString(Context context, String key) {
        // DeviceInfo.getSdkVer passes this "" to JSONObject, which throws, so it falls back to the
        // host version.
        return get(context).getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing boolean reads as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    /**
     * Returns -1 when nothing is stored under key.
     */
    public static int getInt(Context context, String key) {
        // Because -1 stands for absent, a stored -1 cannot be told apart from no value at all.
        return get(context).getInt(key, -1);
    }
}
