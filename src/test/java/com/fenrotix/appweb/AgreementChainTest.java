/*
 * Drives the first-start agreement chain under Robolectric with the network cut off. A game
 * activity opens, and each step finds the newest dialog, checks its class and clicks a view by
 * resource name. Permission prompts are answered by granting through the shadow application and
 * feeding a result back the way the framework does. One test agrees to everything and expects a
 * stored agreement plus an init failure alert. The other declines the first dialog and expects
 * nothing initialised.
 */
package com.fenrotix.appweb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.belnotec.yegameSdk.yegame.chinaSDK;
import com.meldelin.plugin_core.agreement.ZWAgreementDialog;
import com.meldelin.plugin_core.agreement.ZwRequestDeviceInfoDialog;
import com.meldelin.plugin_core.agreement.ZwRequestStorageDialog;
import com.meldelin.plugin_core.utils.PreferenceUtil;
import com.meldelin.plugin_core.utils.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The first start of the game offline: the agreement, the two prompts and their permissions, then init. */
@RunWith(RobolectricTestRunner.class)
public class AgreementChainTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
    }

    @Test
    public void agreeingEveryStepAsksBothPermissionsThenInitsTheSdk() {
        offline();
        Activity game = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        TestSupport.idle();
        tap(game, ZWAgreementDialog.class, "tv_agree");
        tap(game, ZwRequestDeviceInfoDialog.class, "tv_agree");
        // The device-info step asks for the phone-state permission alone.
        answer(game, Manifest.permission.READ_PHONE_STATE);
        tap(game, ZwRequestStorageDialog.class, "tv_agree");
        // No alert dialog has appeared yet, so the failure alert checked below can only come after
        // the storage answer that follows.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        answer(game, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The agreement is stored under user_agrement_agree, a different key from the
        // zw_request_agreement flag written by PermissionActivity.
        assertTrue(PreferenceUtil.getBoolean(game, "user_agrement_agree"));
        // Being offline, init ends in an alert whose message reports that initialisation failed
        // because the network connection failed.
        assertEquals("未初始化成功:网络连接失败",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void decliningTheAgreementLeavesTheSdkUninitialised() {
        offline();
        Activity game = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        TestSupport.idle();
        tap(game, ZWAgreementDialog.class, "tv_disagree");
        // Each check covers a separate sign of init: no context held by the SDK singleton, no
        // alert, no permission request, no sdkInit line under the SdkInner tag, and no stored
        // agreement.
        assertNull(chinaSDK.getInstance().getContext());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(game).getLastRequestedPermission());
        assertTrue(ShadowLog.getLogsForTag("SdkInner").stream().noneMatch(l -> l.msg.startsWith("sdkInit")));
        assertFalse(PreferenceUtil.getBoolean(game, "user_agrement_agree"));
    }

    private static void tap(Activity game, Class<? extends Dialog> expected, String view) {
        // Always acts on the newest dialog, so each step must have shown exactly its expected
        // dialog class last, and that dialog must still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(expected, dialog.getClass());
        assertTrue(dialog.isShowing());
        // The view id is found by name in the game's resources, the same lookup the SDK itself
        // uses.
        dialog.findViewById(ResourceUtil.getIdResIDByName(game, view)).performClick();
        TestSupport.idle();
    }

    /** The device grants the one permission asked with code 200 and hands the answer back as the framework does. */
    private static void answer(Activity game, String permission) {
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // The prompts must ask with code 200 and one permission at a time, unlike
        // PermissionActivity, which asks for both with 300.
        assertEquals(200, request.requestCode);
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
        // Robolectric records the request as an activity started for result, and its intent is
        // reused so the reply matches that request.
        Intent asked = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        // Granting first makes later permission checks pass. The result intent then carries the
        // names and results in the extras the framework reads.
        shadowOf(game.getApplication()).grantPermissions(permission);
        shadowOf(game).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        TestSupport.idle();
    }

    /** Robolectric reports a connected network by default. */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes connectivity checks report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
