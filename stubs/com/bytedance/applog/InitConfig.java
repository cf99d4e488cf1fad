// Stand-in for the Bytedance AppLog SDK's init settings (outside code): a plain holder.
package com.bytedance.applog;

/**
 * AppLog settings: app id, channel, switches and logger.
 */
public class InitConfig {
    final String appId;
    final String channel;
    int uriConfig;
    boolean autoStart;
    boolean autoTrack;
    boolean enablePlay;
    boolean logEnable;
    boolean macEnable;
    boolean androidIdEnabled;
    ILogger logger;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setAutoTrackEnabled(boolean autoTrack) {
        this.autoTrack = autoTrack;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void setMacEnable(boolean macEnable) {
        this.macEnable = macEnable;
    }

    public void setAndroidIdEnabled(boolean androidIdEnabled) {
        this.androidIdEnabled = androidIdEnabled;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    @Override
    public String toString() {
        return "InitConfig{appId=" + appId + ", channel=" + channel + ", uriConfig=" + uriConfig
                + ", autoStart=" + autoStart + ", autoTrack=" + autoTrack + ", enablePlay=" + enablePlay
                + ", logEnable=" + logEnable + ", macEnable=" + macEnable
                + ", androidIdEnabled=" + androidIdEnabled + "}";
    }
}
