// Stand-in for the Tencent GDT action SDK (outside code): keeps its init values and records each action
// in the log under "GDTAction"; sends nothing.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

/**
 * GDT attribution: init and actions.
 */
public class GDTAction {
    private static final String TAG = "GDTAction";
    private static String actionId;
    private static String channel;

    public static void init(Context context, String id, String key, String ch) {
        actionId = id;
        channel = ch;
        Log.i(TAG, "init actionId=" + id + " actionKey=" + key + " channel=" + ch);
    }

    public static void logAction(String action) {
        Log.i(TAG, "logAction " + action + " actionId=" + actionId + " channel=" + channel);
    }
}
