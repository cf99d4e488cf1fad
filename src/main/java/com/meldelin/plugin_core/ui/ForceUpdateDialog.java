/*
 * A full-screen dialog inflated by resource name, with two buttons. Install builds a content Uri
 * for the package stored under the update folder in the cache, then hands it to the system
 * installer with read access granted. Cancel closes the dialog and finishes the owning activity.
 */
package com.meldelin.plugin_core.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.meldelin.plugin_core.plugin_update.UpdateFileProvider;
import com.meldelin.plugin_core.utils.Constants;
import com.meldelin.plugin_core.utils.LogUtil;
import com.meldelin.plugin_core.utils.ResourceUtil;

import java.io.File;

/**
 * Forced app update: offers to install the downloaded package, or closes the game. It cannot be
 * dismissed otherwise.
 */
public class ForceUpdateDialog extends Dialog {
    private final Activity mActivity;

    public ForceUpdateDialog(Activity activity) {
        super(activity, ResourceUtil.getStyleResIDByName(activity, "dialogFullScreen"));
        mActivity = activity;
        // With cancel turned off, neither back nor a touch outside closes it, so the two buttons
        // are the only ways out.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResIDByName(mActivity, "zw_dialog_layout_forceupdate"));
        findViewById(ResourceUtil.getIdResIDByName(mActivity, "install")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path must match where the download was saved relative to the cache folder,
                // because UpdateFileProvider.openFile resolves the Uri path under getCacheDir().
                Uri apk = UpdateFileProvider.getUri(mActivity, Constants.UPDATE_PLUGIN_END_DIR_PATH + File.separator + "zw_update_plugin.apk");
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(apk, "application/vnd.android.package-archive");
                    // The read grant lets the installer open the provider's Uri although the
                    // provider is not exported. NEW_TASK starts the installer in a task of its
                    // own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    // If no installer answers, the failure is only logged and the dialog stays up,
                    // so the player can try again or cancel.
                    LogUtil.e("install failed " + e);
                }
            }
        });
        findViewById(ResourceUtil.getIdResIDByName(mActivity, "cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Only the owning activity is finished; nothing else in the process is stopped
                // here.
                mActivity.finish();
            }
        });
    }
}
