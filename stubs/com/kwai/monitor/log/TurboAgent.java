// Stand-in for the Kuaishou Turbo SDK (outside code): keeps its config and records each call in the log
// under "TurboAgent"; sends nothing.
package com.kwai.monitor.log;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Kuaishou attribution. No OAID service exists here, so a registered OAIDListener is kept but never told.
 */
public class TurboAgent {
    private static final String TAG = "TurboAgent";
    private static TurboConfig config;
    private static OAIDListener oaidListener;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        Log.i(TAG, "init " + turboConfig);
    }

    public static void onAppActive() {
        Log.i(TAG, "onAppActive " + config);
    }

    public static void registerOAIDListener(Context context, OAIDListener listener) {
        oaidListener = listener;
        Log.i(TAG, "registerOAIDListener");
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister " + config);
    }

    public static void onPay(double amount) {
        Log.i(TAG, "onPay amount=" + amount + " " + config);
    }

    public static void onPageResume(Activity activity) {
        Log.i(TAG, "onPageResume " + activity);
    }

    public static void onPagePause(Activity activity) {
        Log.i(TAG, "onPagePause " + activity);
    }
}
