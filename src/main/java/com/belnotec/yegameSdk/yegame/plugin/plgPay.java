/*
 * Holds the channel's pay plugin and routes each pay to it. init builds the plugin from the
 * config's pay type, using chinaSDK's context as the activity.
 */
package com.belnotec.yegameSdk.yegame.plugin;

import com.belnotec.yegameSdk.yegame.Constants;
import com.belnotec.yegameSdk.yegame.IPay;
import com.belnotec.yegameSdk.yegame.PluginFactory;
import com.belnotec.yegameSdk.yegame.chinaSDK;
import com.belnotec.yegameSdk.yegame.param.PayParams;
import com.meldelin.plugin_core.utils.LogUtil;

/**
 * Hands pay requests to the channel's IPay plugin; without one the request is only logged.
 */
public class plgPay {

    private static plgPay instance;
    private IPay payPlugin;

    public static plgPay getInstance() {
        if (instance == null) {
            instance = new plgPay();
        }
        return instance;
    }

    /**
     * channelID is only logged. init must run before pay, or each pay is dropped with an error
     * log; calling init again builds a new plugin that replaces the old one.
     */
    public void init(int channelID) {
        LogUtil.d("plgPay init, channel " + channelID);
        // initPlugin returns null when no pay type is configured or the class cannot be built, and
        // that leaves pay in its logging branch.
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_PAY,
                chinaSDK.getInstance().getContext());
    }

    public void pay(PayParams payParams) {
        if (payPlugin == null) {
            LogUtil.e("no pay plugin");
            return;
        }
        payPlugin.pay(payParams);
    }
}
