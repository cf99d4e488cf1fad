/*
 * Shows a full-page layout with four tappable views, all found by resource name. Two of them open
 * the agreement or privacy text in a WebDialog, one starts the permission step and one declines.
 * If the layout lacks any of those ids, findViewById gets id 0 and returns null, and setting its
 * listener throws.
 */
package com.meldelin.plugin_core.agreement;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.meldelin.plugin_core.MeldelinSdkApi;
import com.meldelin.plugin_core.utils.PreferenceUtil;
import com.meldelin.plugin_core.utils.ResourceUtil;

/**
 * Agreement page opened instead of the agreement dialog when meta-data showPermissionActivity is
 * "true". Agreeing asks for the phone-state and storage permissions together; whatever the answer,
 * the agreement is then stored and reported through MeldelinSdkApi.mZwAgrementCallback.
 */
public class PermissionActivity extends Activity implements View.OnClickListener {
    private static final int REQUEST_CODE = 300;
    /**
     * Both permissions are requested together in a single call as soon as either one is missing.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private View mTvAgreement;
    private View mTvPrivacy;
    private View mTvAgree;
    private View mTvDisagree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResIDByName(this, "zw_dialog_layout_privacy_tips2"));
        mTvAgreement = findViewById(ResourceUtil.getIdResIDByName(this, "tv_user_agreement"));
        mTvPrivacy = findViewById(ResourceUtil.getIdResIDByName(this, "tv_user_privacy"));
        mTvAgree = findViewById(ResourceUtil.getIdResIDByName(this, "tv_agree"));
        mTvDisagree = findViewById(ResourceUtil.getIdResIDByName(this, "tv_disagree"));
        mTvAgreement.setOnClickListener(this);
        mTvPrivacy.setOnClickListener(this);
        mTvAgree.setOnClickListener(this);
        mTvDisagree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mTvAgreement) {
            new WebDialog(this, 0).show();
        } else if (v == mTvPrivacy) {
            new WebDialog(this, 1).show();
        } else if (v == mTvAgree) {
            // The agree view leads straight to agree() only when every permission is already
            // granted; the first missing one triggers the request, and onRequestPermissionsResult
            // finishes the step.
            for (String permission : PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE);
                    return;
                }
            }
            agree();
        } else if (v == mTvDisagree) {
            // The static callback must be set before this activity starts. Declining reports and
            // closes without storing anything.
            MeldelinSdkApi.mZwAgrementCallback.onDisAgree();
            finish();
        }
    }

    /**
     * Any answer carrying REQUEST_CODE counts as agreement. grantResults is not read, so a denied
     * permission still stores the agreement and calls onAgree.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            agree();
        }
    }

    private void agree() {
        // The flag is written before the callback, and apply() updates the in-memory value at
        // once, so code run from onAgree already reads false.
        PreferenceUtil.putBoolean(this, "zw_request_agreement", false);
        MeldelinSdkApi.mZwAgrementCallback.onAgree();
        finish();
    }
}
