package com.belnotec.yegameSdk.yegame.param;

import org.json.JSONObject;

/**
 * The SDK params of assets/zw_sdk_config.json ("params"), as strings by key.
 */
public class SDKParams {

    private final JSONObject params;

    public SDKParams(JSONObject params) {
        this.params = params;
    }

    public boolean contains(String key) {
        // Throws NullPointerException if built over null. PluginFactory.getSDKParams never builds
        // it that way.
        return params.has(key);
    }

    /**
     * Null when the key is absent.
     */
    public String getString(String key) {
        // A present key holding a non-string value comes back in its string form.
        return params.optString(key, null);
    }
}
