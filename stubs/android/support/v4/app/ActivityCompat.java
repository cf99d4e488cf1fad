// Stand-in for the Android support library's ActivityCompat (outside code): hands on to the framework.
package android.support.v4.app;

import android.app.Activity;
import android.util.Log;

/**
 * Permission request helper; the framework call does the work.
 */
public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        Log.d("ActivityCompat", "requestPermissions " + String.join(",", permissions) + " code=" + requestCode);
        // Always calls the framework method, unlike the support library, which answers itself
        // below API 23.
        activity.requestPermissions(permissions, requestCode);
    }
}
