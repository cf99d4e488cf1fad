package com.meldelin.plugin_core.service;

import android.content.Context;

import com.meldelin.plugin_core.net.HttpResultData;
import com.meldelin.plugin_core.utils.BHttpUtil;
import com.meldelin.plugin_core.utils.Constants;
import com.meldelin.plugin_core.utils.LogUtil;
import com.meldelin.plugin_core.utils.PreferenceUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests from the host to the SDK server.
 */
public class HostService {
    /**
     * Each request takes its own context, so none is kept here.
     */
    public HostService(Context context) {
    }

    /**
     * Asks whether the agreement must be shown for this app and channel and stores the answer
     * ("state" of the data, 0 = not needed) under "xieyistate". Nothing is stored on failure. The
     * request runs on BHttpUtil.WORKER: the caller does not wait for it.
     */
    public void getAgreementUrl(final Context context, final String appid, final String channelId) {
        BHttpUtil.WORKER.execute(() -> {
            try {
                Map<String, String> params = new HashMap<>();
                params.put("appid", appid);
                params.put("channel", channelId);
                // The post blocks, which is allowed only because this runs on WORKER and never on
                // the main thread.
                JSONObject json = new JSONObject(BHttpUtil.getInstance().post(Constants.AGREEMENT_TIPS_STATE, params, context));
                HttpResultData result = new HttpResultData();
                result.state = json.optJSONObject("state");
                result.data = json.optJSONObject("data");
                // code defaults to 0 when it is missing, so such an answer counts as a failure and
                // stores nothing.
                if (result.state != null && result.state.optInt("code", 0) == 1 && result.data != null) {
                    // getInt throws when data has no state field. The catch below logs it, and
                    // nothing is stored.
                    PreferenceUtil.putInt(context, "xieyistate", result.data.getInt("state"));
                }
            } catch (Exception e) {
                LogUtil.e("getAgreementUrl failed " + e);
            }
        });
    }
}
