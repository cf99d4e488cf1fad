/*
 * A single facade behind the game's SDK calls. Each wd method hands its arguments unchanged to the
 * shared chinaSDK instance, except the two exit methods, which ask the plgUser singleton. The only
 * state it holds is the chinaSDK reference taken when the instance is first built. wdInital is the
 * one method that orders two steps: it stores the merge parameters, then starts chinaSDK.init.
 */
package com.belnotec.yegameSdk.yegame.base;

import android.app.Activity;
import android.content.Intent;

import com.belnotec.yegameSdk.yegame.IListener;
import com.belnotec.yegameSdk.yegame.chinaSDK;
import com.belnotec.yegameSdk.yegame.param.OrderParams;
import com.belnotec.yegameSdk.yegame.param.PayParams;
import com.belnotec.yegameSdk.yegame.param.ShareParams;
import com.belnotec.yegameSdk.yegame.param.UserExtraData;
import com.belnotec.yegameSdk.yegame.plugin.plgUser;

/**
 * What BelnoTecSDK drives: each wd* call goes to chinaSDK, exit to the user plugin.
 */
public class Comm {

    private static Comm instance;
    /**
     * This is taken once when the Comm is built, so every wd call reaches the same chinaSDK
     * singleton.
     */
    private final chinaSDK sdk = chinaSDK.getInstance();

    public static Comm getInstance() {
        if (instance == null) {
            instance = new Comm();
        }
        return instance;
    }

    /**
     * The merge appid/key are stored first, so the channel info built by init carries them.
     */
    public void wdInital(Activity activity, Boolean showSDKZWAgreement, String masterID, String key) {
        sdk.setMergeParams(masterID, key);
        sdk.init(activity, showSDKZWAgreement);
    }

    public void wdSetSdkListener(IListener listener) {
        sdk.setSDKListener(listener);
    }

    public void wdLogin() {
        sdk.login();
    }

    public void wdLogin(String customText) {
        sdk.login(customText);
    }

    public void wdRealName() {
        sdk.realName();
    }

    public void wdPostGiftCode(String giftCode) {
        sdk.postGiftCode(giftCode);
    }

    public void wdQueryAntiAddiction() {
        sdk.queryAntiAddiction();
    }

    public void wdSwitchLogin() {
        sdk.switchLogin();
    }

    public void wdLogout() {
        sdk.logout();
    }

    public void wdSubmitExtraData(UserExtraData data) {
        sdk.submitExtraData(data);
    }

    public void wdRunOnMainThread(Runnable runnable) {
        sdk.runOnMainThread(runnable);
    }

    public void wdShare(ShareParams params) {
        sdk.share(params);
    }

    public void wdPay(PayParams params, boolean getOrder) {
        sdk.pay(params, getOrder);
    }

    /**
     * The SDK's current order ID (null until one is set).
     */
    public String wdOrder(OrderParams params) {
        return sdk.getOrderID();
    }

    /**
     * The wdon* methods relay the game activity's lifecycle. On the channel side, MeldelinUser
     * registers an IActivityCallback with chinaSDK that maps each of these to a MeldelinSdkApi
     * call.
     */
    public void wdonActivityResult(int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    public void wdonStart() {
        sdk.onStart();
    }

    public void wdonPause() {
        sdk.onPause();
    }

    public void wdonResume() {
        sdk.onResume();
    }

    public void wdonNewIntent(Intent intent) {
        sdk.onNewIntent(intent);
    }

    public void wdonStop() {
        sdk.onStop();
    }

    public void wdonDestroy() {
        sdk.onDestroy();
    }

    public void wdonRestart() {
        sdk.onRestart();
    }

    /**
     * This is true only when plgUser holds a user plugin. The game can then call wdExit to run the
     * channel's exit flow, which ends in chinaSDK.onExit through MeldelinUser.exit.
     */
    public boolean wdIsSupportExit() {
        return plgUser.getInstance().isSupportExit();
    }

    /**
     * Without a user plugin, plgUser only logs an error here, so check wdIsSupportExit first.
     */
    public void wdExit() {
        plgUser.getInstance().exit();
    }

    public void wdOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * This carries the game server's answer to a login. Its channel counterpart is
     * MeldelinUser.onCpLoginRsp, which hands it to MeldelinSdkApi.sdkOnCpLoginRsp.
     */
    public void wdOnCpLoginRsp(String result) {
        sdk.onCpLoginRsp(result);
    }
}
