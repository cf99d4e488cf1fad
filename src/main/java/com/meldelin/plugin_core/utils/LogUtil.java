package com.meldelin.plugin_core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * SDK log. Debug and info lines are written only while debug mode is on; errors always are.
 */
public class LogUtil {
    private static final String TAG = "gameSDK";
    /**
     * true until setDebugMode runs, so lines logged before that call are always written.
     */
    private static boolean debug = true;

    /**
     * Debug mode follows the app's debuggable flag.
     */
    public static void setDebugMode(Context context) {
        // Once this runs, builds that are not debuggable log errors only.
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
