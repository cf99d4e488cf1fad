/*
 * Starts the app's own launch activity in a fresh task that replaces the current one, then
 * finishes the calling activity.
 */
package com.meldelin.plugin_core.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Restarts the app so a freshly downloaded plugin is loaded.
 */
public class ApkUtils {
    public static void relaunchApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // CLEAR_TASK together with NEW_TASK removes every activity in the task before the
            // launch activity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // The caller finishes even when no launch intent exists, in which case nothing restarts.
        activity.finish();
    }
}
