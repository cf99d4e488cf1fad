package com.meldelin.plugin_core.net;

import org.json.JSONObject;

/**
 * A server answer split into its "state" (holding the result code) and "data" parts.
 */
public class HttpResultData {
    /**
     * Either field stays null when the answer lacks that object, so check before use.
     */
    public JSONObject state;
    public JSONObject data;
}
