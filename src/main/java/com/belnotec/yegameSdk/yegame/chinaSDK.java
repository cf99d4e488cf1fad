/*
 * Central singleton that a game calls to drive the channel SDK: it loads configuration, starts the
 * user and pay plugins, hands login, pay, share and account requests to them on the main thread,
 * and relays results back to a single game listener. The expected order is onAppAttachBaseContext
 * (reads SDKParams and metadata), then setMergeParams, then init with the game activity, which
 * builds the channel info locally with channel 2 and initializes plgUser and plgPay. Results come
 * back through the public on... methods: onInit sets isInited, onLoginResult and onAuthResult
 * store the token and set isLogined, and onLogout, onExit and onIDVerification clear it. Each
 * request method except submitExtraData checks isInited first, and all of those except login()
 * then show the retry dialog. Activity lifecycle events go to at most one registered
 * IActivityCallback, three of them after an 800 ms delay.
 */
package com.belnotec.yegameSdk.yegame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.meldelin.plugin_core.utils.LogUtil;
import com.belnotec.yegameSdk.yegame.param.PayParams;
import com.belnotec.yegameSdk.yegame.param.SDKParams;
import com.belnotec.yegameSdk.yegame.param.ShareParams;
import com.belnotec.yegameSdk.yegame.param.UserExtraData;
import com.belnotec.yegameSdk.yegame.plugin.plgAnalytics;
import com.belnotec.yegameSdk.yegame.plugin.plgPay;
import com.belnotec.yegameSdk.yegame.plugin.plgShare;
import com.belnotec.yegameSdk.yegame.plugin.plgUser;
import com.meldelin.plugin_core.utils.SDKTools;
import com.meldelin.plugin_core.utils.PreferenceUtil;
import com.belnotec.yegameSdk.yegame.verify.SDKToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class chinaSDK {

    /**
     * Created lazily by getInstance on first use and never replaced, so every caller shares the
     * same state below.
     */
    private static chinaSDK instance;


    /**
     * The game activity passed to init; used for dialogs, toasts, preferences and UI-thread
     * posting, so those paths need init to have run first.
     */
    private Activity mContext;

    private String sdkUserID = "0";                //sdk玩家ID
    public String userID = "0";                //sdk玩家ID
    /**
     * Holds the token only after a successful onAuthResult; it stays null before then, and
     * submitExtraData relies on isLogined guarding its use.
     */
    private SDKToken tokenData = null;                //sdk验证token数据
    private String orderID = null;
    private String orderID_bg = "";

    /**
     * Set true only by onInit and set false by onResult with code -10; the request methods check
     * it before calling any plugin.
     */
    private boolean isInited = false;
    /**
     * Set by a successful onAuthResult and cleared by onLogout, onExit and onIDVerification;
     * login() uses it to replay the stored token instead of logging in again.
     */
    private boolean isLogined = false;

    /**
     * Fixed to 2 by initChannel in the code shown here.
     */
    private int sdkChannelID = 0;//用户渠道

    private String channelInfo;//渠道信息
    private String isCheckAccountPwd = "0";
    /**
     * Shown in the reInit dialog; replaced with the network message by init and with the plugin
     * message by onResult code -10.
     */
    String errMsg = "初始化错误";
    private Bundle metaData;
    private String mergeAppId;
    private String mergeAppKey;
    private String mergeChannel;
    private SDKParams developInfo;
    private int mH5Type;
    public String packageName = "";
    public String imei = "";
    public String mUUID;
    public String gameUrl;

    private Handler mainThreadHandler;
    /**
     * At most one listener is kept (see setSDKListener), and every callback method iterates this
     * list, so with none registered, results are silently dropped.
     */
    private List<IListener> listeners = new ArrayList<IListener>();
    private List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>(1);

    /**
     * Scratch token built by onLoginResult; copied into tokenData only if onAuthResult sees it
     * marked successful.
     */
    SDKToken token;

    private chinaSDK() {
        // Bound to the main looper, so runOnMainThread always takes the handler branch once the
        // instance exists.
        mainThreadHandler = new Handler(Looper.getMainLooper());

    }

    public static chinaSDK getInstance() {
        if (instance == null) {
            instance = new chinaSDK();
        }
        return instance;
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    public String getOrderID() {
        return orderID;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public String getMergeAppId() {
        return mergeAppId;
    }

    public String getMergeAppKey() {
        return mergeAppKey;
    }

    public String getMergeChannel() {
        return mergeChannel;
    }

    public String getUUID() {
        // Returns the cached UUID set by init; before that, it creates one on each call without
        // storing it.
        if (!TextUtils.isEmpty(mUUID)) {
            return mUUID;
        }
        return SDKTools.creatUUID(mContext);
    }

    public void setMergeParams(String appid, String appKey) {
        this.mergeAppId = appid;
        this.mergeAppKey = appKey;
        // developInfo comes from onAppAttachBaseContext, so calling this earlier falls back to
        // channel "2" even when the config names another.
        if (developInfo != null && developInfo.contains("MERGE_CHANNEL")) {
            this.mergeChannel = developInfo.getString("MERGE_CHANNEL");
        } else {
            mergeChannel = "2";
        }
        LogUtil.d("MERGE_CHANNEL = " + mergeChannel);
    }

    /**
     * Reads the version from the packaged SDKParams config, unlike getSDKVersionLocal, which
     * returns the compiled constant.
     */
    public String getSDKVersionCode() {
        if (developInfo != null && developInfo.contains("SDK_VERSION_CODE")) {
            return developInfo.getString("SDK_VERSION_CODE");
        } else {
            return "";
        }
    }

    public String getSDKVersionLocal() {
        return String.valueOf(Constants.SDK_VERSION_CODE);
    }

    public boolean isSDKShowSplash() {
        if (developInfo != null && developInfo.contains("SDK_SHOW_SPLASH")) {
            // Matches "true" in any letter case; any other value, or a missing key, means no
            // splash.
            return "true".equalsIgnoreCase(developInfo.getString("SDK_SHOW_SPLASH"));
        } else {
            return false;
        }
    }

    /**
     * 设置SDK监听器，只保留第一个
     *
     * @param listener
     */
    public void setSDKListener(IListener listener) {
        // A listener already in the list, a null, or any listener after the first is ignored, so a
        // second game screen cannot replace the first listener.
        if (listeners.contains(listener)) {
            return;
        }
        if (listeners.size() == 0) {
            if (listener != null) {
                listeners.add(listener);
            }
        }
    }

    /**
     * 设置Activity的生命周期接口，只保留第一个
     *
     * @param callback
     */
    public void setActivityCallback(IActivityCallback callback) {
        // Same rule as setSDKListener: only the first non-null callback is ever stored.
        if (activityCallbacks.contains(callback)) {
            return;
        }

        if (activityCallbacks.size() == 0) {
            if (callback != null) {
                activityCallbacks.add(callback);
            }
        }
    }

    public String getSDKUserID() {
        return sdkUserID;
    }

    public String getUserID() {
        return userID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public SDKToken getUToken() {
        return tokenData;
    }

    public void onAppAttachBaseContext(Context context) {
        // Plugin info must load before getSDKParams and getMetaData read from the factory.
        PluginFactory.getInstance().loadPluginInfo(context);
        developInfo = PluginFactory.getInstance().getSDKParams(context);
        metaData = PluginFactory.getInstance().getMetaData(context);
    }

    public void init(Activity context, Boolean debug) {
        // A second, different activity calling init causes the earlier one to be finished, and the
        // SDK then binds to the new one.
        if (mContext != null && !mContext.equals(context)) {
            Log.d("MergeSDK", "Warning!Reduplicate game activity was detected.Activity will finish immediately!");
            mContext.finish();
        }
        mContext = context;
        mUUID = SDKTools.creatUUID(context);
        imei = SDKTools.getImei1(mContext);
        packageName = mContext.getPackageName();
        // Schedules the delayed onCreate lifecycle callback before initialization starts.
        onCreate(mContext);
        LogUtil.setDebugMode(context);
        // Without network, init does not start the plugins; it sets the network error text and
        // shows the retry dialog, whose retry button calls initSDK directly without checking the
        // network again.
        if (SDKTools.isNetworkAvailable(context)) {
            initSDK();
        } else {
            errMsg = "网络连接失败";
            reInit();
        }
    }

    public void initSDK() {
        Log.i("MergeSDK", "initSDK");
        initChannel();
    }

    /**
     * Regenerates the UUID, builds the channel info locally, and fixes the channel to 2 before
     * starting the user and pay plugins.
     */
    private void initChannel() {
        // Overwrites the UUID from init, so a retry from reInit also refreshes it.
        mUUID = SDKTools.creatUUID(mContext);
        // With mergeAppId "a1" and mergeAppKey "k9", data.extension becomes the string
        // {"appid":"a1","cpLoginKey":"k9"}; if setMergeParams was never called, both values are
        // concatenated as the text null.
        channelInfo = localChannelInfo();
        sdkChannelID = 2;
        initPlg(sdkChannelID);
    }

    // 本地拼装渠道信息
    private String localChannelInfo() {
        // Builds the channel payload locally instead of fetching it. The shape is {state:{code:1},
        // data:{...}}, and "extension" is itself a JSON string, so the appid and key are escaped
        // twice. Comm calls setMergeParams before init, so they carry the merge appid and key.
        return "{\"state\":{\"code\":1,\"msg\":\"\"},\"data\":{\"extension\":\"{\\\"appid\\\":\\\"" + mergeAppId
                + "\\\",\\\"cpLoginKey\\\":\\\"" + mergeAppKey
                + "\\\"}\",\"sdkChannelID\":2,\"adExtension\":\"\",\"isCheckAccountPwd\":\"0\",\"isBanSimulator\":0}}";
    }

    /**
     * Empty input means failure; otherwise state.code is read with a default of 0, which is
     * treated as failure, and state.msg is copied into errMsg so the retry dialog can show it.
     */
    private boolean isSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        try {
            JSONObject state = new JSONObject(result).optJSONObject("state");
            int code = state.optInt("code", 0);
            errMsg = state.optString("msg");
            if (code == 0) {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void reInit() {
        LogUtil.e("context:" + mContext);
        // The dialog is cancelable, so dismissing it leaves the SDK uninitialized until a later
        // request shows it again.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("错误");
        builder.setMessage("未初始化成功:" + errMsg);
        builder.setCancelable(true);
        builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                initSDK();
            }
        });
        builder.setNeutralButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Exit finishes the activity and then ends the whole process.
                mContext.finish();
                System.exit(0);
            }
        });
        builder.show();
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    private void initPlg(int sdkChannelID) {
        // plgUser is initialized before plgPay; an exception from either is only printed, so the
        // pay plugin is skipped if the user plugin throws, and isInited stays false.
        try {
            plgUser.getInstance().init(sdkChannelID);
            plgPay.getInstance().init(sdkChannelID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            // post always queues the runnable, even when already on the main thread, so the plugin
            // call runs after the caller returns.
            mainThreadHandler.post(runnable);
            return;
        }
        if (mContext != null) {
            mContext.runOnUiThread(runnable);
        }
    }

    public void login() {
        LogUtil.i("cp click login");
        // Unlike the other requests, this one returns silently before init instead of showing the
        // retry dialog.
        if (!isInited) {
            return;
        }
        if (isLogined) {
            LogUtil.i("islogined");
            // Already logged in: the stored token is reported again to the listener rather than
            // asking the plugin.
            for (IListener listener : listeners) {
                listener.onLoginResult(tokenData);
            }
            return;
        }
        // Only logs and returns, so no plugin login happens while this flag is "1".
        if ("1".equals(isCheckAccountPwd)) {
            LogUtil.d("showLoginDialog");
            return;
        }
        doLogin();
    }

    public void login(final String customData) {
        if (!isInited) {
            reInit();
            return;
        }
        // A repeat call while logged in is ignored, without reporting the stored token.
        if (isLogined) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                plgUser.getInstance().login(customData);
            }
        });
    }

    public void switchLogin() {
        if (!isInited) {
            reInit();
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                plgUser.getInstance().switchLogin();
            }
        });
    }

    private void doLogin() {
        // Resets the account-password flag so the next login() reaches the plugin again.
        isCheckAccountPwd = "0";
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                plgUser.getInstance().login();
            }
        });
    }

    public void logout() {
        if (!isInited) {
            reInit();
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                plgUser.getInstance().logout();
            }
        });
    }

    public void pay(final PayParams payParams, boolean getOrder) {
        if (!isInited) {
            reInit();
            return;
        }
        // Only logs the user ID; payment proceeds whether or not one is set.
        if (!TextUtils.isEmpty(getInstance().getUserID())) {
            LogUtil.i("chinaSDK.getInstance().getUserID():" + getInstance().getUserID());
        }
        // Payment flows switchPay, then doPlgPay, then plgPay.pay on the main thread.
        switchPay(payParams);
    }

    private void switchPay(final PayParams payParams) {
        doPlgPay(payParams);
    }

    private void doPlgPay(final PayParams payParams) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("payParams::" + payParams);
                plgPay.getInstance().pay(payParams);
            }
        });
    }

    public void realName() {
        if (!isInited) {
            reInit();
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                plgUser.getInstance().realNameRegister();
            }
        });
    }

    public void share(final ShareParams params) {
        if (!isInited) {
            reInit();
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                plgShare.getInstance().share(params);
            }
        });
    }

    public Activity getContext() {
        return mContext;
    }

    public void onResult(int code, String msg) {
        // Code -10 marks an init failure: the SDK becomes uninitialized and the message is kept
        // for the retry dialog; every code, including this one, is still passed to the listener.
        if (code == -10) {
            isInited = false;
            errMsg = msg;
            LogUtil.e("init faile!!!" + errMsg);
        }
        for (IListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    public void submitExtraData(final UserExtraData extraData) {
        // Not logged in is reported through onResult with code -40 rather than thrown.
        if (!isLogined) {
            onResult(-40, "用户未登录");
            return;
        }
        if (!TextUtils.isEmpty(getInstance().getUserID())) {
            LogUtil.i("chinaSDK.getInstance().getUserID():" + getInstance().getUserID());
        }
        // The user ID and name in the caller's data are overwritten with the values from the login
        // token.
        extraData.setUserID(tokenData.getUserID());
        extraData.setUserName(tokenData.getSdkUsername());
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                plgUser.getInstance().submitExtraData(extraData);
            }
        });
    }

    public void postGiftCode(final String code) {
        if (!isInited) {
            reInit();
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                plgUser.getInstance().postGiftCode(code);
            }
        });
    }

    public void queryAntiAddiction() {
        if (!isInited) {
            reInit();
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                plgUser.getInstance().queryAntiAddiction();
            }
        });
    }

    public void onLoginResult(final String token) {
        try {
            this.token = new SDKToken();
            // Expects {"data":{"uid":...,"sid":...}}; uid becomes the user ID and sid the bg
            // token, and any parse error is swallowed so the token is never marked successful.
            JSONObject jsonObject = new JSONObject(token);

            JSONObject data = jsonObject.getJSONObject("data");
            String uid = data.getString("uid");
            String sid = data.getString("sid");
            this.token.setSuc(true);
            this.token.setbgToken(sid);
            this.token.setUserID(uid);
        } catch (Exception e) {
        }
        // Needs mContext from init; the auth result is always handled on the UI thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onAuthResult(chinaSDK.this.token);
            }
        });
    }

    private void onAuthResult(SDKToken token) {
        if (token.isSuc()) {
            // On success, the IDs and token become the shared login state, and the user ID is
            // saved under "YYProxySdkUserID" before the listener is told.
            sdkUserID = token.getSdkUserID();
            userID = token.getUserID();
            tokenData = token;
            isLogined = true;
            PreferenceUtil.putString(mContext, "YYProxySdkUserID", userID);
            for (IListener listener : listeners) {
                LogUtil.e("logincallback to cp");
                listener.onLoginResult(token);
            }
        } else {
            // A failed login only shows a toast; the listener receives no callback.
            showToast("登录失败!");
        }
    }

    public void onLogout() {
        for (IListener listener : listeners) {
            LogUtil.e("logoutcallback to cp");
            listener.onLogout();
        }
        // The listener hears the logout before analytics and the login flags are reset.
        plgAnalytics.getInstance().logout();
        isLogined = false;
        isCheckAccountPwd = "0";
    }

    public void onInit() {
        // Marks init done before telling the listener, so requests made from inside onInit already
        // pass the isInited check.
        isInited = true;
        for (IListener listener : listeners) {
            listener.onInit();
            LogUtil.e("init success!!!");
        }
    }

    public void onPayResult() {
        showToast("充值成功");
        for (IListener listener : listeners) {
            // Reports orderID_bg, not orderID, as the paid order.
            listener.onPayResult(orderID_bg);
        }
    }

    public void onExit() {
        // Clears the login state before the listener hears about the exit.
        isLogined = false;
        LogUtil.d("游戏退出onExit");
        for (IListener listener : listeners) {
            LogUtil.d("游戏退出listeners");
            listener.onExit();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                LogUtil.e("onActivityResult");
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onCreate(final Activity activity) {
        Log.e("MergeSDK", "onCreate" + activity);
        // The no-argument Handler uses the calling thread's looper, so this must be called on a
        // thread with one; callbacks get onCreate 800 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activityCallbacks != null) {
                    for (IActivityCallback callback : activityCallbacks) {
                        LogUtil.e("onCreate");
                        callback.onCreate(activity);
                    }
                }
            }
        }, 800);
    }

    public void onCreate() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                LogUtil.e("onCreate");
                callback.onCreate();
            }
        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                LogUtil.e("onStart");
                callback.onStart();
            }
        }
    }

    public void onPause() {
        // Delayed by 800 ms like onResume, while onStop and onDestroy run at once, so a quick
        // pause then stop can reach the callback as stop then pause.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activityCallbacks != null) {
                    for (IActivityCallback callback : activityCallbacks) {
                        LogUtil.e("onPause");
                        callback.onPause();
                    }
                }
            }
        }, 800);
    }

    public void onResume() {
        // Delayed by 800 ms on the calling thread's looper, which keeps it in order with a pending
        // delayed onCreate or onPause.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activityCallbacks != null) {
                    for (IActivityCallback callback : activityCallbacks) {
                        LogUtil.e("onResume");
                        callback.onResume();
                    }
                }
            }
        }, 800);
    }

    public void onNewIntent(Intent newIntent) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                LogUtil.e("onNewIntent");
                callback.onNewIntent(newIntent);
            }

        }
    }

    public void onStop() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                LogUtil.e("onStop");
                callback.onStop();
            }
        }
    }

    public void onDestroy() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                LogUtil.e("onDestroy");
                callback.onDestroy();
            }
        }
    }

    public void onRestart() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                LogUtil.e("onRestart");
                callback.onRestart();
            }
        }
    }

    public void showToast(final String msg) {
        LogUtil.e(msg + "");
        // Before init there is no context, so the message is only logged.
        if (mContext == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        plgUser.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onCpLoginRsp(String isSucess) {
        plgUser.getInstance().onCpLoginRsp(isSucess);
    }

    public int getTrueNameAge() {
        return plgUser.getInstance().getTrueNameAge();
    }

    public void onIDVerification(boolean bAdult, int remainingTime) {
        // The age-verification result ends the logged-in state before the listener is notified.
        isLogined = false;
        LogUtil.d("onIDVerification");
        for (IListener listener : listeners) {
            LogUtil.d("onIDVerification");
            listener.onIDVerification(bAdult, remainingTime);
        }
    }

    public void showUserAgrement(Activity context, ZW2UserAgrementCallback callback) {
        // Agreement already stored in preferences means onAgree is called at once, with no dialog.
        if (PreferenceUtil.getBoolean(context, Constants.USER_AGREMENT_AGREE)) {
            callback.onAgree();
            return;
        }

        // With no application listener to show the agreement, the game proceeds as if the user
        // agreed.
        if (chinaApplication.listener != null) {
            chinaApplication.listener.showUserAgrement(context, callback, false);
        } else {
            callback.onAgree();
        }
    }

    public void onPayNotify(String data) {
    }
}
