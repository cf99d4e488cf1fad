/*
 * Resolves resources by name and type at run time through Resources.getIdentifier, instead of
 * through compiled constants.
 */
package com.meldelin.plugin_core.utils;

import android.content.Context;

/**
 * Looks up the app's resource ids by name, 0 when there is none.
 */
public class ResourceUtil {
    public static int getStyleResIDByName(Context context, String name) {
        return getResID(context, name, "style");
    }

    public static int getLayoutResIDByName(Context context, String name) {
        return getResID(context, name, "layout");
    }

    public static int getIdResIDByName(Context context, String name) {
        return getResID(context, name, "id");
    }

    private static int getResID(Context context, String name, String type) {
        // Names are looked up in the running app's package. A misspelled name yields 0, and
        // callers receive that 0 unchanged.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
