/*
 * Forwards game events (startup, activation, register, login, payment, page resume and pause,
 * exit) to one ad-attribution SDK, chosen by matching a platform channel string against the
 * channel-name fields. applicationInit runs first and initializes the Baidu and UC (Gism) SDKs
 * from manifest meta-data. init then stores the platform channel, user channel and udid,
 * initializes the selected SDK and ends by calling onResume. Most event methods re-read the
 * "channel_name" meta-data, which overrides mPlatformChannel when set, before dispatching. GDT
 * start reporting is coordinated through the isOnApplicationCreate and isOnResume flags shared by
 * onGDTApplication and onGDTResume.
 */
package com.meldelin.plugin_core.proxy;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.iqiyi.qilin.trans.QiLinTrans;
import com.iqiyi.qilin.trans.TransParam;
import com.kwai.monitor.log.OAIDListener;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;
import com.meldelin.plugin_common_classes.PayParam;
import com.meldelin.plugin_common_classes.protocol.IReportProtocol;
import com.meldelin.plugin_core.MeldelinSdkApi;
import com.meldelin.plugin_core.utils.ChannelUtils;
import com.meldelin.plugin_core.utils.LogUtil;
import com.meldelin.plugin_core.utils.PreferenceUtil;
import com.meldelin.plugin_core.utils.SDKTools;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * 上报类
 */
public class ReportProxyImpl implements IReportProtocol {

    /**
     * Channel identifiers compared with equals against mPlatformChannel; each selects one SDK
     * branch in the dispatch methods.
     */
    public String juliang = "juliang";
    public String asgardstudio = "asgardstudio";
    public String gdt = "gdt";
    public String kuaishou = "kuaishou";

    public String baidu = "baidu";
    public String uc = "uc";

    public String iqy = "iqy";

    /**
     * Starts true and is not changed here; when false, login, onPause and onGDTResume return
     * before reporting.
     */
    private boolean isUpload = true;

    /**
     * Set only after GDTAction.init succeeds in onGDTApplication; until then onGDTResume does
     * nothing.
     */
    private boolean isOnApplicationCreate = false;

    /**
     * Set by onGDTResume once it passes both checks, so onGDTApplication triggers START_APP itself
     * only if that has not happened yet.
     */
    private boolean isOnResume = false;//false的话 需要调用onGDTResume函数去上报

    private String TAG = "zw_host_report:";

    /**
     * Chooses the SDK branch; set by init and replaced by the "channel_name" meta-data whenever
     * that is non-empty.
     */
    public String mPlatformChannel = "";
    /**
     * First filled from ChannelUtils in applicationInit, then replaced by init's channel argument;
     * passed to the SDKs as their channel.
     */
    public String mChannelId = "";
    /**
     * Loaded once from the "zw_udid" preference and used as the juliang user id and the iqy
     * device-id fallback.
     */
    private String mUdid = "";

    /**
     * A non-empty value means Baidu was initialized in applicationInit; the baidu branch of init
     * checks it before configuring Baidu further.
     */
    private String mBaiduActionId;
    /**
     * Both UC values must be non-empty for any Gism call in this class to run.
     */
    private String ucAppid;
    private String ucAppname;
    /**
     * Last context seen by onResume; onGDTApplication passes it to onGDTResume, which does not use
     * it.
     */
    private Context mContext;

    /**
     * Needed later by onGDTApplication and onRequestPermissionsResult, so applicationInit must run
     * before init on the gdt channel.
     */
    private Application mApplication;

    /**
     * application提前进行初始化
     *
     * @param application
     */
    @Override
    public void applicationInit(Application application) {
        mApplication = application;

        // Provisional channel used for the Gism init below; init overwrites it with the caller's
        // channel.
        mChannelId = ChannelUtils.getFinalChannel(application);
        Log.i("gameSDK", TAG + " applicationInit===========");
        // Long.parseLong below throws if the id is not numeric, and nothing here catches it.
        mBaiduActionId = SDKTools.getMetaData(application, "baidu_actionId");
        if (!TextUtils.isEmpty(mBaiduActionId)) {
            // Clipboard reading stays off at application start; the baidu branch of init turns it
            // on after setting the privacy status.
            BaiduAction.enableClip(false);
            BaiduAction.setPrintLog(true);
            BaiduAction.init(application,
                    Long.parseLong(SDKTools.getMetaData(application, "baidu_actionId")),
                    SDKTools.getMetaData(application, "baidu_actionkey"));
            // This hands Baidu a fake result for the phone-state permission, marked as granted,
            // with no real request made.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                BaiduAction.onRequestPermissionsResult(1024,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
            }
        }

        ucAppid = SDKTools.getMetaData(application, "uc_appid");
        ucAppname = SDKTools.getMetaData(application, "uc_appname");
        if (!TextUtils.isEmpty(ucAppid) && !TextUtils.isEmpty(ucAppname)) {
            // Gism receives the ChannelUtils channel, not the channel later passed to init.
            GismSDK.debug();
            GismSDK.init(GismConfig.newBuilder(application)
                    .appID(ucAppid)
                    .appName(ucAppname)
                    .appChannel(mChannelId)
                    .build());
        }

        // GDT ids are only read and logged here; GDTAction.init happens later in onGDTApplication,
        // called from init.
        String gdtActionId = SDKTools.getMetaData(application, "gdt_actionId");
        SDKTools.getMetaData(application, "gdt_actionkey");
        if (!TextUtils.isEmpty(gdtActionId)) {
            Log.i("gameSDK", "gdt init");
        }
    }

    /**
     * 初始化
     *
     * @param context
     * @param platformChannel 平台渠道
     * @param channel         用户渠道
     */
    @Override
    public void init(final Context context, String platformChannel, String channel) {
        LogUtil.i(TAG + " 上报init=================ReportProxyImpl");
        // The udid is read from preferences only while it is still empty, so a value from an
        // earlier call is kept.
        if (TextUtils.isEmpty(mUdid)) {
            mUdid = PreferenceUtil.getString(context, "zw_udid");
        }
        mPlatformChannel = platformChannel;
        mChannelId = channel;
        LogUtil.i(TAG + " uploadmanager init " + mPlatformChannel + " channel =" + mChannelId);
        // With no platform channel nothing is initialized and the trailing onResume is skipped.
        if (TextUtils.isEmpty(platformChannel)) {
            return;
        }

        // Kuaishou: build the config from meta-data, initialize, report activation, then register
        // an OAID listener that only logs the value.
        if (platformChannel.equals(kuaishou)) {
            //真实初始化操作
            TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(context)
                    .setAppId(SDKTools.getMetaData(context, "kuaishou_appid"))
                    .setAppName(SDKTools.getMetaData(context, "kuaishou_appname"))
                    .setAppChannel(mChannelId)
                    .setEnableDebug(true)
                    .build();
            TurboAgent.init(turboConfig);
            //开启激活上报设置
            TurboAgent.onAppActive();
            //OAID回调
            TurboAgent.registerOAIDListener(context, new OAIDListener() {
                @Override
                public void OnOAIDValid(String oaid) {
                    LogUtil.i("the kuaishou oaid is:" + oaid);
                }
            });
        } else if (platformChannel.equals(gdt)) {
            // Relies on mApplication from applicationInit; GDT is initialized only when the
            // gdt_actionId meta-data is non-empty.
            onGDTApplication(mApplication);
        } else if (platformChannel.equals(juliang)) {//头条
            String appid = SDKTools.getMetaData(context, "juliang_appid");
            LogUtil.i(TAG + " juliang:" + appid);
            final InitConfig config = new InitConfig(SDKTools.getMetaData(context, "juliang_appid"), mChannelId);
            // Juliang AppLog setup with auto-start and auto-tracking on and MAC and Android ID
            // collection off.
            config.setUriConfig(0);
            config.setAutoStart(true);
            config.setAutoTrackEnabled(true);
            config.setEnablePlay(true);
            config.setLogEnable(true);
            config.setMacEnable(false);
            config.setAndroidIdEnabled(false);
            config.setLogger(new ILogger() {
                @Override
                public void log(String str, Throwable t) {
                    Log.i("juliang", str);
                }
            });
            LogUtil.i(TAG + " the client uuid is " + mUdid);
            // The user id is set before AppLog.init, so the SDK starts with the stored udid.
            AppLog.setUserUniqueID(mUdid);
            // The third argument casts context, so on the juliang channel init must receive an
            // Activity or a ClassCastException is thrown.
            AppLog.init(context, config, (Activity) context);
            LogUtil.i("juliang: init success");

            // When the OAID arrives, AppLog.init runs again with the same config and the ids are
            // forwarded once more through setTtId.
            AppLog.setOaidObserver(new IOaidObserver() {
                @Override
                public void onOaidLoaded(Oaid oaid) {
                    if (oaid != null) {
                        LogUtil.i("juliang:aoid=" + oaid.id);
                        AppLog.init(context, config);
                        setTtId();
                    } else {
                        LogUtil.i("aoid is null");
                    }
                }
            });

            // Forwards whatever ids AppLog holds right away, without waiting for the OAID
            // callback.
            setTtId();
        } else if (platformChannel.equals(baidu)) {
            if (!TextUtils.isEmpty(mBaiduActionId)) {
                // The Baidu setup runs only when applicationInit found a Baidu action id; the OAID
                // is passed on only if MeldelinSdkApi already holds one.
                BaiduAction.setPrivacyStatus(1);
                BaiduAction.enableClip(true);
                LogUtil.d("百度初始化：");
                if (!TextUtils.isEmpty(MeldelinSdkApi.mOaid)) {
                    BaiduAction.setOaid(MeldelinSdkApi.mOaid);
                }
                int[] grantResults = {PackageManager.PERMISSION_GRANTED};
                // Reports a granted READ_PHONE_STATE result to Baidu under request code 100
                // without a real permission request.
                BaiduAction.onRequestPermissionsResult(100,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, grantResults);
            }
        } else if (platformChannel.equals(iqy)) {
            // Device id priority: OAID, then the stored udid, then a newly generated UUID.
            String iqy_deviceid = "";
            if (!TextUtils.isEmpty(MeldelinSdkApi.mOaid)) {
                iqy_deviceid = MeldelinSdkApi.mOaid;
            } else if (!TextUtils.isEmpty(mUdid)) {
                iqy_deviceid = mUdid;
            } else {
                iqy_deviceid = SDKTools.creatUUID(context);
            }
            Log.i("gameSDK", iqy_deviceid);
            try {
                QiLinTrans.setDebug(TransParam.LogLevel.LOG_DEBUG, true, "");
                // Drops the first seven characters of the meta-data value; a shorter or missing
                // value throws and is caught below, skipping the iqy init.
                String appid = SDKTools.getMetaData(context, "aiqiyi_appid").substring(7);
                QiLinTrans.init(context, appid, mChannelId, iqy_deviceid);
                Log.i("QiLinTransLog", "uploadmanager init iqy appid=" + appid + " channel = " + mChannelId + " deviceid=" + iqy_deviceid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (platformChannel.equals(uc)) {
            // UC needs no init here beyond the launch event, which still requires the UC ids read
            // in applicationInit.
            onLaunchApp(context);
        }
        // Sends an initial resume to the selected SDK; on kuaishou this casts context to Activity.
        onResume(context);
    }

    @Override
    public void register(Context context) {
        LogUtil.i(TAG + " uploadmanager register 1 : " + mPlatformChannel);
        // Same meta-data override as the other event methods, so a packaged "channel_name" wins
        // over init's argument.
        String channelName = SDKTools.getMetaData(context, "channel_name");
        if (!TextUtils.isEmpty(channelName)) {
            mPlatformChannel = channelName;
        }
        LogUtil.i(TAG + " uploadmanager register 2 : " + mPlatformChannel);
        if (TextUtils.isEmpty(mPlatformChannel)) {
            return;
        }

        // The kuaishou test stands apart from the else-if chain below, but the channel strings
        // differ, so at most one SDK receives the event.
        if (mPlatformChannel.equals(kuaishou)) {
            TurboAgent.onRegister();
            LogUtil.i("uploadmanager register kuaishou");
        } if (mPlatformChannel.equals(gdt)) {
            ActionUtils.onRegister("REGISTER", true);
        } else if (mPlatformChannel.equals(juliang)) {
            GameReportHelper.onEventRegister("platform", true);
        } else if (mPlatformChannel.equals(baidu)) {
            BaiduAction.logAction("REGISTER");
        } else if (mPlatformChannel.equals(uc)) {
            if (!TextUtils.isEmpty(ucAppid) && !TextUtils.isEmpty(ucAppname)) {
                // Reported as a successful "fast" registration.
                GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                        .isRegisterSuccess(true)
                        .registerType("fast")
                        .build());
                LogUtil.i(TAG + " uc register");
            }
        } else if (mPlatformChannel.equals(iqy)) {
            QiLinTrans.uploadTrans("register");
            LogUtil.i("uploadmanager register iqy");
        }
    }

    @Override
    public void login(Context context) {
        // Login has no kuaishou or uc branch; an empty channel matches no branch, so nothing is
        // sent.
        LogUtil.d(TAG + " 登陆：isUpload = " + isUpload);
        if (!isUpload) {
            return;
        }

        String channelName = SDKTools.getMetaData(context, "channel_name");
        if (!TextUtils.isEmpty(channelName)) {
            mPlatformChannel = channelName;
        }
        LogUtil.i(TAG + " uploadmanager login:" + mPlatformChannel);
        if (mPlatformChannel.equals(gdt)) {
            ActionUtils.onLogin("LOGIN", true);
        } else if (mPlatformChannel.equals(juliang)) {
            LogUtil.i(AppLog.getSsid() + "======:getSsid");
            LogUtil.i(AppLog.getDid() + "======:getDid");
            LogUtil.i(AppLog.getIid() + "======:getIid");
            GameReportHelper.onEventLogin("login", true);
        } else if (mPlatformChannel.equals(baidu)) {
            BaiduAction.logAction("LOGIN");
        } else if (mPlatformChannel.equals(iqy)) {
            QiLinTrans.uploadTrans("login");
            LogUtil.i("uploadmanager login iqy");
        }
    }

    /**
     * Role creation and level-up are accepted but not reported to any SDK.
     */
    @Override
    public void createRole(String type, String serverID, String serverName, String roleID, String roleName, String roleLV, String payLevel, String extendstr) {
    }

    @Override
    public void levelUplevelUp(String type, String serverID, String serverName, String roleID, String roleName, String roleLV, String payLevel, String extendstr) {
    }

    /**
     * 支付
     */
    @Override
    public void pay(PayParam paramsPay, Context context) {
        LogUtil.d("report pay origin channel:" + mPlatformChannel);
        // Overrides the channel as in register, then returns when no channel is known.
        String channelName = SDKTools.getMetaData(context, "channel_name");
        if (!TextUtils.isEmpty(channelName)) {
            mPlatformChannel = channelName;
        }
        if (TextUtils.isEmpty(mPlatformChannel)) {
            return;
        }
        // Throws if the price string is null or not numeric; nothing here catches it.
        float tempMoney = Float.parseFloat(paramsPay.getPrice());
        LogUtil.d("reportProxy pay " + mPlatformChannel + tempMoney);

        if (mPlatformChannel.equals(kuaishou)){
            // Kuaishou receives the raw price as a double, e.g. "6.5" gives 6.5.
            TurboAgent.onPay(Double.parseDouble(paramsPay.getPrice()));
        }
        if (mPlatformChannel.equals(gdt)) {
            LogUtil.i(TAG + " upload " + paramsPay);
            // GDT gets the amount in hundredths as an int: price "6.5" gives 6.5 × 100 = 650.
            ActionUtils.onPurchase("PURCHASE", paramsPay.getGoodsName(), paramsPay.getGoodsID(), 1, "platform",
                    "CNY", (int) (tempMoney * 100), true);
        } else if (mPlatformChannel.equals(juliang)) {
            // Juliang gets whole units truncated by the int cast: "6.5" gives 6.
            GameReportHelper.onEventPurchase("gift", paramsPay.getGoodsName(), paramsPay.getGoodsID(), 1, "platform", "rmb", true,
                    (int) tempMoney);
        } else if (mPlatformChannel.equals(baidu)) {
            try {
                JSONObject payParams = new JSONObject();
                // Baidu gets hundredths as a float, e.g. 650.0 for "6.5".
                payParams.put("purchase_money", tempMoney * 100);
                BaiduAction.logAction("PURCHASE", payParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (mPlatformChannel.equals(uc)) {
            if (!TextUtils.isEmpty(ucAppid) && !TextUtils.isEmpty(ucAppname)) {
                GismSDK.onEvent(GismEventBuilder.onPayEvent()
                        .isPaySuccess(true)
                        .payAmount(tempMoney)
                        .contentName(paramsPay.getGoodsName())
                        .build());
                LogUtil.d(TAG + " uc pay " + paramsPay.getPrice());
            }
        } else if (mPlatformChannel.equals(iqy)) {
            try {
                JSONObject payParams = new JSONObject();
                // iqy receives the price string unchanged; any exception in this branch is
                // ignored.
                payParams.put("money", paramsPay.getPrice());
                QiLinTrans.uploadTrans("purchase", payParams);
                LogUtil.i("uploadmanager pay iqy" + " , money= " + paramsPay.getPrice());
            } catch (Exception e) {

            }

        }
        LogUtil.i(TAG + " uploadmanager pay +" + paramsPay.getPrice());
    }

    @Override
    public void exit() {
        LogUtil.d(TAG + " uploadmanager onExit");
        // Exit uses the last stored channel without re-reading the meta-data override.
        if (mPlatformChannel.equals(uc)) {
            if (!TextUtils.isEmpty(ucAppid) && !TextUtils.isEmpty(ucAppname)) {
                GismSDK.onExitApp();
                LogUtil.d(TAG + " uc exit");
            }
        } else if (mPlatformChannel.equals(iqy)) {
            QiLinTrans.onDestroy();
            LogUtil.i("uploadmanager exit iqy");
        }
    }

    @Override
    public void onResume(Context context){
        LogUtil.i(TAG+" 上报onResume=================");
        // A null context skips the update, leaving mContext and the channel as they were.
        if (context == null) {
            return;
        }
        mContext = context;
        String channelName = SDKTools.getMetaData(context, "channel_name");
        if (!TextUtils.isEmpty(channelName)) {
            mPlatformChannel = channelName;
        }
        // Only null is checked; an empty channel matches no branch below.
        if (mPlatformChannel == null) {
            return;
        }
        if (mPlatformChannel.equals(kuaishou)){
            // Kuaishou page tracking casts context, so onResume must get an Activity on that
            // channel.
            TurboAgent.onPageResume((Activity) context);
        }
        if (mPlatformChannel.equals(juliang)) {
            AppLog.onResume(context);
        }
        if (mPlatformChannel.equals(iqy)) {
            QiLinTrans.onResume();
            LogUtil.i("QiLinTransLog uploadmanager onResume iqy");
        }
    }

    @Override
    public void onPause(Context context){
        // Pause reporting is gated on isUpload, unlike onResume.
        if (!isUpload) {
            return;
        }
        LogUtil.i(TAG+" onPause=================ReportProxyImpl");
        String channelName = SDKTools.getMetaData(context, "channel_name");
        if (!TextUtils.isEmpty(channelName)) {
            mPlatformChannel = channelName;
        }
        if (TextUtils.isEmpty(mPlatformChannel)) {
            return;
        }
        if (mPlatformChannel.equals(kuaishou)){
            // As in onResume, context must be an Activity on the kuaishou channel.
            TurboAgent.onPagePause((Activity) context);
        }
        // The AppLog pause is sent only on the juliang channel.
        if (!mPlatformChannel.equals(gdt) && mPlatformChannel.equals(juliang)) {
            AppLog.onPause(context);
        }
    }

    @Override
    public void onLaunchApp(Context context) {
        LogUtil.d(TAG + " onLaunchApp channel= " + mPlatformChannel);
        // Checks only that the UC ids were configured, not the current channel.
        if (!TextUtils.isEmpty(ucAppid) && !TextUtils.isEmpty(ucAppname)) {
            GismSDK.onLaunchApp();
            LogUtil.d("uc onLaunchApp");
        }
    }

    private void onGDTApplication(Application applicationContext) {

        Log.i("MergeSDK", TAG + " applicationInit=========== gdt");

        String gdtActionId = SDKTools.getMetaData(applicationContext, "gdt_actionId");
        String gdtActionKey = SDKTools.getMetaData(applicationContext, "gdt_actionkey");

        if (!TextUtils.isEmpty(gdtActionId)) {
            // GDTAction.init gets the Application plus the action id, key and current user
            // channel.
            GDTAction.init(applicationContext, gdtActionId, gdtActionKey, mChannelId);

            Log.i("MergeSDK", TAG + " gdt channel=" + mChannelId);
            isOnApplicationCreate = true;
            // If no resume has reported START_APP yet, report it now that GDT is ready.
            if (!isOnResume) {
                onGDTResume(mContext);
            }
        }
    }

    /**
     * Reports the GDT start action; it is public, so it can also be called directly, and each call
     * that passes the checks logs START_APP again.
     */
    public void onGDTResume(Context context) {
        if (!isUpload) {
            return;
        }
        // Called before GDT init it returns without setting isOnResume, so onGDTApplication will
        // still report the start later.
        if (!isOnApplicationCreate) return;
        isOnResume = true;
        // isOnResume is set even when the channel is not gdt, though the action is logged only on
        // gdt.
        if (mPlatformChannel.equals(gdt)){
            GDTAction.logAction("START_APP");
            LogUtil.d(TAG + " gdt_action=========== START_APP");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("MergeSDK", "UploadInfoManager:onRequestPermissionsResult");
        // Reads meta-data through mApplication, so applicationInit must have run; real results
        // reach Baidu only when a Baidu action id is configured.
        String baiduId = SDKTools.getMetaData(mApplication, "baidu_actionId");
        if (!TextUtils.isEmpty(baiduId)){
            BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * This is static so the OAID callback can call it. It forwards the juliang install, device and
     * ssid ids to com.zwsdk.SdkInner, loaded through MeldelinSdkApi.mDexClassLoader. A missing
     * class or method, or a failure in the call, is printed and ignored.
     */
    public static void setTtId(){
        String iId = AppLog.getIid();
        String dId = AppLog.getDid();
        String ssId = AppLog.getSsid();
        LogUtil.d("juliang:头条设备id= iId=" + iId +" dId=" + dId + " ssId=" + ssId);
        try {
            // The class is loaded and initialized through the dex class loader held by
            // MeldelinSdkApi; the static method is invoked with a null receiver.
            Class <?> cls = Class.forName("com.zwsdk.SdkInner", true, MeldelinSdkApi.mDexClassLoader);
            Method method = cls.getMethod("setTtId", String.class, String.class, String.class);
            method.invoke(null, iId, dId, ssId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
