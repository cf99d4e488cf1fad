/*
 * Loads the SDK configuration by reading the zw_sdk_config.json asset as UTF-8 text and parsing it
 * into a JSONObject. Any failure, whether a missing asset, an I/O error or malformed JSON, is
 * logged and becomes a null return, so callers must check for null.
 */
package com.meldelin.plugin_core.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUtils {
    private static final String CONFIG_FILE_NAME = "zw_sdk_config.json";

    public static JSONObject getConfigJson(Context context) {
        try {
            InputStream is = context.getAssets().open(CONFIG_FILE_NAME);
            Log.d("", "JSON_CONFIG_PATH: " + CONFIG_FILE_NAME);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line = null;
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // Lines are joined without their line breaks, which JSON treats as whitespace
                // between tokens.
                builder.append(line);
            }
            reader.close();
            Log.d("", "json from StringBuilder, json string: " + builder.toString());
            return new JSONObject(builder.toString());
        } catch (JSONException e) {
            Log.e("", "getConfigJson, JSONException. error=" + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("", "getConfigJson, IOException. error=" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("", "getConfigJson, Exception. error=" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
}
