/*
 * These are the application hooks that chinaApplication builds by reflection from the config's
 * "application" name. Creation starts MeldelinSdkApi, both configuration hooks forward the new
 * configuration, and the attach, memory and terminate hooks do nothing. showUserAgrement wraps the
 * channel's agreement dialog and records consent before passing the outcome to the caller.
 */
package com.belnotec.yegameSdk.yegame.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.belnotec.yegameSdk.yegame.Constants;
import com.belnotec.yegameSdk.yegame.IApplicationListener;
import com.belnotec.yegameSdk.yegame.ZW2UserAgrementCallback;
import com.meldelin.plugin_core.MeldelinSdkApi;
import com.meldelin.plugin_core.agreement.ZwAgrementCallback;
import com.meldelin.plugin_core.utils.PreferenceUtil;

/**
 * The application side of the Meldelin channel: starts the channel host and shows its agreement.
 */
public class MeldelinApplication implements IApplicationListener {

    @Override
    public void onProxyCreate(Application application) {
        // MeldelinSdkApi.init is given the application before onApplicationCreate, and both run
        // inside chinaApplication.onCreate after super.onCreate.
        MeldelinSdkApi.init(application);
        MeldelinSdkApi.onApplicationCreate(application);
    }

    @Override
    public void onProxyAttachBaseContext(Application application, Context base) {
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        MeldelinSdkApi.sdkonConfigurationChanged(newConfig);
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public void onLowMemory() {
    }

    /**
     * This forwards the same way as onProxyConfigurationChanged. chinaApplication itself only
     * calls the proxy variant.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        MeldelinSdkApi.sdkonConfigurationChanged(newConfig);
    }

    /**
     * An agreement is remembered (Constants.USER_AGREMENT_AGREE), so chinaSDK skips the dialog
     * next time.
     */
    @Override
    public void showUserAgrement(final Activity activity, final ZW2UserAgrementCallback callback, boolean showZW) {
        MeldelinSdkApi.showUserAgrement(activity, new ZwAgrementCallback() {
            @Override
            public void onAgree() {
                // The flag is written before callback.onAgree, so it is already stored when the
                // caller goes on with init.
                PreferenceUtil.putBoolean(activity, Constants.USER_AGREMENT_AGREE, true);
                callback.onAgree();
            }

            @Override
            public void onDisAgree() {
                // Nothing is stored on refusal; only the caller's onDisAgree runs.
                callback.onDisAgree();
            }
        });
    }
}
