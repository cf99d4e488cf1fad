/*
 * An application base that connects the channel's application listener. At attach it passes the
 * base context to chinaSDK, then builds the listener by reflection. Each later hook calls super
 * first and then forwards to the listener when one exists.
 */
package com.belnotec.yegameSdk.yegame;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Base application of the game: loads the SDK config and hands the application hooks to the
 * channel's IApplicationListener (none when the config names no "application").
 */
public class chinaApplication extends Application {

    /**
     * This is static so other code can reach the channel listener. It is null when the config
     * names no application or the class cannot be built.
     */
    public static IApplicationListener listener;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // createApplicationListener yields null until loadPluginInfo has read the config's
        // "application" name. This step, which loads the config, must therefore stay before it.
        chinaSDK.getInstance().onAppAttachBaseContext(base);
        listener = PluginFactory.getInstance().createApplicationListener();
        if (listener != null) {
            listener.onProxyAttachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (listener != null) {
            listener.onProxyCreate(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (listener != null) {
            listener.onTrimMemory(level);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (listener != null) {
            listener.onTerminate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (listener != null) {
            listener.onLowMemory();
        }
    }
}
