package com.belnotec.yegameSdk.yegame.channel;

import android.app.Activity;

import com.belnotec.yegameSdk.yegame.IPay;
import com.belnotec.yegameSdk.yegame.param.PayParams;
import com.meldelin.plugin_core.MeldelinSdkApi;

/**
 * The pay plugin of the Meldelin channel: hands each order to MeldelinSdkApi.sdkPay.
 */
public class MeldelinPay implements IPay {

    /**
     * Built by PluginFactory through the (Activity) constructor; the channel pay needs no activity.
     */
    public MeldelinPay(Activity activity) {
    }

    @Override
    public void pay(PayParams p) {
        MeldelinSdkApi.sdkPay(String.valueOf(p.getPrice()), p.getServerName(), p.getServerID(), p.getRoleName(),
                p.getRoleID(), String.valueOf(p.getRoleLevel()), p.getProductName(), p.getProductID(),
                p.getOrderID(), p.getExtension(), p.getPayNotifyUrl());
    }
}
