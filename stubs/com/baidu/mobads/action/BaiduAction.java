// Stand-in for the Baidu action SDK (outside code): keeps its init settings and records each call in
// the log under "BaiduAction"; sends nothing.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Baidu conversion reporting: init, privacy settings and action events.
 */
public class BaiduAction {
    private static final String TAG = "BaiduAction";
    private static long actionId;
    private static String oaid;

    public static void init(Context context, long id, String key) {
        actionId = id;
        Log.i(TAG, "init actionId=" + id + " actionKey=" + key);
    }

    public static void enableClip(boolean enable) {
        Log.i(TAG, "enableClip " + enable);
    }

    public static void setPrintLog(boolean print) {
        Log.i(TAG, "setPrintLog " + print);
    }

    public static void setPrivacyStatus(int status) {
        Log.i(TAG, "setPrivacyStatus " + status);
    }

    public static void setOaid(String id) {
        oaid = id;
        Log.i(TAG, "setOaid " + id);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }

    public static void logAction(String action) {
        logAction(action, null);
    }

    public static void logAction(String action, JSONObject params) {
        Log.i(TAG, "logAction " + action + " params=" + params + " actionId=" + actionId + " oaid=" + oaid);
    }
}
