/*
 * Drives one launch of either the game screen or the SDK demo screen under Robolectric and prints
 * what a person would see at each step. After setup it loops up to six times. A showing dialog
 * gets its agree view clicked. A new permission request is granted and answered with a result.
 * When neither is pending, the loop stops. Each step ends with an idle so posted work runs before
 * the next look. The last line prints the WebView's last loaded address when the content's first
 * child is a WebView, and otherwise the texts of the activity's content.
 */
package com.fenrotix.appweb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.meldelin.plugin_core.utils.ResourceUtil;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric as a device would (network up) and prints what the screen shows:
 * `mvn -B test -Dtest=AppLauncher` for the game (WebViewActivity), add `-Dscreen=demo` for the SDK
 * demo. The person taps "agree" on each prompt and the device grants what is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        TestSupport.online();
        // Only the exact value "demo" picks the demo activity; any other value, or no property,
        // launches the game activity.
        Class<? extends Activity> screen = "demo".equals(System.getProperty("screen")) ? bggameDemo.class : WebViewActivity.class;
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        TestSupport.idle();
        // getLastRequestedPermission keeps returning the same request after it has been handled,
        // so the handled one is remembered and compared by identity to avoid answering it twice.
        ShadowActivity.PermissionsRequest answered = null;
        // Six steps bound the loop, so a prompt that reappears after each click cannot spin
        // forever.
        for (int step = 0; step < 6; step++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Dialogs come first, so a permission request made while a prompt is showing waits
            // until no prompt is left.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("screen: " + dialog.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView()));
                dialog.findViewById(ResourceUtil.getIdResIDByName(activity, "tv_agree")).performClick();
            } else if (request != null && request != answered) {
                System.out.println("device: permission asked " + Arrays.toString(request.requestedPermissions));
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                // Answers the activity started for result with RESULT_OK, and with every requested
                // name paired with PERMISSION_GRANTED, so the code reading the result sees a full
                // grant.
                shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                        new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted));
                answered = request;
            } else {
                break;
            }
            TestSupport.idle();
        }
        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildAt(0) instanceof WebView) {
            System.out.println("screen: game page " + shadowOf((WebView) ((ViewGroup) content).getChildAt(0)).getLastLoadedUrl());
        } else {
            System.out.println("screen: " + activity.getClass().getSimpleName() + " " + texts(content));
        }
    }

    /**
     * Walks the views depth first. A TextView yields its text in brackets and is not descended
     * into, and any other non-group view yields "". For example, a group holding TextViews "a" and
     * "b" gives "[a][b]".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
