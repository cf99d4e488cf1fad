/*
 * Full-screen dialog for the user agreement step. Two links open WebDialog pages, and the agree
 * and disagree buttons report to the callback, then dismiss the dialog. Back presses and outside
 * touches do nothing, so only the buttons close it.
 */
package com.meldelin.plugin_core.agreement;

import android.app.Activity;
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

public class ZWAgreementDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private TextView mTvAgreement;
    private TextView mTvPrivacy;
    private TextView mTvAgree;
    private TextView mTvDisagree;
    private ZwAgrementCallback zwAgrementCallback;
    public ZWAgreementDialog(Context context, ZwAgrementCallback zwAgrementCallback) {
        super(context, ResourceUtil.getStyleResIDByName(context, "dialogFullScreen"));
        mContext=context;
        // AgreementManager compares this owner activity against its current context to decide
        // whether to reuse the dialog.
        if (context instanceof Activity) setOwnerActivity((Activity) context);
        this.zwAgrementCallback=zwAgrementCallback;
    }

    /**
     * Left empty so the back key cannot close the dialog without an answer.
     */
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by name through ResourceUtil, so the resource names
        // must exist in the host package.
        setContentView(ResourceUtil.getLayoutResIDByName(getContext(), "zw_dialog_layout_privacy_tips2"));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mTvAgreement=findViewById(ResourceUtil.getIdResIDByName(getContext(), "tv_user_agreement"));
        mTvPrivacy=findViewById(ResourceUtil.getIdResIDByName(getContext(), "tv_user_privacy"));
        mTvAgree=findViewById(ResourceUtil.getIdResIDByName(getContext(), "tv_agree"));
        mTvDisagree=findViewById(ResourceUtil.getIdResIDByName(getContext(), "tv_disagree"));
        mTvAgreement.setOnClickListener(this);
        mTvPrivacy.setOnClickListener(this);
        mTvAgree.setOnClickListener(this);
        mTvDisagree.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        // Clicks are matched by comparing view ids against the four views found in onCreate.
        if(v.getId()==mTvAgreement.getId()){
            // 0: 用户协议
            new WebDialog(mContext,0).show();
        }else if(v.getId()==mTvPrivacy.getId()){
            Log.e("xieyi","mTvPrivacy");

            // 1: 隐私政策
            new WebDialog(mContext,1).show();
        }else if(v.getId()==mTvAgree.getId()){
            // The callback runs first. AgreementManager's handler already persists the same key
            // and shows the next dialog, so the next dialog appears before this one is dismissed.
            zwAgrementCallback.onAgree();
            PreferenceUtil.putBoolean(mContext, AgreementManager.getInstance().ZW_NEED_REQUEST_AGREEMENT, false);
            dismiss();
        }else if(v.getId()==mTvDisagree.getId()){
            // Nothing is persisted on disagree, so the agreement step stays pending.
            zwAgrementCallback.onDisAgree();
            dismiss();
        }
    }


    /**
     * Returns the manifest meta-data value for key as a string, or "" when the package is not
     * found, the key is absent or the application has no meta-data at all.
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
