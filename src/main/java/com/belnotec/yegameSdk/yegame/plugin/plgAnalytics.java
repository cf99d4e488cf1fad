package com.belnotec.yegameSdk.yegame.plugin;

import com.meldelin.plugin_core.utils.LogUtil;

/**
 * Analytics entry; no analytics plugin is configured, so events are only logged.
 */
public class plgAnalytics {

    private static plgAnalytics instance;

    public static plgAnalytics getInstance() {
        if (instance == null) {
            instance = new plgAnalytics();
        }
        return instance;
    }

    /**
     * Only a log line; nothing reaches any analytics service.
     */
    public void logout() {
        LogUtil.d("no analytics plugin: logout");
    }
}
