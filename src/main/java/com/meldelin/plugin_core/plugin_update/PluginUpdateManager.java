/*
 * Checks a remote endpoint for a newer plugin APK, downloads it into the app cache, and loads it
 * through a DexClassLoader. checkUpdate runs checkPluginUpdate on BHttpUtil.WORKER. That call
 * posts to Url.BASE_URL, stores the server's md5 and version in preferences, and compares them
 * with any cached APK through checkPlugin before calling downloadNewPlugin. loadPluginApk,
 * checkPlugin and downloadNewPlugin each build the same cache path, so changing the directory or
 * file name in one place alone would split loading from downloading. getChannelId picks a channel
 * string apart from the update flow.
 */
package com.meldelin.plugin_core.plugin_update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.meldelin.core.interfaces.UnionCallBack;
import com.meldelin.plugin_core.MeldelinSdkApi;
import com.meldelin.plugin_core.common.DeviceInfo;
import com.meldelin.plugin_core.net.HttpResultData;
import com.meldelin.plugin_core.utils.BHttpUtil;
import com.meldelin.plugin_core.utils.ChannelUtils;
import com.meldelin.plugin_core.utils.LogUtil;
import com.meldelin.plugin_core.utils.PreferenceUtil;
import com.meldelin.plugin_core.utils.SDKTools;

import java.io.File;

import org.json.JSONObject;

import dalvik.system.DexClassLoader;

public class PluginUpdateManager {
    /**
     * Preference key for the JSON holding fileMd5 and sdk_version, which saveCachePluginFile
     * writes before each update check decides whether to download.
     */
    public static final String ZW_SDK_PLUGIN_UPDATE_CONFIG = "zw_sdk_plugin_update_config";
    private static final String UPDATE_PLUGIN_NAME = "zw_update_plugin.apk";
    private static final int SDK_TYPE = 1;
    public static final String SDK_HOST_VERSION = "4";
    private static final String UPDATE_PLUGIN_END_DIR_PATH = "youyu";
    private static PluginUpdateManager mInstance;

    private PluginUpdateManager() {

    }


    /**
     * Lazy singleton; synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized PluginUpdateManager getInstance() {
        if (mInstance == null) {
            mInstance = new PluginUpdateManager();
        }
        return mInstance;
    }

    public void init() {
    }

    /**
     * Hands MeldelinSdkApi a loader over the downloaded plugin file. The file may not exist yet;
     * the parent class loader then supplies the built-in plugin.
     */
    public static void loadPluginApk(Context context) {
        // Resolves to cacheDir/youyu/zw_update_plugin.apk, the same file downloadNewPlugin writes
        // and checkPlugin verifies; optimized dex output goes to the app-private "dex" directory.
        String pluginPath = context.getCacheDir().getAbsolutePath() + File.separator + UPDATE_PLUGIN_END_DIR_PATH + File.separator + UPDATE_PLUGIN_NAME;
        MeldelinSdkApi.setDexClassLoader(new DexClassLoader(pluginPath, context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath(), null, context.getClassLoader()));
    }

    /**
     * Checks and downloads on BHttpUtil.WORKER; callBack is answered on the main thread, where its
     * relaunch or update dialog must run.
     */
    public static void checkUpdate(final Context context, final UnionCallBack callBack) {
        // Bound to the main looper, so both results are posted to the UI thread whichever thread
        // the check or download finishes on.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        BHttpUtil.WORKER.execute(() -> checkPluginUpdate(context, new UnionCallBack() {
            @Override
            public void onSuccess(Object data) {
                mainHandler.post(() -> callBack.onSuccess(data));
            }

            @Override
            public void onFailure(String error) {
                mainHandler.post(() -> callBack.onFailure(error));
            }
        }));
    }

    /**
     * 检测当前的plugin 是否需要更新
     *
     * @param context
     * @param fileMd5
     * @return true 需要更新  false 当前版本就是最新版本 暂不更新
     */
    private static boolean checkPlugin(Context context, String url, String fileMd5, String sdkVersion) {
        // Saved before the file check, so the preference reflects the server's latest md5 and
        // version even when no download follows or the download later fails.
        saveCachePluginFile(context, fileMd5, sdkVersion);
        LogUtil.d("requestPluginUpdate has new plugin:" + url);
        String pluginPath = context.getCacheDir().getAbsolutePath() + File.separator + UPDATE_PLUGIN_END_DIR_PATH + File.separator + UPDATE_PLUGIN_NAME;
        File pluginFile = new File(pluginPath);
        // Returns false only when the file exists and its md5 matches a non-empty fileMd5. A
        // mismatch deletes the stale file; a missing file, an empty fileMd5 or an exception while
        // hashing all fall through to true.
        if (pluginFile.exists()) {
            LogUtil.d("插件已经存在");
            try {
                String downloadMd5 = FileUtils.getMd5ByFile(pluginFile);
                if (!TextUtils.isEmpty(fileMd5)) {
                    if (fileMd5.equals(downloadMd5)) {
                        LogUtil.d("插件已经存在 并且md5 一模一样");
                        return false;
                    } else {
                        LogUtil.d("插件已经存在 但是md5 不一样");
                        FileUtils.deleteFile(pluginFile.getAbsolutePath());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 存储需要更新插件的信息
     *
     * @param context
     * @param fileMd5
     * @param sdkVersion
     */
    private static void saveCachePluginFile(Context context, String fileMd5, String sdkVersion) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fileMd5", fileMd5);
            jsonObject.put("sdk_version", sdkVersion);
            // Failures to build or store the JSON are printed and swallowed, so the update check
            // carries on regardless.
            PreferenceUtil.putString(context, ZW_SDK_PLUGIN_UPDATE_CONFIG, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void downloadNewPlugin(final Context context, String url, final String sdkVersion, final String fileMd5, final UnionCallBack callBack) {
        LogUtil.d("start downloadNewPlugin");
        // Rejects non-http schemes. An empty url passes this check, but checkPluginUpdate never
        // passes one here.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            LogUtil.d("url不合法");
            callBack.onFailure("");
            return;
        }
        final String updatePluginPath = context.getCacheDir().getAbsolutePath() + File.separator + UPDATE_PLUGIN_END_DIR_PATH + File.separator + UPDATE_PLUGIN_NAME;
        LogUtil.d("插件下载存储地址：" + updatePluginPath);
        BHttpUtil.getInstance(context).download(url, updatePluginPath, new UnionCallBack() {
            @Override
            public void onSuccess(Object msg) {
                LogUtil.d("downloadNewPlugin onSuccess");
                File file = new File(updatePluginPath);
                if (file.exists()) {
                    String downloadMd5 = FileUtils.getMd5ByFile(file);
                    // The server md5 must match the downloaded bytes exactly; a mismatch reports
                    // failure but leaves the file in place, where a later checkPlugin with a
                    // differing md5 deletes it.
                    if (downloadMd5.equals(fileMd5)) {
                        // Records the running and the downloaded version joined by "&": with
                        // getSdkVer() "3" and sdkVersion "4" the stored value is "3&4".
                        String pluginOldAndNew = DeviceInfo.getInstance().getSdkVer() + "&" + sdkVersion;
                        PreferenceUtil.putString(context, "zw_sdk_plugin_version_old_and_new", pluginOldAndNew);
                        LogUtil.d("downloadNewPlugin md5 onSuccess");
                        callBack.onSuccess("");
                    } else {
                        LogUtil.d("downloadNewPlugin md5 onFailure plugin md5=" + FileUtils.getMd5ByFile(file) + " server md5=" + fileMd5);
                        callBack.onFailure("");
                    }
                } else {
                    LogUtil.d("downloadNewPlugin no exists");
                    callBack.onFailure("");
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.d("downloadNewPlugin onFail");
                callBack.onFailure("");
            }
        });
    }

    public static void checkPluginUpdate(final Context context, final UnionCallBack unionCallBack) {
        try {
            HttpResultData data = new HttpResultData();
            String response = BHttpUtil.getInstance().post(Url.BASE_URL, null, context);
            JSONObject json = new JSONObject(response);
            data.state = json.optJSONObject("state");
            data.data = json.optJSONObject("data");
            // A response without a "state" object leaves data.state null; the resulting
            // NullPointerException is caught below and reported through onFailure.
            int ret = data.state.optInt("code", 0);
            if (ret == 1) {
                data.data = json.optJSONObject("data");
                if (null != data.data) {
                    JSONObject jsonObject = data.data;
                    String apkUrl = jsonObject.optString("apk_url");
                    String sdkVersion = jsonObject.optString("sdk_version");
                    String fileMd5 = jsonObject.optString("md5_str");
                    // Stored globally before the field checks, so updateType is kept even when the
                    // response carries no usable plugin.
                    MeldelinSdkApi.mUpdateType = jsonObject.optInt("updateType", 0);
                    LogUtil.d("apk_url：" + apkUrl + " sdkVersion=" + sdkVersion + " fileMd5 = " + fileMd5);
                    // A missing url, version or md5 ends the check through onSuccess with no
                    // download.
                    if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(sdkVersion) || TextUtils.isEmpty(fileMd5)) {
                        unionCallBack.onSuccess("");
                        return;
                    }
                    // True means the cached file is absent, stale or unverifiable; the download
                    // callback then answers unionCallBack directly.
                    if (checkPlugin(context, apkUrl, fileMd5, sdkVersion)) {
                        //开始插件的下载
                        downloadNewPlugin(context, apkUrl, sdkVersion, fileMd5, unionCallBack);
                    } else {
                        // the cached plugin is current and already loaded: nothing to apply
                        unionCallBack.onFailure("");
                    }
                } else {
                    unionCallBack.onFailure("");
                }
            } else {
                unionCallBack.onFailure("");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf turns a null exception message into the text "null" rather than
            // passing null on.
            unionCallBack.onFailure(String.valueOf(e.getMessage()));
        }
    }

    /**
     * Prefers the HumeSDK channel when the manifest meta-data juliang_appid is set and HumeSDK
     * returns a non-empty value; otherwise falls back to ChannelUtils with the "u8channel_"
     * prefix.
     */
    public static String getChannelId(Context context) {
        String channelId = "";

        String appId = SDKTools.getMetaData(context, "juliang_appid");
        if (!TextUtils.isEmpty(appId)) {
            channelId = HumeSDK.getChannel(context);
            LogUtil.d("头条channel 热更 =" + channelId + " version=" + HumeSDK.getVersion());
        }

        if (!TextUtils.isEmpty(channelId)) {
            return channelId;
        }

        return ChannelUtils.getLogicChannel(context, "u8channel_");
    }


}
