package com.meldelin.plugin_core.service;

import com.meldelin.plugin_core.plugin_update.Url;
import com.meldelin.plugin_core.utils.LogUtil;

/**
 * Stand-in for the backup server address lookup. That lookup is a service on the maker's server,
 * and this code holds no address for it, so the current Url.BASE_URL is kept.
 */
public class BackupUrlHelper {
    /**
     * Only logs, so callers go on using Url.BASE_URL unchanged.
     */
    public void requestBackupUrl() {
        LogUtil.d("requestBackupUrl: no backup address service, keeping " + Url.BASE_URL);
    }
}
