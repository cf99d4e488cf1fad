// Stand-in for the Kuaishou Turbo SDK's settings (outside code): a plain holder built by its builder.
package com.kwai.monitor.log;

import android.content.Context;

/**
 * Turbo settings: app id, app name, channel and debug switch.
 */
public class TurboConfig {
    String appId;
    String appName;
    String appChannel;
    boolean enableDebug;

    @Override
    public String toString() {
        return "TurboConfig{appId=" + appId + ", appName=" + appName + ", appChannel=" + appChannel
                + ", enableDebug=" + enableDebug + "}";
    }

    /** Builds a TurboConfig. */
    public static class TurboConfigBuilder {
        private final TurboConfig config = new TurboConfig();

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public TurboConfigBuilder setAppChannel(String appChannel) {
            config.appChannel = appChannel;
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean enableDebug) {
            config.enableDebug = enableDebug;
            return this;
        }

        public TurboConfig build() {
            return config;
        }
    }
}
