/*
 * Returns true as soon as any single build property matches a known emulator pattern, using plain
 * string tests on Build fields.
 */
package com.meldelin.plugin_core.utils;

import android.content.Context;
import android.os.Build;

/**
 * Tells emulators from devices by the build values emulator images report.
 */
public class SimulatorUtils {
    public static boolean checkSimulator(Context context) {
        // The tests are joined with OR and stop at the first match. A device whose FINGERPRINT
        // starts with "generic" counts as an emulator, while BRAND and DEVICE count only when both
        // start with "generic".
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.PRODUCT.startsWith("sdk")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
