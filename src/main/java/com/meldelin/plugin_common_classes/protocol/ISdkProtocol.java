package com.meldelin.plugin_common_classes.protocol;

/**
 * The host side handed to the plugin at registration.
 */
public interface ISdkProtocol {
}
