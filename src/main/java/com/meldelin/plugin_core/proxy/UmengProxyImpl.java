package com.meldelin.plugin_core.proxy;

import android.util.Log;

/**
 * Crash reporting for failed plugin calls. The crash reporting service itself is not part of this
 * app, so the throwable is written to the log with its stack trace.
 */
public class UmengProxyImpl {
    /**
     * Returns a new object each time. It holds no state, so sharing one would behave the same.
     */
    public static UmengProxyImpl newInstance() {
        return new UmengProxyImpl();
    }

    public void crashLog(Throwable throwable) {
        Log.e("gameSDK", "crashLog", throwable);
    }
}
