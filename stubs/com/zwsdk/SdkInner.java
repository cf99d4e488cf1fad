// Stand-in for the downloaded plugin com.zwsdk.SdkInner (outside code: the maker's sign-in, billing and
// game-server side): keeps one account per device, answers through the listeners it was handed, logs each call.
package com.zwsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.meldelin.core.interfaces.UnionCallBack;
import com.meldelin.plugin_common_classes.PayParam;
import com.meldelin.plugin_common_classes.callback.ZwExitCallback;
import com.meldelin.plugin_common_classes.listener.ChannelListener;
import com.meldelin.plugin_common_classes.protocol.IReportProtocol;
import com.meldelin.plugin_common_classes.protocol.ISdkProtocol;
import com.meldelin.plugin_core.utils.SDKTools;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

/**
 * Static plugin entry points that MeldelinSdkApi and ReportProxyImpl reach by reflection. The account
 * uid lives in the stand-in's own preferences "zwsdk_account"; each login opens a new session token.
 * Billing answers unpaid unless a test calls setPaid(true). There is no real-name service: a
 * logged-in account counts as 18 years old.
 */
public class SdkInner {
    /** onResult code: the order was not paid. */
    public static final int CODE_PAY_UNPAID = -30;
    /** onResult code: pay was asked before login. */
    public static final int CODE_NOT_LOGGED_IN = -40;
    private static final String TAG = "SdkInner";

    private static ISdkProtocol sdkProtocol;
    private static IReportProtocol reportProtocol;
    private static ChannelListener listener;
    private static UnionCallBack logoutCallBack;
    private static Activity activity;
    private static String channel;
    private static String packageName;
    private static String gameUrl;
    private static String uid;
    private static String sid;
    private static String[] role;
    private static boolean inited;
    private static boolean paid;

    public static void registerSdkProtocol(ISdkProtocol sdk, IReportProtocol report) {
        Log.i(TAG, "registerSdkProtocol " + sdk + " " + report);
        sdkProtocol = sdk;
        reportProtocol = report;
    }

    public static void setLogoutCallBack(UnionCallBack callBack) {
        logoutCallBack = callBack;
    }

    public static void setSdkListener(ChannelListener channelListener) {
        listener = channelListener;
    }

    public static void setChannelID(Activity act, String channelID) {
        Log.i(TAG, "setChannelID " + channelID);
        activity = act;
        channel = channelID;
    }

    public static void setPackageName(String name) {
        Log.i(TAG, "setPackageName " + name);
        packageName = name;
    }

    /** Only tests call this; billing is unpaid by default. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void sdkInit(Activity act, String appid, String appkey) {
        Log.i(TAG, "sdkInit appid=" + appid);
        activity = act;
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)) {
            listener.onInit(-1, "appid or appkey is empty");
            return;
        }
        gameUrl = SDKTools.getMetaData(act, "zw_game_url");
        inited = true;
        if (reportProtocol != null) {
            reportProtocol.init(act, SDKTools.getMetaData(act, "channel_name"), channel);
        }
        listener.onInit(0, "");
    }

    public static void sdkLogin() {
        sdkLogin(null);
    }

    public static void sdkLogin(String customData) {
        Log.i(TAG, "sdkLogin " + customData);
        if (!inited) {
            Log.w(TAG, "sdkLogin before sdkInit: ignored");
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences("zwsdk_account", Context.MODE_PRIVATE);
        uid = sp.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(System.currentTimeMillis() / 1000 * 1000 + new Random().nextInt(1000));
            sp.edit().putString("uid", uid).apply();
            if (reportProtocol != null) {
                reportProtocol.register(activity);
            }
        } else if (reportProtocol != null) {
            reportProtocol.login(activity);
        }
        sid = UUID.randomUUID().toString().replace("-", "");
        try {
            JSONObject data = new JSONObject().put("uid", uid).put("sid", sid);
            listener.onLoginResult(new JSONObject().put("data", data).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void sdkSwitch() {
        Log.i(TAG, "sdkSwitch");
        sdkLogout();
        sdkLogin();
    }

    public static void sdkLogout() {
        Log.i(TAG, "sdkLogout uid=" + uid);
        uid = null;
        sid = null;
        logoutCallBack.onSuccess("");
    }

    public static void sdkSubExtraData(String type, String serverID, String serverName, String roleID, String roleName,
                                       String roleLV, String payLevel, String extendstr, String roleCTime, String roleZsLevel) {
        role = new String[]{type, serverID, serverName, roleID, roleName, roleLV, payLevel, extendstr, roleCTime, roleZsLevel};
        Log.i(TAG, "sdkSubExtraData " + Arrays.toString(role));
        if (reportProtocol == null) {
            return;
        }
        if ("2".equals(type)) {
            reportProtocol.createRole(type, serverID, serverName, roleID, roleName, roleLV, payLevel, extendstr);
        } else if ("4".equals(type)) {
            reportProtocol.levelUplevelUp(type, serverID, serverName, roleID, roleName, roleLV, payLevel, extendstr);
        }
    }

    public static void sdkPay(String price, String serverName, String serverID, String roleName, String roleID,
                              String roleLevel, String goodsName, String goodsID, String cpOrder, String extendstr,
                              String payurl) {
        Log.i(TAG, "sdkPay price=" + price + " goods=" + goodsID + "/" + goodsName + " cpOrder=" + cpOrder
                + " server=" + serverID + " role=" + roleID + " payurl=" + payurl + " uid=" + uid + " paid=" + paid);
        if (sid == null) {
            listener.onResult(CODE_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (!paid) {
            listener.onResult(CODE_PAY_UNPAID, "order " + cpOrder + " is unpaid");
            return;
        }
        if (reportProtocol != null) {
            reportProtocol.pay(new PayParam(price, goodsName, goodsID), activity);
        }
        listener.onPaySuccess(cpOrder);
    }

    public static void sdkExit(Activity act, ZwExitCallback callback) {
        Log.i(TAG, "sdkExit");
        if (reportProtocol != null) {
            reportProtocol.exit();
        }
        callback.onExit();
    }

    public static void sdkonResume() {
        Log.i(TAG, "sdkonResume");
        if (reportProtocol != null) {
            reportProtocol.onResume(activity);
        }
    }

    public static void sdkonPause() {
        Log.i(TAG, "sdkonPause");
        if (reportProtocol != null) {
            reportProtocol.onPause(activity);
        }
    }

    public static void sdkonActivityResult(Integer requestCode, Integer resultCode, Intent data) {
        Log.i(TAG, "sdkonActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public static void sdkonStart() {
        Log.i(TAG, "sdkonStart");
    }

    public static void sdkonNewIntent(Intent intent) {
        Log.i(TAG, "sdkonNewIntent " + intent);
    }

    public static void sdkonStop() {
        Log.i(TAG, "sdkonStop");
    }

    public static void sdkonDestroy() {
        Log.i(TAG, "sdkonDestroy");
    }

    public static void sdkonRestart() {
        Log.i(TAG, "sdkonRestart");
    }

    public static void sdkonConfigurationChanged(Configuration config) {
        Log.i(TAG, "sdkonConfigurationChanged " + config);
    }

    public static void sdkOnRequestPermissionsResult() {
        Log.i(TAG, "sdkOnRequestPermissionsResult");
    }

    public static void sdkOnCpLoginRsp(String loginRsp) {
        Log.i(TAG, "sdkOnCpLoginRsp " + loginRsp);
    }

    public static void setTtId(String iId, String dId, String ssId) {
        Log.i(TAG, "setTtId iId=" + iId + " dId=" + dId + " ssId=" + ssId);
    }

    /** 18 for a logged-in account (no real-name service here), 0 when nobody is logged in. */
    public static int getTrueNameAge() {
        return sid == null ? 0 : 18;
    }

    public static String getGameUrl() {
        return gameUrl;
    }

    public static String getUid() {
        return uid;
    }
}
