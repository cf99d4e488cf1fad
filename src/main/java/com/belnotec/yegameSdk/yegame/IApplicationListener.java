/*
 * Declares callbacks that follow the Application lifecycle. The create, attach-base-context and
 * configuration-changed hooks come in Proxy-prefixed forms that take the Application or new
 * Configuration. A separate method shows a channel's agreement, with a showZW flag and a
 * completion callback.
 */
package com.belnotec.yegameSdk.yegame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyCreate(final Application application);
    void onProxyAttachBaseContext(final Application application, final Context base);
    void onProxyConfigurationChanged(final Configuration newConfig);
    void onTrimMemory(int level);
    void onTerminate();
    void onLowMemory();
    void onConfigurationChanged(Configuration newConfig);

    /**
     * 渠道的登录协议
     */
    void showUserAgrement(Activity activity, ZW2UserAgrementCallback callback, boolean showZW);
}
