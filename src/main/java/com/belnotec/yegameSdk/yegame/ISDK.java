/*
 * Defines the operations a channel SDK implementation offers: initialization with a Context, login
 * variants, real-name, gift-code and anti-addiction requests, session switching, pay, share, the
 * account center, forwarding the CP login response and a real-name age query.
 */
package com.belnotec.yegameSdk.yegame;

import android.content.Context;

import com.belnotec.yegameSdk.yegame.param.PayParams;
import com.belnotec.yegameSdk.yegame.param.ShareParams;
import com.belnotec.yegameSdk.yegame.param.UserExtraData;

public interface ISDK {

    void init(Context context);

    void login();

    void loginCustom(String customText);

    void realNameRegister();

    void postGiftCode(String giftCode);

    void queryAntiAddiction();

    void switchLogin();

    void logout();

    void exit();

    void submitExtendData(UserExtraData extraData);

    /**
     * Takes only PayParams; the getOrder flag that BelnoTecSDK.sdkPay carries has no counterpart
     * in this signature.
     */
    void pay(PayParams payParams);

    void share(ShareParams shareParams);

    void showAccountCenter();

    /**
     * 中网登陆成功以后把数据给SDK
     */
    void onCpLoginRsp(String result);

    //查询是否实名
    int getTrueNameAge();
}
