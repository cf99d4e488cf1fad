package com.meldelin.plugin_core.common;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.meldelin.plugin_core.MeldelinSdkApi;
import com.meldelin.plugin_core.plugin_update.PluginUpdateManager;
import com.meldelin.plugin_core.utils.LogUtil;
import com.meldelin.plugin_core.utils.PreferenceUtil;
import com.meldelin.plugin_core.utils.SDKTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device and SDK facts gathered before the plugin starts: the device id, and the version of the
 * plugin SDK in use.
 */
public class DeviceInfo {
    private static DeviceInfo mInstance;

    private DeviceInfo() {
    }

    /**
     * synchronized so that two first callers cannot create two instances.
     */
    public static synchronized DeviceInfo getInstance() {
        if (mInstance == null) {
            mInstance = new DeviceInfo();
        }
        return mInstance;
    }

    /**
     * Makes sure a device id exists (stored under "zw_udid") and uses it as MeldelinSdkApi.mUDID
     * unless the OAID already set one.
     */
    public void init(Activity activity) {
        // Called before the OAID check, so udid is available for the log line below even when the
        // OAID wins.
        String udid = SDKTools.creatUUID(activity);
        if (TextUtils.isEmpty(MeldelinSdkApi.mUDID)) {
            MeldelinSdkApi.mUDID = udid;
        }
        LogUtil.d("DeviceInfo " + activity.getPackageName() + " model=" + Build.MODEL + " udid=" + udid);
    }

    /**
     * The plugin SDK version recorded by the last update check, or the host's own version when no
     * update has been recorded.
     */
    public String getSdkVer() {
        try {
            // When nothing is stored, parsing throws JSONException, and the catch falls through to
            // the host version.
            String config = PreferenceUtil.getString(MeldelinSdkApi.mContext, PluginUpdateManager.ZW_SDK_PLUGIN_UPDATE_CONFIG);
            String sdkVersion = new JSONObject(config).optString("sdk_version");
            // A stored record that has no sdk_version, or an empty one, also falls back to the
            // host version.
            if (!TextUtils.isEmpty(sdkVersion)) {
                return sdkVersion;
            }
        } catch (JSONException e) {
            // nothing stored yet
        }
        return PluginUpdateManager.SDK_HOST_VERSION;
    }
}
