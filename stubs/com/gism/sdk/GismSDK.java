// Stand-in for the UC Gism SDK (outside code): keeps its config and records each call in the log under
// "GismSDK"; sends nothing.
package com.gism.sdk;

import android.util.Log;

/**
 * UC attribution: init, launch, events and exit.
 */
public class GismSDK {
    private static final String TAG = "GismSDK";
    private static GismConfig config;

    public static void debug() {
        Log.i(TAG, "debug");
    }

    public static void init(GismConfig gismConfig) {
        config = gismConfig;
        Log.i(TAG, "init " + gismConfig);
    }

    public static void onLaunchApp() {
        Log.i(TAG, "onLaunchApp " + config);
    }

    public static void onEvent(GismEventBuilder.Event event) {
        Log.i(TAG, "onEvent " + event + " " + config);
    }

    public static void onExitApp() {
        Log.i(TAG, "onExitApp " + config);
    }
}
