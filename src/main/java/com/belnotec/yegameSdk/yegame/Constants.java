/*
 * Holds shared constants: numeric plugin type codes from 1 to 6, an SDK version code and a string
 * constant named for user-agreement acceptance.
 */
package com.belnotec.yegameSdk.yegame;

/**
 * 常量
 */
public class Constants {
    /**
     * Plugin type codes.
     */
    public static final int PLUGIN_TYPE_USER = 1;//用户
    public static final int PLUGIN_TYPE_PAY = 2;//支付
    public static final int PLUGIN_TYPE_PUSH = 3;//推送
    public static final int PLUGIN_TYPE_SHARE = 4;//分享
    public static final int PLUGIN_TYPE_ANALYTICS = 5;//统计
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;//应用下载

    /**
     * Integer version number, distinct from the plugin type codes above.
     */
    public static final int SDK_VERSION_CODE = 2;

    public static final String USER_AGREMENT_AGREE = "user_agrement_agree";

}
