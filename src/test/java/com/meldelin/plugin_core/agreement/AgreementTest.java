/*
 * Drives the agreement flow under Robolectric through MeldelinSdkApi.showUserAgrement,
 * AgreementManager.showAgreement and the permission-result entry points, and checks what the
 * shared callback hears. Answers are recorded as "agree" or "disagree" in call order. The tests
 * then read the latest dialog, the last started activity or the last permission request to see
 * which step the flow reached. Each case sets stored preferences and meta-data through TestSupport
 * before calling in. Permission results on code 200 are fed back by hand to move the chain along.
 */
package com.meldelin.plugin_core.agreement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenrotix.appweb.TestSupport;
import com.meldelin.plugin_core.MeldelinSdkApi;
import com.meldelin.plugin_core.utils.Constants;
import com.meldelin.plugin_core.utils.PreferenceUtil;
import com.meldelin.plugin_core.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The agreement rules: which stored state or meta-data agrees at once, the permission page, and the
 * order of AgreementManager's prompts and permission requests.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    /**
     * Filled by callback in call order; JUnit builds a new test instance per test, so it starts
     * empty in each test.
     */
    private final List<String> answers = new ArrayList<>();
    private final ZwAgrementCallback callback = new ZwAgrementCallback() {
        public void onAgree() { answers.add("agree"); }
        public void onDisAgree() { answers.add("disagree"); }
    };
    /**
     * Host activity built in setUp; prompts and permission requests are mostly read from its
     * shadow.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Finds the view by resource name through ResourceUtil and clicks it, as a user tapping a
     * dialog button would.
     */
    private void tap(Dialog dialog, String id) {
        dialog.findViewById(ResourceUtil.getIdResIDByName(activity, id)).performClick();
    }

    /**
     * Sums up the last permission request as "code perm1,perm2", for example "200
     * android.permission.READ_PHONE_STATE", or gives null when none was made, so one assertEquals
     * checks both code and permissions.
     */
    private String asked() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        return request == null ? null : request.requestCode + " " + String.join(",", request.requestedPermissions);
    }

    @Test
    public void showUserAgrementAgreesAtOnceOnlyWhereTheRulesSaySo() throws Exception {
        // offline, a stored "no agreement needed" is not trusted
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // A stored state of 0 while offline still brings up the ZWAgreementDialog and gives no
        // answer.
        PreferenceUtil.putInt(activity, "xieyistate", 0);
        MeldelinSdkApi.showUserAgrement(activity, callback);
        assertTrue(answers.isEmpty());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZWAgreementDialog);

        // Online, the same stored 0 now agrees at once, so the count goes from 0 to 1.
        TestSupport.online();
        MeldelinSdkApi.showUserAgrement(activity, callback);
        assertEquals(1, answers.size());

        // With state 1, the local_privacy_switch_block meta-data set to "1" gives the second
        // immediate agree.
        PreferenceUtil.putInt(activity, "xieyistate", 1);
        TestSupport.metaData().putString("local_privacy_switch_block", "1");
        MeldelinSdkApi.showUserAgrement(activity, callback);
        assertEquals(2, answers.size());

        // With the switch removed and state still 1, a stored false under zw_request_agreement
        // gives the third agree.
        TestSupport.metaData().remove("local_privacy_switch_block");
        PreferenceUtil.putBoolean(activity, "zw_request_agreement", false);
        MeldelinSdkApi.showUserAgrement(activity, callback);
        assertEquals("[agree, agree, agree]", answers.toString());
    }

    @Test
    public void thePermissionPageReportsItsAnswerThroughTheStoredCallback() throws Exception {
        // The showPermissionActivity meta-data sends the flow to PermissionActivity instead of
        // showing a dialog.
        TestSupport.metaData().putString("showPermissionActivity", "true");
        MeldelinSdkApi.showUserAgrement(activity, callback);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        // Built from the very intent the host started; its answer reaches the callback passed to
        // showUserAgrement earlier.
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
        page.findViewById(ResourceUtil.getIdResIDByName(page, "tv_agree")).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        assertTrue(answers.isEmpty());
        // Both permissions denied (-1) still end in agree, store false under zw_request_agreement
        // and finish the page.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        assertEquals("[agree]", answers.toString());
        assertFalse(PreferenceUtil.getBoolean(activity, "zw_request_agreement", true));
        assertTrue(page.isFinishing());

        // A second page from the same intent; declining answers disagree at once and finishes it.
        page = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
        page.findViewById(ResourceUtil.getIdResIDByName(page, "tv_disagree")).performClick();
        assertEquals("[agree, disagree]", answers.toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void hiddenPromptsStillAskPermissionsAndOnlyCode200ContinuesTheChain() throws Exception {
        // With zw_request_agreement false and HIDE_AGREEMENT "1", no dialog appears, yet
        // READ_PHONE_STATE is still requested on code 200.
        PreferenceUtil.putBoolean(activity, "zw_request_agreement", false);
        TestSupport.metaData().putString("HIDE_AGREEMENT", "1");
        AgreementManager.getInstance().showAgreement(activity, callback);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("200 " + Manifest.permission.READ_PHONE_STATE, asked());

        // Cleared so that the SdkInner counts below cover only the calls made after this point.
        ShadowLog.clear();
        // Code 5 is not 200, so nothing new is requested and one SdkInner line is logged.
        MeldelinSdkApi.sdkOnRequestPermissionsResult(5, new String[0], new int[0]);
        assertEquals("200 " + Manifest.permission.READ_PHONE_STATE, asked());
        assertEquals(1, ShadowLog.getLogsForTag("SdkInner").size());

        // Each code 200 result moves the chain one step: first to WRITE_EXTERNAL_STORAGE, then to
        // agree, with no further SdkInner line.
        MeldelinSdkApi.sdkOnRequestPermissionsResult(200, new String[0], new int[0]);
        assertEquals("200 " + Manifest.permission.WRITE_EXTERNAL_STORAGE, asked());
        assertTrue(answers.isEmpty());
        MeldelinSdkApi.sdkOnRequestPermissionsResult(200, new String[0], new int[0]);
        assertEquals("[agree]", answers.toString());
        assertEquals(1, ShadowLog.getLogsForTag("SdkInner").size());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theAgreementDialogLinksItsPagesAndGameRequestSkipsBothPrompts() throws Exception {
        // With use_game_request_agreement "true", the agreement dialog still shows, and declining
        // it answers disagree.
        TestSupport.metaData().putString("use_game_request_agreement", "true");
        AgreementManager.getInstance().showAgreement(activity, callback);
        Dialog declined = ShadowDialog.getLatestDialog();
        tap(declined, "tv_disagree");
        // the next activity asks again in a dialog of its own
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // The second dialog is a new one owned by next rather than the declined one.
        AgreementManager.getInstance().showAgreement(next, callback);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotSame(declined, agreement);
        assertSame(next, agreement.getOwnerActivity());
        // Each link tap opens another dialog whose WebView loads the matching Constants URL, and
        // the agreement dialog stays usable for the next tap.
        tap(agreement, "tv_user_agreement");
        assertEquals(Constants.agreement_url, loaded(ShadowDialog.getLatestDialog()));
        tap(agreement, "tv_user_privacy");
        assertEquals(Constants.privacy_url, loaded(ShadowDialog.getLatestDialog()));

        // Agreeing here requests no permission and stores false under zw_request_agreement, which
        // is read back through the first activity.
        tap(agreement, "tv_agree");
        assertEquals("[disagree, agree]", answers.toString());
        assertNull(asked());
        assertFalse(PreferenceUtil.getBoolean(activity, "zw_request_agreement", true));
    }

    /**
     * Takes the WebView as the first child of the dialog's content view and returns the URL
     * Robolectric saw it load last.
     */
    private static String loaded(Dialog dialog) {
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void decliningTheDevicePromptSkipsOnlyItsPermission() throws Exception {
        // Without game request mode, the device-info prompt comes first.
        PreferenceUtil.putBoolean(activity, "zw_request_agreement", false);
        AgreementManager.getInstance().showAgreement(activity, callback);
        Dialog device = ShadowDialog.getLatestDialog();
        assertTrue(device instanceof ZwRequestDeviceInfoDialog);
        // Declining it skips the READ_PHONE_STATE request but still moves on to the storage
        // prompt.
        tap(device, "tv_disagree");
        Dialog storage = ShadowDialog.getLatestDialog();
        assertTrue(storage instanceof ZwRequestStorageDialog);
        assertNull(asked());

        // Agreeing to storage asks for WRITE_EXTERNAL_STORAGE on code 200, and a denied result
        // (-1) still ends with agree.
        tap(storage, "tv_agree");
        assertEquals("200 " + Manifest.permission.WRITE_EXTERNAL_STORAGE, asked());
        assertTrue(answers.isEmpty());
        AgreementManager.getInstance().onRequestPermissionsResult(200, new String[0], new int[]{-1});
        assertEquals("[agree]", answers.toString());
    }
}
