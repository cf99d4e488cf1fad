// Stand-in for the UC Gism SDK's settings (outside code): a plain holder built by its Builder.
package com.gism.sdk;

import android.content.Context;

/**
 * Gism settings: app id, app name and channel.
 */
public class GismConfig {
    final String appID;
    final String appName;
    final String appChannel;

    private GismConfig(Builder b) {
        appID = b.appID;
        appName = b.appName;
        appChannel = b.appChannel;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    @Override
    public String toString() {
        return "GismConfig{appID=" + appID + ", appName=" + appName + ", appChannel=" + appChannel + "}";
    }

    /** Builds a GismConfig. */
    public static class Builder {
        private String appID;
        private String appName;
        private String appChannel;

        public Builder appID(String appID) {
            this.appID = appID;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            return new GismConfig(this);
        }
    }
}
