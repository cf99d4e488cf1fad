/*
 * Defines the user-account plugin that a third-party channel SDK implements, extending IPlugin
 * with login, session, real-name, gift-code, anti-addiction, extra-data and permission-result
 * methods.
 */
package com.belnotec.yegameSdk.yegame;

import com.belnotec.yegameSdk.yegame.param.UserExtraData;

/**
 * 渠道SDK的用户接口
 * 接入第三方SDK需实现
 */
public interface IUser extends IPlugin {
    /**
     * Equals Constants.PLUGIN_TYPE_USER, which is 1, marking implementers as user-type plugins.
     */
    static final int PLUGIN_TYPE = Constants.PLUGIN_TYPE_USER;

    /**
     * Returns a boolean here, whereas ISDK.showAccountCenter is void.
     */
    boolean showAccountCenter();

    void login();

    void loginCustom(String customText);

    void realNameRegister();

    void postGiftCode(String giftCode);

    void queryAntiAddiction();

    void switchLogin();

    void logout();

    void exit();

    void submitExtraData(UserExtraData extraData);

    void onCpLoginRsp(String result);

    void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults);

    int getTrueNameAge();
}
