/*
 * Holds the hot-update endpoint that PluginUpdateManager posts to, plus string keys for event and
 * payment uploads.
 */
package com.meldelin.plugin_core.plugin_update;

public class Url {
    /**
     * Public and non-final, so code can reassign the endpoint at runtime before checkPluginUpdate
     * reads it.
     */
    public static String BASE_URL = "https://api.hotupdate.example/api/game/hotUpdate";
    public class UploadEvent{
        // 上传登录注册等行为
        public static final String UPLOAD_EVENT = "upload_event";
        // 发起充值的数据
        public static final String UPLOAD_PAY = "upload_pay";
        // 上传激活
        public static final String UPLOAD_ACTIVE = "upload_active";
        public static final String UPLOAD_LOGIN = "upload_login";
        public static final String UPLOAD_REGISTER = "upload_register";
        public static final String PAY_ORDER_ID = "pay_order_id";
        public static final String PAY_MONEY = "pay_money";

    }
    public final static String REPORT_UPLOAD_LOG = "sdk.game.uploadLog";

}
