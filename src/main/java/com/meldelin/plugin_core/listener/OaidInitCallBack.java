package com.meldelin.plugin_core.listener;

/**
 * Fires once the OAID lookup has finished, whether or not an id was found.
 */
public interface OaidInitCallBack {
    /**
     * Takes no arguments, so a found id and a failed lookup look the same here.
     */
    void onInit();
}
