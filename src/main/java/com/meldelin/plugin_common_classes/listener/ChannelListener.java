package com.meldelin.plugin_common_classes.listener;

/**
 * What the plugin reports back to the channel host.
 */
public interface ChannelListener {
    /**
     * code 0 means the plugin is ready; any other code carries the reason in msg.
     */
    void onInit(int code, String msg);

    /**
     * Login result as JSON: {"data":{"uid":..,"sid":..}}.
     */
    void onLoginResult(String result);

    /**
     * The order was paid.
     */
    void onPaySuccess(String cpOrder);

    /**
     * Every other outcome, as a result code and message.
     */
    void onResult(int code, String msg);

    /**
     * Reports the ID verification outcome; this interface gives no meaning to the values of type.
     */
    void onIDVerification(boolean isAdult, int type);
}
