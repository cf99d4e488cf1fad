/*
 * The pay plugin that plgPay builds by type and hands each PayParams to.
 */
package com.belnotec.yegameSdk.yegame;

import com.belnotec.yegameSdk.yegame.param.PayParams;

/**
 * 渠道SDK的支付接口 (plugin type Constants.PLUGIN_TYPE_PAY).
 */
public interface IPay extends IPlugin {
    void pay(PayParams payParams);
}
