package com.belnotec.yegameSdk.yegame;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belnotec.yegameSdk.yegame.param.SDKParams;
import com.meldelin.plugin_core.utils.ConfigUtils;
import com.meldelin.plugin_core.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads assets/zw_sdk_config.json (plugin classes by type, the application listener class and the
 * SDK params) and creates the configured plugins by reflection.
 */
public class PluginFactory {

    private static PluginFactory instance;

    /**
     * Plugin class names by type. A later config entry with the same type replaces the earlier
     * one.
     */
    private final Map<Integer, String> plugins = new HashMap<Integer, String>();
    private String applicationName;
    private JSONObject params;

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Must run before initPlugin and createApplicationListener, which return null until then. A
     * second call adds to the map without clearing it.
     */
    public void loadPluginInfo(Context context) {
        JSONObject config = ConfigUtils.getConfigJson(context);
        if (config == null) {
            LogUtil.e("no plugin config");
            return;
        }
        // With the null fallback, a missing "application" key leaves applicationName null, and no
        // listener is created.
        applicationName = config.optString("application", null);
        params = config.optJSONObject("params");
        JSONArray list = config.optJSONArray("plugins");
        // A missing "plugins" array counts as an empty one.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject plugin = list.optJSONObject(i);
            // optInt gives 0 when an entry has no "type".
            plugins.put(plugin.optInt("type"), plugin.optString("name"));
        }
    }

    /**
     * The "params" of the config, or null when it has none.
     */
    public SDKParams getSDKParams(Context context) {
        // Each call makes a new wrapper over the same JSONObject.
        return params == null ? null : new SDKParams(params);
    }

    /**
     * Application meta-data from the manifest. Null when the package is not found or it declares
     * none.
     */
    public Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the plugin configured for the type through its (Activity) constructor; null when none
     * is configured or it cannot be built.
     */
    public Object initPlugin(int type, Activity activity) {
        String name = plugins.get(type);
        if (name == null) {
            LogUtil.e("no plugin of type " + type);
            return null;
        }
        try {
            // The class needs a public constructor taking exactly an Activity. Any reflection
            // failure, including a constructor that throws, gives null.
            return Class.forName(name).getConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The "application" listener of the config, or null when none is named.
     */
    public IApplicationListener createApplicationListener() {
        if (applicationName == null) {
            return null;
        }
        try {
            // Needs a public no-argument constructor. A class that is not an IApplicationListener
            // fails the cast, which is caught and gives null.
            return (IApplicationListener) Class.forName(applicationName).getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
