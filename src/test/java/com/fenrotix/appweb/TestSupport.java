package com.fenrotix.appweb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.belnotec.yegameSdk.BelnoTecSDK;
import com.belnotec.yegameSdk.yegame.base.Comm;
import com.belnotec.yegameSdk.yegame.chinaSDK;
import com.belnotec.yegameSdk.yegame.plugin.plgPay;
import com.belnotec.yegameSdk.yegame.plugin.plgUser;
import com.meldelin.plugin_core.agreement.AgreementManager;
import com.meldelin.plugin_core.utils.BHttpUtil;
import com.meldelin.plugin_core.utils.PreferenceUtil;
import com.zwsdk.SdkInner;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Puts the process back to a fresh start between tests: Robolectric keeps static fields across
 * tests, while a device starts a new process for each run. Call it first in each test's setup;
 * it clears the singletons and lets chinaSDK read the SDK config again, as App's start did.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void freshProcess() throws Exception {
        // Pending requests finish first, so an earlier test's answer cannot land in the new
        // singletons.
        finishRequests();
        clear(BelnoTecSDK.class, "instance");
        clear(Comm.class, "instance");
        clear(chinaSDK.class, "instance");
        clear(plgUser.class, "instance");
        clear(plgPay.class, "instance");
        clear(AgreementManager.class, "singleInstance");
        // SdkInner keeps its login and page state in static fields.
        for (String name : new String[]{"listener", "reportProtocol", "uid", "sid", "gameUrl"}) {
            clear(SdkInner.class, name);
        }
        // inited is a primitive boolean; setting null there would throw, so it gets false.
        Field inited = SdkInner.class.getDeclaredField("inited");
        inited.setAccessible(true);
        inited.set(null, false);
        SdkInner.setPaid(false);
        // Last, once everything is cleared, so chinaSDK reads the SDK config again as at app
        // start.
        chinaSDK.getInstance().onAppAttachBaseContext(app());
    }

    /**
     * Static fields only; a renamed field throws NoSuchFieldException.
     */
    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device reports a connected network. */
    public static void online() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The user has already accepted the agreement and its prompts on an earlier start. */
    public static void agreedBefore() {
        // Agreement accepted, and the agreement prompt not asked for again.
        PreferenceUtil.putBoolean(app(), "user_agrement_agree", true);
        PreferenceUtil.putBoolean(app(), "zw_request_agreement", false);
    }

    /** Application meta-data, as the manifest would give it. */
    public static Bundle metaData() throws Exception {
        // The package's own info, so what is put here is what the code reads as meta-data.
        Bundle meta = shadowOf(app().getPackageManager())
                .getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData;
        return meta;
    }

    /** Runs what the main thread has due, including the SDK's 800 ms lifecycle delays. */
    public static void idle() {
        // One second covers the 800 ms delays; anything scheduled later stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /** Lets the host's requests on BHttpUtil.WORKER finish, then runs what they handed the main thread. */
    public static void finishRequests() throws Exception {
        // An empty task queued behind the others; get waits up to 10 s for it, then throws
        // TimeoutException; idle then runs what the requests posted.
        BHttpUtil.WORKER.submit(() -> { }).get(10, TimeUnit.SECONDS);
        idle();
    }
}
