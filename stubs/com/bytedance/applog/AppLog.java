// Stand-in for the Bytedance AppLog SDK (outside code): keeps its config and ids, records each call in
// the log under "AppLog" (and the config's logger when logging is on); sends nothing.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Juliang (Bytedance) attribution. There is no device-register server here, so install id and ssid
 * stay null; the device id is the user unique id handed in before init, if any. No OAID service
 * exists here either, so the OAID observer is kept but never told.
 */
public class AppLog {
    private static final String TAG = "AppLog";
    private static InitConfig config;
    private static String userUniqueId;
    private static String did;
    private static IOaidObserver oaidObserver;

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
        record("setUserUniqueID " + id);
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        if (!TextUtils.isEmpty(userUniqueId)) {
            did = userUniqueId;
        }
        record("init " + initConfig + " did=" + did);
    }

    public static void init(Context context, InitConfig initConfig, Activity activity) {
        init(context, initConfig);
        record("init with activity " + activity);
    }

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
        record("setOaidObserver");
    }

    public static String getIid() {
        return null;
    }

    public static String getDid() {
        return did;
    }

    public static String getSsid() {
        return null;
    }

    public static void onResume(Context context) {
        record("onResume " + context);
    }

    public static void onPause(Context context) {
        record("onPause " + context);
    }

    /** Writes one line to the log and, when the config asks for it, to its logger. */
    public static void record(String msg) {
        Log.i(TAG, msg);
        if (config != null && config.logEnable && config.logger != null) {
            config.logger.log(msg, null);
        }
    }
}
