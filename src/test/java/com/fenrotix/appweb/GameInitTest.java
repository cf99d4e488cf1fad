/*
 * Covers SDK start-up from two sides. With network and a prior agreement, the game activity loads
 * the zw_game_url meta-data address into its WebView and stores an OAID value. Its WebViewClient
 * keeps the game's own links in the page and hands other sites to an ACTION_VIEW intent. Without
 * network, sdkInit on a plain activity first rejects a missing YY_APPKEY with a toast, leaving no
 * context and no dialog. Once the key is present, it fails with a network retry dialog instead.
 */
package com.fenrotix.appweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnotec.yegameSdk.BelnoTecSDK;
import com.belnotec.yegameSdk.yegame.chinaSDK;
import com.meldelin.plugin_core.utils.SDKTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** SDK init: the game page the plugin names, and the manifest-driven sdkInit's checks. */
@RunWith(RobolectricTestRunner.class)
public class GameInitTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
    }

    @Test
    public void onlineInitLoadsTheGameAddressIntoTheWebView() {
        TestSupport.online();
        TestSupport.agreedBefore();
        WebViewActivity game = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        TestSupport.idle();
        String address = SDKTools.getMetaData(game, "zw_game_url");
        assertFalse(address.isEmpty());
        assertEquals(address, shadowOf(webView(game)).getLastLoadedUrl());
        assertTrue(game.getSharedPreferences("zw_sdk_preference", 0).contains("zw_oaid"));

        // the game's own links load beside the bridge; another site opens outside the app
        WebViewClient client = shadowOf(webView(game)).getWebViewClient();
        // Both URLs pass through the client. Only the one under the game address is loaded, so the
        // last loaded URL is the game link and the other site becomes the next started activity.
        client.shouldOverrideUrlLoading(webView(game), address + "?page=2");
        client.shouldOverrideUrlLoading(webView(game), "https://other.example/");
        assertEquals(address + "?page=2", shadowOf(webView(game)).getLastLoadedUrl());
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://other.example/", opened.getDataString());
    }

    @Test
    public void manifestInitNeedsTheAppKeyAndTheNetwork() throws Exception {
        // The network stays off for the whole test, so once the key is present, init can only fail
        // at the network check.
        AgreementChainTest.offline();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.metaData().remove("YY_APPKEY");
        BelnoTecSDK.getInstance().sdkInit(activity);
        TestSupport.idle();
        assertEquals("参数配置错误，请检查纠正", ShadowToast.getTextOfLatestToast());
        // The key check stops init before chinaSDK stores a context or shows any dialog.
        assertNull(chinaSDK.getInstance().getContext());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        TestSupport.metaData().putString("YY_APPKEY", "key");
        // Same activity, key restored, no idle needed: the retry dialog is already showing when
        // sdkInit returns.
        BelnoTecSDK.getInstance().sdkInit(activity);
        assertEquals("未初始化成功:网络连接失败",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Expects the content view's first child to be the WebView; the casts fail for any other
     * layout.
     */
    static WebView webView(Activity game) {
        return (WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }
}
