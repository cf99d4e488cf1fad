/*
 * Holds shared string constants: the addresses of the service-agreement and privacy pages, the
 * endpoint queried for the agreement state, and the directory name used for hot-update plugin
 * downloads.
 */
package com.meldelin.plugin_core.utils;

public class Constants {
    /**
     * 协议- 服务协议地址
     */
    public final static String agreement_url = "https://image.sdk-host.example/agreement/0907ll/agreement.html";

    /**
     * 协议- 隐私协议地址
     */
    public final static String privacy_url = "https://image.sdk-host.example/agreement/0907ll/privacy.html";
    /**
     * 获取协议状态
     */
    public final static String AGREEMENT_TIPS_STATE = "https://api.sdk-host.example/api/game/getAgreement";

    /**
     * 热更新下载路径
     */
    public final static String UPDATE_PLUGIN_END_DIR_PATH = "youyu";
}
