/*
 * Declares the reporting hooks a plugin implements for the host. They cover app startup, init with
 * platform and channel names, register and login, role creation and level-ups, purchases, exit,
 * activity resume and pause, app launch, and permission results. The interface fixes only the
 * method shapes and no call order.
 */
package com.meldelin.plugin_common_classes.protocol;

import android.app.Application;
import android.content.Context;

import com.meldelin.plugin_common_classes.PayParam;

/**
 * Ad and attribution reporting that the plugin drives on the host's behalf.
 */
public interface IReportProtocol {
    void applicationInit(Application application);

    void init(Context context, String platformChannel, String channel);

    void register(Context context);

    void login(Context context);

    /**
     * Every role field, including level and pay level, is passed as a string, so callers convert
     * numbers first; levelUplevelUp takes the same eight fields.
     */
    void createRole(String type, String serverID, String serverName, String roleID, String roleName, String roleLV, String payLevel, String extendstr);

    void levelUplevelUp(String type, String serverID, String serverName, String roleID, String roleName, String roleLV, String payLevel, String extendstr);

    /**
     * The purchase arrives as a PayParam, so its price is a decimal string rather than a number.
     */
    void pay(PayParam paramsPay, Context context);

    void exit();

    void onResume(Context context);

    void onPause(Context context);

    void onLaunchApp(Context context);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
