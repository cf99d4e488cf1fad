/*
 * Walks the page's youyusdk bridge object through a whole session: version and app id, a role
 * submit before login, login, pay while unpaid and then paid, switch account, logout and exit.
 * Each call posts work to the main looper, so the test idles before reading the page's last loaded
 * URL, which carries the answer as a javascript: call. exitStatus lets the exit call be observed
 * without ending the JVM, and the activity must be finishing afterwards.
 */
package com.fenrotix.appweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meldelin.plugin_core.utils.SDKTools;
import com.zwsdk.SdkInner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The game page's "youyusdk" bridge, each call answered into the page. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
    }

    @Test
    public void pageCallsReachThePluginAndAnswersComeBackToThePage() throws Exception {
        TestSupport.online();
        TestSupport.agreedBefore();
        WebViewActivity game = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        TestSupport.idle();
        String address = SDKTools.getMetaData(game, "zw_game_url");
        ShadowWebView page = shadowOf(GameInitTest.webView(game));
        WebViewActivity.JSInterface js = (WebViewActivity.JSInterface) page.getJavascriptInterface("youyusdk");
        assertEquals("2", js.apkVersion());
        assertEquals("200192", js.getRealAppid());

        js.apkSubmitInfo(2, "{\"roleID\":\"r1\",\"serverID\":7}");
        TestSupport.idle();
        // Role data submitted before any login is answered with -40.
        assertEquals("javascript:youyuResult('-40')", page.getLastLoadedUrl());

        js.apkLogin();
        TestSupport.idle();
        // The login answer's uid must equal the plugin's uid, and appid comes back as the number
        // 200192, the same value getRealAppid returned as a string.
        JSONObject login = loginAnswer(page.getLastLoadedUrl());
        assertEquals(SdkInner.getUid(), login.getString("uid"));
        assertEquals(200192, login.getInt("appid"));

        // total is 600 and the plugin logs price=6.0, so the bridge passes the amount divided by
        // 100.
        String order = "{\"productID\":\"p6\",\"productName\":\"gems\",\"total\":600,\"gameOrder\":\"o1\",\"roleID\":\"r1\"}";
        js.apkPay(order);
        TestSupport.idle();
        // While unpaid, the pay is answered with -30. Once setPaid is true, the page gets
        // youyuPayResult instead.
        assertEquals("javascript:youyuResult('-30')", page.getLastLoadedUrl());
        SdkInner.setPaid(true);
        js.apkPay(order);
        TestSupport.idle();
        assertTrue(page.getLastLoadedUrl().startsWith("javascript:youyuPayResult('"));
        assertTrue(ShadowLog.getLogsForTag("SdkInner").stream().anyMatch(l -> l.msg.startsWith("sdkPay price=6.0 goods=p6/gems")));

        js.apkSwitch();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Switch is stepped one task at a time. After the second task the page is back at the game
        // address, and the third delivers a new login answer with the same uid and a different
        // token.
        main.runOneTask();
        main.runOneTask();
        assertEquals(address, page.getLastLoadedUrl());
        main.runOneTask();
        JSONObject again = loginAnswer(page.getLastLoadedUrl());
        assertEquals(login.getString("uid"), again.getString("uid"));
        assertNotEquals(login.getString("token"), again.getString("token"));

        js.apkLogout();
        TestSupport.idle();
        assertEquals(address, page.getLastLoadedUrl());

        assertEquals(Integer.valueOf(0), exitStatus(() -> {
            js.apkExit();
            TestSupport.idle();
        }));
        assertTrue(game.isFinishing());
    }

    private static JSONObject loginAnswer(String url) throws Exception {
        String head = "javascript:youyuLoginCallback('";
        assertTrue(url, url.startsWith(head) && url.endsWith("')"));
        // Drops head.length() characters (31) from the front and the closing "')" from the end,
        // leaving only the JSON.
        return new JSONObject(url.substring(head.length(), url.length() - 2));
    }

    /** Runs the action with System.exit refused; the status exit was asked with, or null. */
    static Integer exitStatus(Runnable action) {
        // A one-element array, so the anonymous SecurityManager can write the status from inside
        // checkExit.
        Integer[] status = {null};
        System.setSecurityManager(new SecurityManager() {
            // Every permission is allowed, so installing this manager refuses only exits.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                // The status is stored before throwing, so the code is kept even though the
                // exception is swallowed below.
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the refused exit, surfacing from the looper
        } finally {
            // Removed in finally, so a failing action never leaves exits blocked for the tests
            // that follow.
            System.setSecurityManager(null);
        }
        return status[0];
    }
}
