package com.meldelin.dynamicload.internal;

/**
 * A loaded plugin package, handed to a service plugin in DLServicePlugin.attach.
 */
public class DLPluginPackage {
}
