/*
 * Full-screen dialog explaining the device-info request. The agree and disagree buttons report to
 * the callback and then dismiss it. AgreementManager builds a new one for each device step and
 * decides in its handlers whether the phone-state permission is requested.
 */
package com.meldelin.plugin_core.agreement;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meldelin.plugin_core.utils.PreferenceUtil;
import com.meldelin.plugin_core.utils.ResourceUtil;

public class ZwRequestDeviceInfoDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private TextView mTvAgree;
    private TextView mTvDisagree;
    private ZwAgrementCallback zwAgrementCallback;
    /**
     * Unlike the agreement dialog, no owner activity is set here, since this dialog is never
     * reused.
     */
    public ZwRequestDeviceInfoDialog(Context context, ZwAgrementCallback zwAgrementCallback) {
        super(context, ResourceUtil.getStyleResIDByName(context, "dialogFullScreen"));
        mContext=context;
        this.zwAgrementCallback=zwAgrementCallback;
    }

    /**
     * Empty, so the back key cannot skip the question.
     */
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutResIDByName(getContext(), "zw_dialog_layout_request_device_info"));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mTvAgree=findViewById(ResourceUtil.getIdResIDByName(getContext(), "tv_agree"));
        mTvDisagree=findViewById(ResourceUtil.getIdResIDByName(getContext(), "tv_disagree"));
        mTvAgree.setOnClickListener(this);
        mTvDisagree.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        if(v.getId()==mTvAgree.getId()){
            // The callback may start the permission request before this dialog is dismissed.
            zwAgrementCallback.onAgree();
            // Writes "userAgreementResult" on agree. This key is separate from the per-step flags
            // that AgreementManager keeps.
            PreferenceUtil.putBoolean(mContext, "userAgreementResult", true);
            dismiss();
        }else if(v.getId()==mTvDisagree.getId()){
            // No preference write here; the caller's handler clears the device step.
            zwAgrementCallback.onDisAgree();
            dismiss();
        }
    }


    /**
     * Same lookup as in ZWAgreementDialog: "" when the package, the key or all meta-data is
     * missing.
     */
    public static String getXmlTagWithKey(final Context context, String key) {
        String val = "";

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null && appInfo.metaData.get(key) != null)
                val = appInfo.metaData.get(key).toString();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d("", "getXmlTagWithKey " + val);
        return val;
    }
}
