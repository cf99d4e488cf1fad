package com.meldelin.plugin_core.utils;

/**
 * Base64 decoding of channel file names found in the APK.
 */
public class Base64 {
    public static byte[] decode(String text) {
        // DEFAULT accepts line breaks in the input. Malformed input throws
        // IllegalArgumentException.
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
