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
    public void pay(PayParams payParams) {
        // Price and role level go as strings: a float price of 6 becomes "6.0" and level 30
        // becomes "30". The order ID is the game's own, passed on unchanged.
        MeldelinSdkApi.sdkPay(String.valueOf(payParams.getPrice()), payParams.getServerName(), payParams.getServerID(),
                payParams.getRoleName(), payParams.getRoleID(), String.valueOf(payParams.getRoleLevel()),
                payParams.getProductName(), payParams.getProductID(), payParams.getOrderID(),
                payParams.getExtension(), payParams.getPayNotifyUrl());
    }
}
