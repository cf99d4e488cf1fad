package com.belnotec.yegameSdk.yegame.plugin;

import com.belnotec.yegameSdk.yegame.Constants;
import com.belnotec.yegameSdk.yegame.IUser;
import com.belnotec.yegameSdk.yegame.PluginFactory;
import com.belnotec.yegameSdk.yegame.chinaSDK;
import com.belnotec.yegameSdk.yegame.param.UserExtraData;
import com.meldelin.plugin_core.MeldelinSdkApi;
import com.meldelin.plugin_core.utils.LogUtil;

/**
 * Hands the user calls to the channel's IUser plugin; without one each call is only logged.
 */
public class plgUser {

    private static plgUser instance;
    private IUser userPlugin;

    public static plgUser getInstance() {
        if (instance == null) {
            instance = new plgUser();
        }
        return instance;
    }

    /**
     * channelID is only logged.
     */
    public void init(int channelID) {
        LogUtil.d("plgUser init, channel " + channelID);
        // Until this runs, userPlugin is null: calls only log, exit is not supported and the age
        // defaults to 18.
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_USER,
                chinaSDK.getInstance().getContext());
    }

    /**
     * Logs on every refused call, so each attempt made without a plugin shows up in the log.
     */
    private boolean hasPlugin() {
        if (userPlugin == null) {
            LogUtil.e("no user plugin");
        }
        return userPlugin != null;
    }

    public void login() {
        if (hasPlugin()) {
            userPlugin.login();
        }
    }

    public void login(String customData) {
        if (hasPlugin()) {
            userPlugin.loginCustom(customData);
        }
    }

    public void switchLogin() {
        if (hasPlugin()) {
            userPlugin.switchLogin();
        }
    }

    public void logout() {
        if (hasPlugin()) {
            userPlugin.logout();
        }
    }

    public void realNameRegister() {
        if (hasPlugin()) {
            userPlugin.realNameRegister();
        }
    }

    public void submitExtraData(UserExtraData extraData) {
        if (hasPlugin()) {
            userPlugin.submitExtraData(extraData);
        }
    }

    public void postGiftCode(String code) {
        if (hasPlugin()) {
            userPlugin.postGiftCode(code);
        }
    }

    public void queryAntiAddiction() {
        if (hasPlugin()) {
            userPlugin.queryAntiAddiction();
        }
    }

    /**
     * Before init there is no user plugin yet, but the channel's agreement may be waiting for its
     * own permission requests, so the result goes straight to the channel host.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (userPlugin == null) {
            MeldelinSdkApi.sdkOnRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            userPlugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onCpLoginRsp(String result) {
        if (hasPlugin()) {
            userPlugin.onCpLoginRsp(result);
        }
    }

    /**
     * Without a plugin, 18 (adult), as the channel host answers when its plugin is missing.
     */
    public int getTrueNameAge() {
        return hasPlugin() ? userPlugin.getTrueNameAge() : 18;
    }

    public void exit() {
        // Without a plugin nothing happens, so the caller has to check isSupportExit first.
        if (hasPlugin()) {
            userPlugin.exit();
        }
    }

    /**
     * The channel's exit flow is used whenever a user plugin exists.
     */
    public boolean isSupportExit() {
        // Does not log, so querying it before init leaves no error lines.
        return userPlugin != null;
    }
}
