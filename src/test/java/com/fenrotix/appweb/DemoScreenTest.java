/*
 * Exercises the SDK demo activity one button at a time after a fresh process with network and a
 * prior agreement. Results are read from toasts and from Robolectric's log for the "Demo" and
 * "SdkInner" tags. click performs the click and then idles the main looper, so each assertion sees
 * the work the click posted. One test walks login, pay, role submit, logout and exit in order. The
 * other checks that the submit button opens H5PayActivity with the entered fields, and that the
 * page finishes when started without an address.
 */
package com.fenrotix.appweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belnotec.yegameSdk.yegame.chinaSDK;
import com.meldelin.plugin_core.pay.H5PayActivity;
import com.youyu.y200192.R;
import com.zwsdk.SdkInner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The SDK demo screen: each button reaches the plugin and the demo's listener. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreenTest {
    private bggameDemo demo;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        TestSupport.online();
        // Marks the agreement as accepted earlier, so no prompt stands between setup and the
        // buttons.
        TestSupport.agreedBefore();
        demo = Robolectric.buildActivity(bggameDemo.class).setup().get();
        TestSupport.idle();
    }

    @Test
    public void buttonsReachThePluginAndTheListener() {
        assertTrue(log("Demo").contains("onInit\n"));
        click(R.id.button_login);
        // The plugin logs the login with a null argument. The demo listener then logs the token
        // chinaSDK holds, so the two must agree.
        assertTrue(log("SdkInner").contains("sdkLogin null\n"));
        assertTrue(log("Demo").contains(chinaSDK.getInstance().getUToken() + "\n"));

        ((EditText) demo.findViewById(R.id.text)).setText("");
        // With an empty price field the demo stops at a toast, and no sdkPay line is logged at
        // all.
        click(R.id.button_pay);
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        assertFalse(log("SdkInner").contains("sdkPay"));
        ((EditText) demo.findViewById(R.id.text)).setText("6");
        click(R.id.button_pay);
        assertTrue(log("SdkInner").contains("sdkPay price=6.0 goods=100/100元宝"));
        // While setPaid is false, the pay is answered to the demo listener with code -30. After
        // setPaid(true), the same button logs paid=true and shows the success toast.
        assertTrue(log("Demo").contains("onResult:-30\n"));
        SdkInner.setPaid(true);
        click(R.id.button_pay);
        assertTrue(log("SdkInner").contains(" paid=true\n"));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());

        click(R.id.button_submit);
        // The submit button sends a fixed record of ten fields, and the list here is the order the
        // plugin logs them in.
        assertTrue(log("SdkInner").contains("sdkSubExtraData [3, 1909, 天地140服, 241909000056, 赵子龙, 1, 0, , 20180909, 0]\n"));
        click(R.id.button_logout);
        assertTrue(log("SdkInner").contains("sdkLogout uid=" + chinaSDK.getInstance().getUserID() + "\n"));
        assertTrue(log("Demo").contains("onLogout\n"));
        // exitStatus refuses System.exit, so the exit button's request is captured as status 0
        // instead of ending the test JVM.
        assertEquals(Integer.valueOf(0), H5BridgeTest.exitStatus(() -> click(R.id.button_exit)));
        assertTrue(log("SdkInner").contains("sdkExit\n"));
    }

    @Test
    public void goOpensTheH5PayPageWhichNeedsAnAddress() {
        ((EditText) demo.findViewById(R.id.url)).setText("https://pay.example/h5");
        ((EditText) demo.findViewById(R.id.referer)).setText("https://game.example/");
        click(R.id.submit);
        Intent opened = shadowOf(demo).getNextStartedActivity();
        assertEquals(H5PayActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("POST", opened.getStringExtra("method"));
        assertEquals("https://pay.example/h5", opened.getStringExtra("url"));
        assertEquals("https://game.example/", opened.getStringExtra("referer"));

        // Only create() runs, with no url extra, so the page shows its toast and finishes during
        // onCreate.
        Activity page = Robolectric.buildActivity(H5PayActivity.class,
                new Intent(demo, H5PayActivity.class).putExtra("method", "POST")).create().get();
        assertEquals("支付地址为空", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    private void click(int id) {
        demo.findViewById(id).performClick();
        TestSupport.idle();
    }

    /**
     * Joins each message logged under the tag, one per line, so a check ending in "\n" matches
     * only a whole message end.
     */
    private static String log(String tag) {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }
}
