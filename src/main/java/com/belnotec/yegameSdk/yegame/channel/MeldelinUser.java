/*
 * PluginFactory builds this as the user plugin, and its constructor does all the wiring. It
 * registers an activity callback that maps the game's lifecycle to MeldelinSdkApi, a channel
 * listener that turns init, login, pay, result and ID-check events into chinaSDK calls, and a
 * logout callback. It then reads the OAID and starts the channel; the merge app ID and key are
 * read from chinaSDK only when the OAID answer arrives. The other methods pass user calls to
 * MeldelinSdkApi, turning numbers into strings where it expects them, and three of them only log.
 */
package com.belnotec.yegameSdk.yegame.channel;

import android.app.Activity;
import android.content.Intent;

import com.belnotec.yegameSdk.yegame.IActivityCallback;
import com.belnotec.yegameSdk.yegame.IUser;
import com.belnotec.yegameSdk.yegame.chinaSDK;
import com.belnotec.yegameSdk.yegame.param.UserExtraData;
import com.meldelin.core.interfaces.UnionCallBack;
import com.meldelin.plugin_common_classes.listener.ChannelListener;
import com.meldelin.plugin_core.MeldelinSdkApi;
import com.meldelin.plugin_core.utils.LogUtil;

/**
 * The user plugin of the Meldelin channel: hooks the game activity's lifecycle and the channel's
 * results into chinaSDK, reads the OAID, starts the channel, and hands the user calls to
 * MeldelinSdkApi.
 */
public class MeldelinUser implements IUser {

    /**
     * Kept for exit, which hands it to MeldelinSdkApi.sdkExit. The constructor's lambdas capture
     * the parameter of the same name.
     */
    private final Activity activity;

    public MeldelinUser(Activity activity) {
        this.activity = activity;
        // This is registered as soon as PluginFactory builds the plugin, so lifecycle events from
        // then on reach the channel.
        chinaSDK.getInstance().setActivityCallback(new IActivityCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                MeldelinSdkApi.sdkonActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onCreate(Activity activity) {
                LogUtil.d("channel onCreate: nothing to forward");
            }

            @Override
            public void onCreate() {
                LogUtil.d("channel onCreate: nothing to forward");
            }

            @Override
            public void onStart() {
                MeldelinSdkApi.sdkonStart();
            }

            @Override
            public void onPause() {
                MeldelinSdkApi.sdkonPause();
            }

            @Override
            public void onResume() {
                MeldelinSdkApi.sdkonResume();
            }

            @Override
            public void onNewIntent(Intent newIntent) {
                MeldelinSdkApi.sdkonNewIntent(newIntent);
            }

            @Override
            public void onStop() {
                MeldelinSdkApi.sdkonStop();
            }

            @Override
            public void onDestroy() {
                MeldelinSdkApi.sdkonDestroy();
            }

            @Override
            public void onRestart() {
                MeldelinSdkApi.sdkonRestart();
            }
        });
        MeldelinSdkApi.setSdkListener(new ChannelListener() {
            @Override
            public void onInit(int code, String msg) {
                // Code 0 means success: the channel's game URL is stored on chinaSDK before onInit
                // runs, so it is already set when init completes. Any other code is reported
                // through onResult as -10 with the channel's message, e.g. code 3 becomes
                // onResult(-10, msg).
                if (code == 0) {
                    chinaSDK.getInstance().gameUrl = MeldelinSdkApi.getGameUrl();
                    chinaSDK.getInstance().onInit();
                } else {
                    chinaSDK.getInstance().onResult(-10, msg);
                }
            }

            @Override
            public void onLoginResult(String result) {
                chinaSDK.getInstance().onLoginResult(result);
            }

            @Override
            public void onPaySuccess(String cpOrder) {
                // cpOrder is not passed on, because chinaSDK.onPayResult takes no arguments.
                chinaSDK.getInstance().onPayResult();
            }

            @Override
            public void onResult(int code, String msg) {
                chinaSDK.getInstance().onResult(code, msg);
            }

            @Override
            public void onIDVerification(boolean isAdult, int type) {
                chinaSDK.getInstance().onIDVerification(isAdult, type);
            }
        });
        MeldelinSdkApi.setLogoutCallBack(new UnionCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Only a successful channel logout reaches chinaSDK.onLogout; a failure is just
                // logged.
                chinaSDK.getInstance().onLogout();
            }

            @Override
            public void onFailure(String error) {
                LogUtil.e("logout failed: " + error);
            }
        });
        // The OAID is read first, so the ad reports that the plugin's init sets up see it. Its
        // listener may answer on another thread; sdkInit shows dialogs, so it runs on the main one.
        MeldelinSdkApi.initOaid(activity, () -> activity.runOnUiThread(() -> MeldelinSdkApi.sdkInit(activity,
                chinaSDK.getInstance().getMergeAppId(), chinaSDK.getInstance().getMergeAppKey())));
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void login() {
        MeldelinSdkApi.sdkLogin();
    }

    @Override
    public void loginCustom(String customText) {
        MeldelinSdkApi.sdkLogin(customText);
    }

    @Override
    public void realNameRegister() {
        LogUtil.d("realNameRegister: not offered by the channel");
    }

    @Override
    public void postGiftCode(String giftCode) {
        LogUtil.d("postGiftCode: not offered by the channel");
    }

    @Override
    public void queryAntiAddiction() {
        LogUtil.d("queryAntiAddiction: not offered by the channel");
    }

    @Override
    public void switchLogin() {
        MeldelinSdkApi.sdkSwitch();
    }

    @Override
    public void logout() {
        MeldelinSdkApi.sdkLogout();
    }

    @Override
    public void exit() {
        // The channel runs its exit flow on the stored activity, and chinaSDK.onExit runs only
        // when that flow calls back.
        MeldelinSdkApi.sdkExit(activity, () -> chinaSDK.getInstance().onExit());
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        // Numeric fields become strings for the channel: serverID 12 becomes "12" and roleCTime
        // 1000 becomes "1000". roleLevel and payLevel are already strings and pass as they are.
        MeldelinSdkApi.sdkSubExtraData(String.valueOf(data.getDataType()), String.valueOf(data.getServerID()),
                data.getServerName(), data.getRoleID(), data.getRoleName(), data.getRoleLevel(),
                data.getPayLevel(), data.getExtension(), String.valueOf(data.getRoleCTime()),
                String.valueOf(data.getRoleZsLevel()));
    }

    @Override
    public void onCpLoginRsp(String result) {
        MeldelinSdkApi.sdkOnCpLoginRsp(result);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // plgUser calls the same channel method directly, before any plugin exists.
        MeldelinSdkApi.sdkOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getTrueNameAge() {
        // This is the age from the channel's real-name check. plgUser answers 18 itself only when
        // no plugin was built.
        return MeldelinSdkApi.getTrueNameAge();
    }
}
