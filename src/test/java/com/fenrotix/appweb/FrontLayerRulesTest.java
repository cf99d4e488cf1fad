/*
 * Tests the front SDK layer through the game activity. setUp keeps the activity controller for
 * later lifecycle steps and takes the page's youyusdk bridge object. The first test feeds a failed
 * init result and checks two things: a listener set afterwards hears nothing, and login with a
 * channel, logout and pay each show a retry dialog without reaching the plugin. The second test
 * checks that the login state survives malformed login results and is replayed without a second
 * plugin login, and that ID verification drops it. The third checks that lifecycle calls reach the
 * plugin, with pause arriving only after a delay.
 */
package com.fenrotix.appweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;

import com.belnotec.yegameSdk.BelnoTecListener;
import com.belnotec.yegameSdk.BelnoTecSDK;
import com.belnotec.yegameSdk.yegame.chinaSDK;
import com.belnotec.yegameSdk.yegame.param.PayParams;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The front layer's rules: one listener, the init gate, the login state, the lifecycle hand-off. */
@RunWith(RobolectricTestRunner.class)
public class FrontLayerRulesTest {
    private BelnoTecSDK sdk;
    private ActivityController<WebViewActivity> controller;
    private WebView page;
    private WebViewActivity.JSInterface js;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        sdk = BelnoTecSDK.getInstance(); // after freshProcess, which replaces it
        TestSupport.online();
        TestSupport.agreedBefore();
        controller = Robolectric.buildActivity(WebViewActivity.class).setup();
        page = GameInitTest.webView(controller.get());
        // The interface is fetched under the name the page uses, so the test calls the same object
        // the page would.
        js = (WebViewActivity.JSInterface) shadowOf(page).getJavascriptInterface("youyusdk");
        TestSupport.idle();
    }

    @Test
    public void onlyTheFirstListenerHearsAndAFailedInitGatesTheCalls() {
        List<String> heard = new ArrayList<>();
        // The proxy records the name of each call it receives. equals is answered by identity so
        // the proxy compares like an ordinary object.
        sdk.setSdkListener((BelnoTecListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BelnoTecListener.class},
                (proxy, method, args) -> method.getName().equals("equals") ? (Object) (proxy == args[0]) : heard.add(method.getName())));
        chinaSDK.getInstance().onResult(-10, "服务器维护");
        TestSupport.idle();
        // The failed init still reaches the page as youyuResult with its code, yet the listener
        // set just above hears nothing.
        assertEquals("javascript:youyuResult('-10')", shadowOf(page).getLastLoadedUrl());
        assertTrue(heard.isEmpty());

        sdk.sdkLogin();
        TestSupport.idle();
        // The no-argument login shows no dialog, unlike the three calls after it.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        sdk.sdkLogin("qq");
        retryDialogShows("服务器维护");
        sdk.sdkLogout();
        retryDialogShows("服务器维护");
        sdk.sdkPay(new PayParams(), false);
        retryDialogShows("服务器维护");
        TestSupport.idle();
        // (?s) lets .* cross the newlines that join the log lines, so any of the three plugin
        // calls anywhere in the log fails the test.
        assertFalse(log().matches("(?s).*(sdkLogin|sdkLogout|sdkPay).*"));
    }

    @Test
    public void loginStateIsKeptReplayedAndClearedByIdVerification() {
        // The age reads 0 before any login and 18 once apkLogin has gone through.
        assertEquals(0, sdk.getTrueNameAge());
        js.apkLogin();
        TestSupport.idle();
        String answer = shadowOf(page).getLastLoadedUrl();
        assertEquals(18, sdk.getTrueNameAge());

        chinaSDK.getInstance().onLoginResult("not json");
        chinaSDK.getInstance().onLoginResult("{\"data\":{\"uid\":\"7\"}}");
        TestSupport.idle();
        // Each of the two malformed results shows its own toast, and the later one carries the
        // login-failed text.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("登录失败!", ShadowToast.getTextOfLatestToast());

        // Blanking the page first proves the second apkLogin reloads the stored answer. The count
        // of exactly one sdkLogin shows the plugin was not asked again.
        page.loadUrl("about:blank");
        js.apkLogin();
        TestSupport.idle();
        assertEquals(answer, shadowOf(page).getLastLoadedUrl());
        assertEquals(1, log().split("sdkLogin", -1).length - 1);

        // After ID verification a role submit gets -40, the same answer a page gets before any
        // login, so the stored login state is gone.
        chinaSDK.getInstance().onIDVerification(true, 1);
        js.apkSubmitInfo(2, "{\"roleID\":\"r1\"}");
        TestSupport.idle();
        assertEquals("javascript:youyuResult('-40')", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void lifecycleReachesThePluginResumeAndPauseAfterTheDelay() {
        assertTrue(log().contains("sdkonStart\n"));
        assertTrue(log().contains("sdkonResume\n"));
        // Pause reaches the plugin only after its delayed post runs, and the one-second idle moves
        // the clock past that delay.
        controller.pause();
        assertFalse(log().contains("sdkonPause"));
        TestSupport.idle();
        assertTrue(log().contains("sdkonPause"));
        // Stop and destroy are not delayed: both appear at once, stop first.
        controller.stop().destroy();
        assertTrue(log().contains("sdkonStop\nsdkonDestroy"));
    }

    private static void retryDialogShows(String reason) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("未初始化成功:" + reason, shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
    }

    private static String log() {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SdkInner")) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }
}
