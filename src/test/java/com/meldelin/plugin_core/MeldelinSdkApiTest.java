/*
 * Runs MeldelinSdkApi against a loopback HttpServer that setUp starts and points Url.BASE_URL at.
 * tearDown stops it and restores both that URL and the application's sourceDir. serve answers
 * /p.apk with fixed plugin bytes and counts each download. Any other path gets the current update
 * JSON, which offerUpdate rewrites, and the answer latch can hold every response back. Tests cover
 * plugin hot update, channel id resolution from META-INF entries in the APK, purchase reports per
 * channel name, OAID start-up and the real-name age fallback. Results are read from the events
 * list that the channel listener and the record callbacks fill.
 */
package com.meldelin.plugin_core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.fenrotix.appweb.TestSupport;
import com.meldelin.core.interfaces.UnionCallBack;
import com.meldelin.plugin_common_classes.listener.ChannelListener;
import com.meldelin.plugin_core.net.MD5;
import com.meldelin.plugin_core.plugin_update.PluginUpdateManager;
import com.meldelin.plugin_core.plugin_update.Url;
import com.meldelin.plugin_core.ui.ForceUpdateDialog;
import com.meldelin.plugin_core.utils.PreferenceUtil;
import com.meldelin.plugin_core.utils.ResourceUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zwsdk.SdkInner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The channel host's jobs through MeldelinSdkApi: hot update, channel resolution, ad reports, OAID.
 */
@RunWith(RobolectricTestRunner.class)
public class MeldelinSdkApiTest {
    /**
     * The body every /p.apk request returns. Tests compare files and install streams against it
     * and hash it to build a matching md5.
     */
    private static final byte[] APK = "new plugin bytes".getBytes(StandardCharsets.UTF_8);
    private final List<String> events = new ArrayList<>();
    private HttpServer server;
    /**
     * The update answer before any offerUpdate; checkUpdate reports this state code 0 as a
     * failure.
     */
    private String update = "{\"state\":{\"code\":0}}";
    private int downloads;
    /**
     * A count of zero lets serve reply at once. A test swaps in a latch of one to hold the reply
     * until it counts down.
     */
    private CountDownLatch answer = new CountDownLatch(0);
    private String baseUrl;
    private String sourceDir;
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshProcess();
        app = TestSupport.app();
        sourceDir = app.getApplicationInfo().sourceDir;
        // Port 0 lets the system pick a free port, read back through getAddress whenever a URL is
        // built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        // BASE_URL is a static field shared by every test, so its value is saved here and put back
        // in tearDown.
        baseUrl = Url.BASE_URL;
        Url.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/hotUpdate";
        TestSupport.agreedBefore();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every callback the host makes is appended to events as a short word with its code or
        // order, so whole-list asserts check both content and order.
        MeldelinSdkApi.setSdkListener(new ChannelListener() {
            public void onInit(int code, String msg) { events.add("init " + code); }
            public void onLoginResult(String result) { events.add("login"); }
            public void onPaySuccess(String cpOrder) { events.add("paid " + cpOrder); }
            public void onResult(int code, String msg) { events.add("result " + code); }
            public void onIDVerification(boolean isAdult, int type) { }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
        Url.BASE_URL = baseUrl;
        // sourceDir is rewritten by channel(), so it is restored to keep later tests on the real
        // APK path.
        app.getApplicationInfo().sourceDir = sourceDir;
    }

    private void serve(HttpExchange exchange) throws java.io.IOException {
        try {
            // Runs on the server's thread, so waiting here delays only the HTTP reply, not the
            // test thread.
            answer.await();
        } catch (InterruptedException e) {
            throw new java.io.IOException(e);
        }
        // Any path other than /p.apk, including the hot-update endpoint, gets the update JSON.
        boolean apk = exchange.getRequestURI().getPath().equals("/p.apk");
        downloads += apk ? 1 : 0;
        byte[] body = apk ? APK : update.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private void offerUpdate(int type, String md5) {
        // updateType 2 leads to the forced-update dialog and 1 to a relaunch, as the first test
        // shows. md5_str is what the cached or downloaded bytes are compared with.
        update = "{\"state\":{\"code\":1},\"data\":{\"apk_url\":\"http://localhost:" + server.getAddress().getPort()
                + "/p.apk\",\"sdk_version\":\"5\",\"md5_str\":\"" + md5 + "\",\"updateType\":" + type + "}}";
    }

    private File cachedPlugin(byte[] bytes) throws Exception {
        // The cached plugin file that the update logic compares with the offered md5 and replaces.
        File file = new File(activity.getCacheDir(), "youyu/zw_update_plugin.apk");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Hex MD5 made with the host's own helper, so the offered hash has the form the host compares.
     */
    private static String md5(byte[] bytes) {
        return MD5.toHex(MD5.digest().digest(bytes));
    }

    @Test
    public void appUpdateReplacesAStalePluginAndForcesTheUpdate() throws Exception {
        File plugin = cachedPlugin("old".getBytes(StandardCharsets.UTF_8));
        offerUpdate(2, md5(APK));
        answer = new CountDownLatch(1); // the server answers only once sdkInit has returned
        // sdkInit returns while the update request is still blocked in serve, then the latch
        // releases it.
        MeldelinSdkApi.sdkInit(activity, "200192", "key");
        answer.countDown();
        // Waits for the worker's queued jobs and then idles, so the download and the dialog it
        // posts are done before the asserts.
        TestSupport.finishRequests();
        assertEquals(1, downloads);
        assertArrayEquals(APK, Files.readAllBytes(plugin.toPath()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ForceUpdateDialog);
        assertTrue(dialog.isShowing());
        // The dialog's install view leads to a content URI with read permission granted, and
        // reading it back yields APK, so the URI points at the replaced file.
        dialog.findViewById(ResourceUtil.getIdResIDByName(activity, "install")).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(APK, in.readAllBytes());
        }

        // a file update relaunches the app instead
        plugin.delete();
        // With the cached file deleted, the same md5 still needs a download, so downloads reaches
        // 2. Type 1 then finishes the activity and starts an ACTION_MAIN intent.
        offerUpdate(1, md5(APK));
        MeldelinSdkApi.sdkInit(activity, "200192", "key");
        TestSupport.finishRequests();
        assertEquals(2, downloads);
        assertTrue(activity.isFinishing());
        assertEquals(Intent.ACTION_MAIN, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aMatchingPluginIsKeptAndABadDownloadFails() throws Exception {
        File plugin = cachedPlugin(APK);
        offerUpdate(1, md5(APK));
        PluginUpdateManager.checkUpdate(activity, record("check"));
        TestSupport.finishRequests();
        // The cached file already hashes to the offered md5, so nothing is fetched from /p.apk and
        // the file is unchanged.
        assertEquals(0, downloads);
        assertArrayEquals(APK, Files.readAllBytes(plugin.toPath()));
        assertEquals("[check failed]", events.toString()); // nothing to apply, so no relaunch

        // The served bytes cannot match this md5, so the plugin is downloaded once and the check
        // still reports failure.
        offerUpdate(1, md5("other".getBytes(StandardCharsets.UTF_8)));
        PluginUpdateManager.checkUpdate(activity, record("check"));
        TestSupport.finishRequests();
        assertEquals(1, downloads);
        assertEquals("[check failed, check failed]", events.toString());

        // a refusal, an answer without data and an unreadable answer are each answered too
        for (String answer : new String[]{"{\"state\":{\"code\":0}}", "{\"state\":{\"code\":1}}", "busy"}) {
            // Each answer replaces the served body before a fresh check, and each adds exactly one
            // "server failed".
            update = answer;
            PluginUpdateManager.checkUpdate(activity, record("server"));
            TestSupport.finishRequests();
        }
        assertEquals("[check failed, check failed, server failed, server failed, server failed]", events.toString());
    }

    private UnionCallBack record(final String name) {
        return new UnionCallBack() {
            public void onSuccess(Object data) { events.add(name + " ok"); }
            public void onFailure(String error) { events.add(name + " failed"); }
        };
    }

    /**
     * Builds cacheDir/channel.apk holding classes.dex and one empty META-INF entry per argument.
     * It then points the app's sourceDir at the file, runs sdkInit and returns the channel id that
     * init saved in preferences.
     */
    private String channel(String... entries) throws Exception {
        File apk = new File(app.getCacheDir(), "channel.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry("META-INF/" + entry));
            }
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        MeldelinSdkApi.sdkInit(activity, "200192", "key");
        return PreferenceUtil.getString(activity, "yy_channelID");
    }

    /**
     * Builds the second marker as this prefix plus the Base64 of the text. meta("x_123") must
     * agree with u8channel_123 for the channel to resolve.
     */
    private static String meta(String text) {
        return "@&#^%_" + Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void sdkInitStoresTheResolvedChannel() throws Exception {
        // A local_gid meta-data value wins over the APK markers. With it removed the markers give
        // 123, which is also kept in mChannelId.
        TestSupport.metaData().putString("local_gid", "777");
        assertEquals("777", channel("u8channel_123", meta("x_123")));
        TestSupport.metaData().remove("local_gid");
        assertEquals("123", channel("u8channel_123", meta("x_123")));
        assertEquals("123", MeldelinSdkApi.mChannelId);
    }

    @Test
    public void channelMarkersMustBothBePresentNumericAndAgree() throws Exception {
        // Traced outcomes: both markers present but different (123 and 456) give -10000. Either
        // marker alone, or neither, gives 10000. Both present and equal but not numeric (12a) give
        // -10000.
        assertEquals("-10000", channel("u8channel_123", meta("x_456")));
        assertEquals("10000", channel("u8channel_123"));
        assertEquals("10000", channel(meta("x_123")));
        assertEquals("10000", channel());
        assertEquals("-10000", channel("u8channel_12a", meta("x_12a")));
    }

    @Test
    public void aPaidOrderIsReportedToThePlatformWithItsAmount() throws Exception {
        // Each row holds a channel name, a log tag, the text marking the purchase line, and a
        // regex for the amount. A price of 6.5 is expected as 650 in the first and third rows and
        // as 6 in the second.
        String[][] platforms = {{"gdt", "GDTAction", "PURCHASE", "value=650\\b"},
                {"juliang", "AppLog", "event purchase", "amount=6$"},
                {"baidu", "BaiduAction", "PURCHASE", "\\{\"purchase_money\":650(\\.0)?\\}"}};
        for (String[] p : platforms) {
            // Each row starts from a fresh process, so one channel's setup cannot carry into the
            // next.
            TestSupport.freshProcess();
            MeldelinSdkApi.setSdkListener(new ChannelListener() {
                public void onInit(int code, String msg) { }
                public void onLoginResult(String result) { }
                public void onPaySuccess(String cpOrder) { events.add(p[0] + " paid"); }
                public void onResult(int code, String msg) { events.add(p[0] + " " + code); }
                public void onIDVerification(boolean isAdult, int type) { }
            });
            // The channel name goes into meta-data before onApplicationCreate, so the application
            // start sees it.
            TestSupport.metaData().putString("channel_name", p[0]);
            MeldelinSdkApi.onApplicationCreate(app);
            MeldelinSdkApi.sdkInit(activity, "200192", "key");
            MeldelinSdkApi.sdkLogin();
            // Clearing the log here means any purchase line found can only come from the pays
            // below.
            ShadowLog.clear();
            MeldelinSdkApi.sdkPay("6.5", "s1", "1", "role", "r1", "9", "gems", "g1", "cp1", "", "");
            // The unpaid order logs no purchase line and reaches the listener as -30.
            assertFalse(p[0], logged(p[1], p[2]).contains(p[2]));
            SdkInner.setPaid(true);
            MeldelinSdkApi.sdkPay("6.5", "s1", "1", "role", "r1", "9", "gems", "g1", "cp1", "", "");
            String line = logged(p[1], p[2]);
            // find, not matches, so the regex needs to hit only part of the logged line.
            assertTrue(p[0] + ": " + line, Pattern.compile(p[3]).matcher(line).find());
        }
        // Per name, first -30 from the unpaid pay, then paid from the second pay.
        assertEquals("[gdt -30, gdt paid, juliang -30, juliang paid, baidu -30, baidu paid]", events.toString());
    }

    private static String logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return item.msg;
            }
        }
        return "";
    }

    @Test
    public void oaidIsSkippedOnRequestOtherwiseAskedInTheListenerFormOfTheVersion() throws Exception {
        Bundle meta = TestSupport.metaData();
        // With yy_OAID_NOT_INIT set, the callback still runs once but nothing is logged under
        // MdidSdk.
        meta.putString("yy_OAID_NOT_INIT", "1");
        MeldelinSdkApi.initOaid(app, () -> events.add("oaid"));
        assertEquals(1, events.size());
        assertTrue(ShadowLog.getLogsForTag("MdidSdk").isEmpty());
        meta.remove("yy_OAID_NOT_INIT");
        // Each row holds an OAID_VERSION value, or null for absent, and the start of the expected
        // log. A version gives the supplier form, and no version gives the interfaces form.
        String[][] versions = {{"1.0.13", "InitSdk (supplier)"}, {null, "InitSdk (interfaces)"}};
        for (String[] v : versions) {
            meta.putString("OAID_VERSION", v[0]);
            if (v[0] == null) {
                meta.remove("OAID_VERSION");
            }
            // Clearing the preferences removes any stored zw_oaid, so finding it afterwards proves
            // this call stored it.
            app.getSharedPreferences("zw_sdk_preference", 0).edit().clear().commit();
            ShadowLog.clear();
            MeldelinSdkApi.initOaid(app, () -> events.add("oaid"));
            assertTrue(v[1], logged("MdidSdk", v[1]).startsWith(v[1]));
            assertTrue(app.getSharedPreferences("zw_sdk_preference", 0).contains("zw_oaid"));
        }
        // One callback from the skipped start plus one per row gives 3.
        assertEquals(3, events.size());
        // With OAID_VERSION 2.0.0 the callback still runs, bringing events to 4.
        meta.putString("OAID_VERSION", "2.0.0");
        MeldelinSdkApi.initOaid(app, () -> events.add("oaid"));
        assertEquals(4, events.size());
    }

    @Test
    public void trueNameAgeFallsBackTo18WithoutThePlugin() {
        // With the plugin's class loader present and no login, the age reads 0.
        assertEquals(0, MeldelinSdkApi.getTrueNameAge());
        dalvik.system.DexClassLoader loader = MeldelinSdkApi.mDexClassLoader;
        // Without a class loader the age falls back to 18. The loader is static and later tests
        // need the plugin, so finally puts it back.
        MeldelinSdkApi.setDexClassLoader(null);
        try {
            assertEquals(18, MeldelinSdkApi.getTrueNameAge());
        } finally {
            MeldelinSdkApi.setDexClassLoader(loader);
        }
    }
}
