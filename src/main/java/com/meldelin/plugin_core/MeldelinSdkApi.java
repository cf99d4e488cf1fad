/*
 * Forwards a game's SDK calls, by reflection, to static methods of com.zwsdk.SdkInner, a class
 * looked up by name through mDexClassLoader. Most public methods follow one pattern: look up the
 * class, find the method with the same name and parameter types, invoke it with a null receiver,
 * and catch every exception. The expected order is init, which stores the context and asks
 * PluginUpdateManager to load the plugin APK; then setDexClassLoader and onApplicationCreate; then
 * sdkInit, which registers the proxies, sets the channel, checks for updates and, after the
 * agreement step, calls the plugin's own sdkInit. Public static fields keep the app id, key,
 * channel, context and loader for the life of the process.
 */
package com.meldelin.plugin_core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.meldelin.core.interfaces.UnionCallBack;
import com.meldelin.plugin_common_classes.callback.ZwExitCallback;
import com.meldelin.plugin_common_classes.listener.ChannelListener;
import com.meldelin.plugin_common_classes.protocol.IReportProtocol;
import com.meldelin.plugin_common_classes.protocol.ISdkProtocol;
import com.meldelin.plugin_core.agreement.AgreementManager;
import com.meldelin.plugin_core.agreement.PermissionActivity;
import com.meldelin.plugin_core.agreement.ZwAgrementCallback;
import com.meldelin.plugin_core.common.DeviceInfo;
import com.meldelin.plugin_core.listener.OaidInitCallBack;
import com.meldelin.plugin_core.plugin_update.PluginUpdateManager;
import com.meldelin.plugin_core.proxy.ProxyImpl;
import com.meldelin.plugin_core.proxy.ReportProxyImpl;
import com.meldelin.plugin_core.proxy.UmengProxyImpl;
import com.meldelin.plugin_core.service.BackupUrlHelper;
import com.meldelin.plugin_core.service.HostService;
import com.meldelin.plugin_core.ui.ForceUpdateDialog;
import com.meldelin.plugin_core.utils.ApkUtils;
import com.meldelin.plugin_core.utils.ChannelUtils;
import com.meldelin.plugin_core.utils.LogUtil;
import com.meldelin.plugin_core.utils.PreferenceUtil;
import com.meldelin.plugin_core.utils.SDKTools;
import com.meldelin.plugin_core.utils.SimulatorUtils;

import java.lang.reflect.Method;

import dalvik.system.DexClassLoader;

public class MeldelinSdkApi {

    /**
     * Created fresh in each sdkInit call and handed to the plugin as its ISdkProtocol; it is null
     * before sdkInit runs.
     */
    public static ProxyImpl mProxyImpl;
    /**
     * Stored by sdkInit before the agreement step, because showUserAgrement sends it with
     * mChannelId when it requests the agreement URL.
     */
    public static String mAppid;
    public static String mAppKey;

    /**
     * Created only in onApplicationCreate. If that has not run before sdkInit, the plugin is
     * registered with a null report protocol, and permission results skip reporting.
     */
    private static IReportProtocol mReportProtocol;
    public static Context mContext;
    /**
     * Read in the checkUpdate success callback in sdkInit. Any value other than the two handled
     * cases does nothing there.
     */
    public static int mUpdateType;//升级类型 1-文件，2-APP
    /**
     * Guarded methods skip their call when this is null. The unguarded ones pass null to
     * Class.forName, which then searches the bootstrap loader, fails to find SdkInner, and ends in
     * their catch block.
     */
    public static DexClassLoader mDexClassLoader;
    /**
     * Written only on the path in showUserAgrement that opens a screen. The early-agree paths
     * leave any earlier value in place.
     */
    public static ZwAgrementCallback mZwAgrementCallback;
    /**
     * mUDID and mOaid start as empty strings and are not written in this class. mChannelId is
     * filled by sdkInit.
     */
    public static String mUDID = "";
    public static String mOaid = "";
    public static String mChannelId = "";

    /**
     * 主sdk初始化
     *
     * @param context
     */
    public static void init(Context context) {
        LogUtil.d("plugin init start time:" + System.currentTimeMillis());
        // Until setDexClassLoader supplies a loader, every reflective call below finds no class,
        // so the plugin is unreachable right after this method returns.
        mContext = context;
        PluginUpdateManager.loadPluginApk(context);
    }

    public static void setDexClassLoader(DexClassLoader dexClassLoader) {
        mDexClassLoader = dexClassLoader;
    }

    /**
     * Hands the host-side implementations to the plugin. invoke with a null receiver works only
     * because the target method is static.
     */
    private static void registerSdkProtocol(ISdkProtocol iSdkProtocol, IReportProtocol iReportProtocol) {
        try {
            // Passing true for initialize runs SdkInner's static initializers the first time it is
            // looked up through this loader.
            Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
            Method method = clazz.getMethod("registerSdkProtocol", ISdkProtocol.class, IReportProtocol.class);
            method.invoke(null, iSdkProtocol, iReportProtocol);
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }


    /**
     * This method is not guarded against a null loader, so calling it before setDexClassLoader
     * only prints and crash-logs a ClassNotFoundException.
     */
    public static void setLogoutCallBack(UnionCallBack callBack) {
        try {
            Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
            Method method = clazz.getMethod("setLogoutCallBack", UnionCallBack.class);
            method.invoke(null, callBack);
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }

    public static void sdkInit(final Activity activity, String appid, String appkey) {

        // Registration happens before any other plugin call in this method, so the plugin receives
        // the new proxy before setChannelID and sdkInit.
        mProxyImpl = new ProxyImpl();
        registerSdkProtocol(mProxyImpl, mReportProtocol);
        mAppid = appid;
        mAppKey = appkey;
        // The resolved channel is kept in three places: mChannelId, the "yy_channelID" preference
        // and the plugin through setChannelID.
        String channelID = ChannelUtils.getFinalChannel(activity);
        mChannelId = channelID;
        PreferenceUtil.putString(activity, "yy_channelID", mChannelId);
        setChannelID(activity, channelID);
        SDKTools.checkEmulator(activity);
        new BackupUrlHelper().requestBackupUrl();
        //检查更新
        PluginUpdateManager.checkUpdate(activity, new UnionCallBack() {
            @Override
            public void onSuccess(Object data) {
                //1-文件，2-APP
                switch (mUpdateType) {
                    case 1://重启
                        ApkUtils.relaunchApp(activity);
                        break;
                    case 2://强制更新弹窗
                        new ForceUpdateDialog(activity).show();
                        break;
                }
            }

            // Update failures are ignored, and initialization continues the same way.
            @Override
            public void onFailure(String error) {

            }
        });

        // The flag defaults to true, so a first run goes through the agreement step. The plugin's
        // sdkInit is reached only through onAgree, and a refusal leaves the plugin uninitialized.
        if (PreferenceUtil.getBoolean(activity, "zw_request_agreement", true)) {
            showUserAgrement(activity, new ZwAgrementCallback() {
                @Override
                public void onAgree() {
                    pluginInit(activity, appid, appkey);
                }

                @Override
                public void onDisAgree() {

                }
            });
        } else {
            pluginInit(activity, appid, appkey);
        }
    }

    /**
     * Prepares DeviceInfo before the plugin starts. Unlike most methods here, its failures are
     * only printed and are not sent to crashLog.
     */
    private static void pluginInit(final Activity activity, String appid, String appkey) {

        DeviceInfo.getInstance().init(activity);
        //调用插件
        try {
            Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
            Method method = clazz.getMethod("sdkInit", Activity.class, String.class, String.class);
            method.invoke(null, activity, appid, appkey);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Called by sdkInit right after the channel is resolved. Public callers can push a different
     * channel, but that does not update mChannelId or the stored preference.
     */
    public static void setChannelID(final Activity activity, String channelID) {
        try {
            LogUtil.d("setChannelID");
            Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
            Method method = clazz.getMethod("setChannelID", Activity.class, String.class);
            method.invoke(null, activity, channelID);
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }

    /**
     * Passes the name straight to the plugin, with no null-loader guard.
     */
    public static void setPackageName(String packageName) {
        try {
            LogUtil.d("setPackageName");
            Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
            Method method = clazz.getMethod("setPackageName", String.class);
            method.invoke(null, packageName);
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }

    /**
     * Must run before sdkInit, so that registerSdkProtocol hands over a non-null report protocol
     * and sdkOnRequestPermissionsResult can report.
     */
    public static void onApplicationCreate(Application context) {
        LogUtil.d("onApplicationCreate");
        mReportProtocol = new ReportProxyImpl();
        mReportProtocol.applicationInit(context);
        LogUtil.d("zwhost onApplicationCreate");
    }

    /**
     * 用户登录
     */
    public static void sdkLogin() {
        Log.i("gameSDK", "sdkLogin");
        try {
            // The null check drops the call silently when no plugin loader exists, instead of
            // raising a lookup failure.
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("sdkLogin");
                method.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }


    /**
     * The listener goes to the plugin only when a loader exists. If it is set too early, it is
     * lost without any error.
     */
    public static void setSdkListener(ChannelListener channelListener) {
        Log.i("gameSDK", "setSdkListener");
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("setSdkListener", ChannelListener.class);
                method.invoke(null, channelListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }


    /**
     * Resolves the plugin's sdkLogin(String) overload, separate from the no-argument version
     * above.
     */
    public static void sdkLogin(String customData) {
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("sdkLogin", String.class);
                method.invoke(null, customData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }


    /**
     * Account switching is forwarded unchanged. Like every guarded forward here, it does nothing
     * before a loader is set.
     */
    public static void sdkSwitch() {
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("sdkSwitch");
                method.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }


    /**
     * Logout is forwarded to the plugin. setLogoutCallBack is the separate route for the plugin to
     * report a logout back.
     */
    public static void sdkLogout() {
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("sdkLogout");
                method.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }


    /**
     * The ten String parameters are passed in the order declared here. Any difference in count or
     * type from the plugin's signature raises NoSuchMethodException, which is caught and
     * crash-logged.
     */
    public static void sdkSubExtraData(String type, String serverID, String serverName, String roleID,
                                       String roleName, String roleLV, String payLevel, String extendstr, String roleCTime, String roleZsLevel) {
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("sdkSubExtraData", String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class);
                method.invoke(null, type, serverID, serverName, roleID, roleName, roleLV, payLevel, extendstr, roleCTime, roleZsLevel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }


    /**
     * Takes eleven Strings, including price and payurl, in this exact order. The plugin signature
     * must match position by position, because every parameter has the same type and a swap would
     * go unnoticed.
     */
    public static void sdkPay(String price, String serverName, String serverID, String roleName, String roleID, String roleLevel, String goodsName, String goodsID, String cpOrder, String extendstr, String payurl) {
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("sdkPay", String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class);
                method.invoke(null, price, serverName, serverID, roleName, roleID, roleLevel, goodsName, goodsID, cpOrder, extendstr, payurl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }


    /**
     * The lookup uses Integer.class, and invoke autoboxes the int arguments. The plugin method
     * must therefore declare Integer parameters; int parameters would not be found.
     */
    public static void sdkonActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("sdkonActivityResult", Integer.class, Integer.class, Intent.class);
                method.invoke(null, requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }


    /**
     * This and the forwards down to sdkonConfigurationChanged each map one Activity lifecycle
     * callback onto the same-named plugin method, with no extra logic.
     */
    public static void sdkonStart() {
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("sdkonStart");
                method.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }


    /**
     * Logs under the "gameSDK" tag before forwarding, so pause events show up in logcat even when
     * no plugin is loaded.
     */
    public static void sdkonPause() {
        Log.i("gameSDK", "host=>sdkonPause");
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("sdkonPause");
                method.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }


    /**
     * Forwards resume only when the loader is set.
     */
    public static void sdkonResume() {
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("sdkonResume");
                method.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }


    /**
     * The new Intent is passed as is.
     */
    public static void sdkonNewIntent(Intent newIntent) {
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("sdkonNewIntent", Intent.class);
                method.invoke(null, newIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }


    /**
     * Forwards stop only when the loader is set.
     */
    public static void sdkonStop() {
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("sdkonStop");
                method.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }


    /**
     * Forwards destroy. The static fields are not cleared, so values survive into a later Activity
     * in the same process.
     */
    public static void sdkonDestroy() {
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("sdkonDestroy");
                method.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }


    /**
     * Forwards restart only when the loader is set.
     */
    public static void sdkonRestart() {
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("sdkonRestart");
                method.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }


    /**
     * Forwards the new Configuration object unchanged.
     */
    public static void sdkonConfigurationChanged(Configuration configNew) {
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("sdkonConfigurationChanged", Configuration.class);
                method.invoke(null, configNew);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }


    /**
     * The report protocol sees every result first. Code 200 then goes to AgreementManager to show
     * the next agreement dialog. Any other code calls the plugin's no-argument method, so the
     * code, permissions and grants are not passed on.
     */
    public static void sdkOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i("onRequestPermissionsResult controlCenter");
        if (mReportProtocol != null) {
            mReportProtocol.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        //协议流程的权限申请
        if (requestCode == 200) {
            AgreementManager.getInstance().showNextRequestDialog();
        } else {
            try {
                if (mDexClassLoader != null) {
                    Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                    Method method = clazz.getMethod("sdkOnRequestPermissionsResult");
                    method.invoke(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                UmengProxyImpl.newInstance().crashLog(e);
            }
        }
    }

    /**
     * When no loader is set, nothing is invoked, so the callback is never called.
     */
    public static void sdkExit(Activity activity, ZwExitCallback callback) {

        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("sdkExit", Activity.class, ZwExitCallback.class);
                method.invoke(null, activity, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }

    /**
     * Any non-empty "yy_OAID_NOT_INIT" meta-data value, simulator result or matching manufacturer
     * calls callBack.onInit at once. Otherwise OaidInit.init receives the callback.
     */
    public static void initOaid(final Context context, final OaidInitCallBack callBack) {
        String notInit = SDKTools.getMetaData(context, "yy_OAID_NOT_INIT");
        // Compared case-sensitively with "samsung", so a manufacturer string such as "Samsung"
        // would still go to OaidInit.
        String phoneName = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(notInit)) {
            callBack.onInit();
            return;
        }
        //模拟器和三星设备不获取oaid
        if (SimulatorUtils.checkSimulator(context) || phoneName.equals("samsung")) {
            callBack.onInit();
        } else {
            OaidInit.init(context, callBack);
        }
    }

    //CP登录结果回调
    public static void sdkOnCpLoginRsp(String loginRsp) {
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("sdkOnCpLoginRsp", String.class);
                method.invoke(null, loginRsp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
    }

    /**
     * Casting the Object result to int unboxes an Integer. A null result raises
     * NullPointerException, which falls to the catch. With no loader or on any failure, the method
     * returns 18.
     */
    public static int getTrueNameAge() {
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("getTrueNameAge");
                final int age = (int) method.invoke(null);
                LogUtil.d("实名111 " + age);
                return age;
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
            LogUtil.d("实名111222");
        }
        return 18;
    }

    //meldelin 协议弹窗
    public static void showUserAgrement(Context context, ZwAgrementCallback callback) {

        Log.d("gameSDK", "zw showUserAgrement");
        // The stored "xieyistate" is consulted only when the network is available. A value of 0
        // agrees without showing any UI.
        if (SDKTools.isNetworkAvailable(context)) {
            new HostService(context).getAgreementUrl(context, mAppid, mChannelId);

            if (PreferenceUtil.getInt(context, "xieyistate") == 0) {
                callback.onAgree();
                return;
            }
        }

        //本地配置屏蔽隐私协议时直接同意
        if (!TextUtils.isEmpty(SDKTools.getMetaData(context, "local_privacy_switch_block"))) {
            callback.onAgree();
            return;
        }

        // Repeats the check in sdkInit, so direct callers also skip the UI when the flag is false.
        if (!PreferenceUtil.getBoolean(context, "zw_request_agreement", true)) {
            callback.onAgree();
            return;
        }

        mZwAgrementCallback = callback;
        String showPermissionActivity = SDKTools.getMetaData(context, "showPermissionActivity");
        // Only the exact string "true" opens PermissionActivity. The intent carries no callback,
        // so on that path the callback is kept only in mZwAgrementCallback.
        if (!TextUtils.isEmpty(showPermissionActivity) && showPermissionActivity.equals("true")) {
            //权限页面
            Intent intent = new Intent(context, PermissionActivity.class);
            context.startActivity(intent);
        } else {
            //协议页面
            AgreementManager.getInstance().showAgreement(context, callback);
        }
    }

    /**
     * Returns null when there is no loader or the call fails, and the plugin's value otherwise.
     */
    public static String getGameUrl() {
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("getGameUrl");
                String gameUrl = (String) method.invoke(null);
                LogUtil.d("gameUrl " + gameUrl);
                return gameUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
        return null;
    }

    /**
     * Calls the plugin's getUid. It returns null when there is no loader or on failure, so callers
     * cannot tell a missing plugin from a user id that is actually null.
     */
    public static String getUserID() {
        try {
            if (mDexClassLoader != null) {
                Class clazz = Class.forName("com.zwsdk.SdkInner", true, mDexClassLoader);
                Method method = clazz.getMethod("getUid");
                String uid = (String) method.invoke(null);
                LogUtil.d("getUid " + uid);
                return uid;

            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
        }
        return null;
    }
}
