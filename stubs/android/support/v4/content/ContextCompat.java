// Stand-in for the Android support library's ContextCompat (outside code): hands on to the framework.
package android.support.v4.content;

import android.content.Context;

/**
 * Permission check helper; the framework call does the work.
 */
public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
