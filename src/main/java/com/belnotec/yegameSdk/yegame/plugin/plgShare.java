package com.belnotec.yegameSdk.yegame.plugin;

import com.belnotec.yegameSdk.yegame.param.ShareParams;
import com.meldelin.plugin_core.utils.LogUtil;

/**
 * Share entry; no share plugin type is configured, so a share is only logged.
 */
public class plgShare {

    private static plgShare instance;

    public static plgShare getInstance() {
        if (instance == null) {
            instance = new plgShare();
        }
        return instance;
    }

    public void share(ShareParams params) {
        // params is ignored, and nothing is reported back to the game.
        LogUtil.e("no share plugin");
    }
}
