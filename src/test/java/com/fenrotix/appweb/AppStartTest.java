/*
 * Checks that after Robolectric starts the application it is App, that chinaSDK's listener is the
 * channel host, that the plugin's dex class loader can load and initialize com.zwsdk.SdkInner, and
 * that the SDK reports version code "2".
 */
package com.fenrotix.appweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belnotec.yegameSdk.yegame.channel.MeldelinApplication;
import com.belnotec.yegameSdk.yegame.chinaApplication;
import com.belnotec.yegameSdk.yegame.chinaSDK;
import com.meldelin.plugin_core.MeldelinSdkApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsTheChannelHostAndLoadsThePlugin() throws Exception {
        assertTrue(TestSupport.app() instanceof App);
        assertTrue(chinaApplication.listener instanceof MeldelinApplication);
        assertEquals("com.zwsdk.SdkInner",
                Class.forName("com.zwsdk.SdkInner", true, MeldelinSdkApi.mDexClassLoader).getName());
        assertEquals("2", chinaSDK.getInstance().getSDKVersionCode());
    }
}
