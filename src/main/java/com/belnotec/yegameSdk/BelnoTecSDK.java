/*
 * Game code calls this single entry point for initialization, login, payment, sharing and account
 * actions. Nearly every method forwards its arguments unchanged to the Comm singleton, which is
 * fetched once in the constructor and held in `sdk`. Some methods log a "cp click" line first. The
 * host activity's lifecycle, activity-result and permission-result callbacks are relayed through
 * the sdkon* methods. Only showUserAgrement and getTrueNameAge bypass Comm and call the chinaSDK
 * singleton directly.
 */
package com.belnotec.yegameSdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.meldelin.plugin_core.utils.SDKTools;
import com.belnotec.yegameSdk.yegame.ZW2UserAgrementCallback;
import com.belnotec.yegameSdk.yegame.base.Comm;
import com.belnotec.yegameSdk.yegame.chinaSDK;
import com.meldelin.plugin_core.utils.LogUtil;
import com.belnotec.yegameSdk.yegame.param.OrderParams;
import com.belnotec.yegameSdk.yegame.param.PayParams;
import com.belnotec.yegameSdk.yegame.param.ShareParams;
import com.belnotec.yegameSdk.yegame.param.UserExtraData;

/**
 * SDK接口层
 * sdk接口的公有类
 */
public class BelnoTecSDK {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static BelnoTecSDK instance;
    /**
     * All wd* forwarding in this class goes to this one Comm object, captured at construction.
     */
    private Comm sdk;

    private BelnoTecSDK() {
        sdk = Comm.getInstance();
    }

    /**
     * The first call runs the private constructor, which pulls Comm.getInstance(); later calls
     * skip that and reuse the stored object.
     */
    public static BelnoTecSDK getInstance() {
        if (instance == null) {
            instance = new BelnoTecSDK();
        }
        return instance;
    }

    /**
     * Explicit-parameter variant: the agreement flag and both keys reach wdInital without any
     * emptiness check, unlike the manifest-based overload below.
     */
    public void sdkInit(Activity activity, Boolean showSDKZWAgreement, String masterID, String mergeAppKey) {
        LogUtil.i("cp click sdkInit");
        sdk.wdInital(activity,showSDKZWAgreement,masterID,mergeAppKey);
    }

    /**
     * Reads YY_APPID and YY_APPKEY from the app's manifest meta-data through SDKTools instead of
     * taking them as arguments.
     */
    public void sdkInit(Activity activity) {
        LogUtil.i("cp click sdkInit");
        String masterID = SDKTools.getMetaData(activity, "YY_APPID");
        String mergeAppKey = SDKTools.getMetaData(activity, "YY_APPKEY");
        // TextUtils.isEmpty is true for null or "", so a missing meta-data entry shows a toast and
        // returns without calling wdInital, leaving Comm uninitialized.
        if (TextUtils.isEmpty(masterID) || TextUtils.isEmpty(mergeAppKey)) {//参数错误。请检查
            Toast.makeText(activity, "参数配置错误，请检查纠正", Toast.LENGTH_SHORT).show();
            return;
        }
        // This overload always passes true for showSDKZWAgreement; use the four-argument sdkInit
        // to pass false.
        sdk.wdInital(activity,true, masterID, mergeAppKey);
    }

    public void setSdkListener(BelnoTecListener sdkListener) {
        sdk.wdSetSdkListener(sdkListener);
    }

    public void sdkLogin() {
        LogUtil.i("cp click sdkLogin");
        sdk.wdLogin();
    }

    /**
     * Same forwarding as sdkLogin() but routes to the custom-text login and writes no log line.
     */
    public void sdkLogin(String customText) {
        sdk.wdLogin(customText);
    }

    //实名注册
    public void sdkRealName() { sdk.wdRealName(); }

    //礼包码
    public void sdkPostGiftCode(String giftCode) { sdk.wdPostGiftCode(giftCode); }

    //查询防沉迷
    public void sdkQueryAntiAddiction() { sdk.wdQueryAntiAddiction(); }

    public void sdkSwitch() {
        LogUtil.i("cp click sdkSwitch");
        sdk.wdSwitchLogin();
    }

    public void sdkLogout() {
        LogUtil.i("cp click sdkLogout");
        sdk.wdLogout();
    }

    public void sdkSubmit(UserExtraData data) {
        LogUtil.i("cp click sdkSubmit");
        sdk.wdSubmitExtraData(data);
    }

    public void sdkRunOnMainThread(Runnable runnable) {
        sdk.wdRunOnMainThread(runnable);
    }

    public void sdkShare(ShareParams params) {
        sdk.wdShare(params);
    }

    /**
     * The getOrder flag is passed through unchanged to chinaSDK.pay.
     */
    public void sdkPay(PayParams params, boolean getOrder) {
        LogUtil.i("cp click sdkPay");
        sdk.wdPay(params, getOrder);
    }

    /**
     * Returns whatever string Comm.wdOrder produces, with no null handling here.
     */
    public String sdkOrder(OrderParams params) {
       return sdk.wdOrder(params);
    }

    public void sdkGetChannelVersion() {

    }

    //onActivityResult
    public void sdkonActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must call this from its own onActivityResult so Comm receives the
        // result; the same applies to the lifecycle relays below.
        sdk.wdonActivityResult(requestCode, resultCode, data);
    }

    //onStart
    public void sdkonStart() {
        sdk.wdonStart();
    }

    //onPause
    public void sdkonPause() {
        sdk.wdonPause();
    }

    //onResume
    public void sdkonResume() {
        sdk.wdonResume();
    }

    //onNewIntent
    public void sdkonNewIntent(Intent intent) {
        sdk.wdonNewIntent(intent);
    }

    //onstop
    public void sdkonStop() {
        sdk.wdonStop();
    }

    //ondestory
    public void sdkonDestroy() {
        sdk.wdonDestroy();
    }

    //onRestart
    public void sdkonRestart() {
        sdk.wdonRestart();
    }

    public boolean sdkIsSupportExit() {
        return sdk.wdIsSupportExit();
    }

    public void sdkExit() {
        sdk.wdExit();
    }

    /**
     * Same forwarding as sdkonRequestPermissionsResult; both names reach
     * wdOnRequestPermissionsResult with identical arguments.
     */
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        sdk.wdOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void sdkonRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        sdk.wdOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //sdk登录信息给中网
    public void onCpLoginRsp(String result){
        sdk.wdOnCpLoginRsp(result);
    }

    //用户协议
    public void showUserAgrement(Activity activity, ZW2UserAgrementCallback zw2UserAgrementCallback){
        // Skips Comm and calls the chinaSDK singleton directly, so the callback is handed straight
        // to chinaSDK.
        chinaSDK.getInstance().showUserAgrement(activity,zw2UserAgrementCallback);
    }

    //查询是否实名
    public int getTrueNameAge() {return chinaSDK.getInstance().getTrueNameAge();}
}
