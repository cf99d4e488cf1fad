// Stand-in for the iQiyi QiLin SDK (outside code): keeps its init values and records each call in the
// log under "QiLinTrans"; sends nothing.
package com.iqiyi.qilin.trans;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * iQiyi attribution: init, events and lifecycle.
 */
public class QiLinTrans {
    private static final String TAG = "QiLinTrans";
    private static String appId;
    private static String channel;
    private static String deviceId;

    public static void setDebug(TransParam.LogLevel level, boolean debug, String tag) {
        Log.i(TAG, "setDebug " + level + " " + debug + " " + tag);
    }

    public static void init(Context context, String id, String ch, String device) {
        appId = id;
        channel = ch;
        deviceId = device;
        Log.i(TAG, "init appId=" + id + " channel=" + ch + " deviceId=" + device);
    }

    public static void uploadTrans(String event) {
        uploadTrans(event, null);
    }

    public static void uploadTrans(String event, JSONObject params) {
        Log.i(TAG, "uploadTrans " + event + " params=" + params + " appId=" + appId + " channel=" + channel
                + " deviceId=" + deviceId);
    }

    public static void onResume() {
        Log.i(TAG, "onResume appId=" + appId);
    }

    public static void onDestroy() {
        Log.i(TAG, "onDestroy appId=" + appId);
    }
}
