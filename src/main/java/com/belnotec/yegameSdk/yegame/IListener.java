package com.belnotec.yegameSdk.yegame;

import com.belnotec.yegameSdk.yegame.verify.SDKToken;

/**
 * 回到CP接口
 */
public interface IListener {
    /**
     * 所有SDK不需要CP处理的回调都通过这个接口
     * @param errno 错误码
     * @param errmsg 错误信息
     */
    void onResult(int errno, String errmsg);
    /**
     * 初始化回调
     */
    void onInit();
    /**
     * 登录回调
     */
    void onLoginResult(SDKToken token);
    /**
     * 支付回调
     */
    void onPayResult(String msg);
    /**
     * 登出回调
     */
    void onLogout();
    /**
     * 退出回调
     */
    void onExit();

    /**
     * Reports a real-name verification outcome plus a type code.
     */
    void onIDVerification(boolean isOK, int type);
}
