package com.meldelin.plugin_core.proxy;

import com.meldelin.plugin_common_classes.protocol.ISdkProtocol;

/**
 * The host's side of the SDK protocol, registered with the plugin at sdkInit.
 */
public class ProxyImpl implements ISdkProtocol {
}
