/*
 * Runs the consent sequence in a fixed order: the user agreement, then device info (phone-state
 * permission), then storage (write-external-storage permission), and finally tells the caller's
 * callback. showAgreement loads one pending flag per step from preferences and manifest meta-data,
 * then calls showNextRequestDialog. That method shows the first step still pending. Each step's
 * handler clears its flag in memory and in preferences, then calls showNextRequestDialog again, so
 * the chain moves one step per answer. If SDKTools.checkPermission returns false, the chain stops
 * and resumes only when the host forwards a result with request code 200 to
 * onRequestPermissionsResult.
 */
package com.meldelin.plugin_core.agreement;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.meldelin.plugin_core.utils.PreferenceUtil;
import com.meldelin.plugin_core.utils.SDKTools;

public class AgreementManager {

    private ZWAgreementDialog zwAgreementDialog;
    private static AgreementManager singleInstance=null;

    private AgreementManager(){}

    /**
     * Lazily creates the shared instance, so the flags, context and callback below are shared by
     * every caller.
     */
    public static AgreementManager getInstance() {
        if (singleInstance == null) {
            singleInstance = new AgreementManager();
        }
        return singleInstance;
    }

    public ZwAgrementCallback mZwAgrementCallback;
    public Context mContext;
    /**
     * Any non-empty HIDE_AGREEMENT meta-data value skips the device and storage explanation
     * dialogs and asks for the permission directly.
     */
    private String mIsHideAgreement;
    /**
     * Only the exact value "true" turns the device and storage steps off, and only for the current
     * run.
     */
    private String mUseGameRequestAgreement;
    // 标记是否需要请求用户协议
    public final String ZW_NEED_REQUEST_AGREEMENT = "zw_request_agreement";
    // 标记是否需要请求的获取用户读取相关日志的权限
    public final String ZW_REQUEST_LOG_INFO = "zw_request_log_info";
    // 标记是否需要请求的获取用户读取sd卡权限
    public final String ZW_REQUEST_STORAGE = "zw_request_storage";
    // 标记是否需要请求的获取用户设备信息权限
    public final String ZW_REQUEST_DEVICE_INFO = "zw_request_device_info";

    /**
     * True means the step is still pending; showAgreement overwrites all three from preferences
     * before the first dialog.
     */
    boolean mNeedRequestAgreement=true;
    boolean mNeedRequestDevice=true;
    boolean mNeedRequestStorage=true;

    public  void showAgreement(Context ctx,ZwAgrementCallback zwAgrementCallback) {
        this.mZwAgrementCallback=zwAgrementCallback;
        this.mContext=ctx;
        mIsHideAgreement= SDKTools.getMetaData(ctx,"HIDE_AGREEMENT");
        mUseGameRequestAgreement=SDKTools.getMetaData(ctx,"use_game_request_agreement");
        // Defaults are true, so a first install shows every step, while a false stored by an
        // earlier answer skips that step.
        mNeedRequestAgreement= PreferenceUtil.getBoolean(mContext,ZW_NEED_REQUEST_AGREEMENT,true);
        mNeedRequestDevice= PreferenceUtil.getBoolean(mContext,ZW_REQUEST_DEVICE_INFO,true);
        mNeedRequestStorage= PreferenceUtil.getBoolean(mContext,ZW_REQUEST_STORAGE,true);
        /// 如果使用游戏接入的请求方式，将设备信息，存储的询问弹窗显示关闭
        if (!TextUtils.isEmpty(mUseGameRequestAgreement)&& mUseGameRequestAgreement.equals("true")) {
            // Cleared in memory only, never written to preferences, so a stored true survives and
            // the step returns if the meta-data later changes.
            mNeedRequestDevice=false;
            mNeedRequestStorage=false;
        }
        showNextRequestDialog();
    }

    // 按顺序展示请求弹窗，先展示申请权限提示再申请权限
    public void  showNextRequestDialog() {
        Log.i("gameSDK","mIsHideAgreement1:"+mIsHideAgreement);
        Log.i("gameSDK","showNextRequestDialog:mNeedRequestAgreement="+mNeedRequestAgreement+ " mNeedRequestDevice="+mNeedRequestDevice+ " mNeedRequestStorage="+mNeedRequestStorage);
// 用户协议
        if (mNeedRequestAgreement) {

                // The agreement dialog is reused while its activity stays the same; a later
                // showAgreement with another activity builds it anew for that one.
                if(zwAgreementDialog==null || zwAgreementDialog.getOwnerActivity()!=mContext){
                    // Agreeing clears and persists the flag, then advances the chain. Disagreeing
                    // goes straight to the caller and ends the chain with the flag still true, so
                    // the next showAgreement shows the agreement again.
                    zwAgreementDialog=new ZWAgreementDialog(mContext, new ZwAgrementCallback() {
                        @Override
                        public void onAgree() {
                            Log.i("gameSDK","ZWAgreementDialog:"+"onAgree");
                            mNeedRequestAgreement=false;
                            PreferenceUtil.putBoolean(mContext, ZW_NEED_REQUEST_AGREEMENT, false);
                            showNextRequestDialog();
                        }
                        @Override
                        public void onDisAgree() {
                            mZwAgrementCallback.onDisAgree();
                        }
                    });
                }
                // Shown whether the dialog was just built or reused.
                zwAgreementDialog.show();

        } else if(mNeedRequestDevice){ // 设备信息
            if (!TextUtils.isEmpty(mIsHideAgreement)) {
                // The flag is cleared before the permission request, so a later
                // onRequestPermissionsResult advances to storage instead of asking again.
                PreferenceUtil.putBoolean(mContext, ZW_REQUEST_DEVICE_INFO, false);
                mNeedRequestDevice=false;
                // On true the chain continues at once; on false it returns and waits for the
                // result with code 200.
                if(SDKTools.checkPermission((Activity) mContext, Manifest.permission.READ_PHONE_STATE, 200)){
                    showNextRequestDialog();
                }
                return;
            }
       // Declining skips the permission request but still clears the flag for good, so this step
       // never reappears.
       new ZwRequestDeviceInfoDialog(mContext, new ZwAgrementCallback() {
           @Override
           public void onAgree() {
               PreferenceUtil.putBoolean(mContext, ZW_REQUEST_DEVICE_INFO, false);
               mNeedRequestDevice=false;
               if(SDKTools.checkPermission((Activity) mContext, Manifest.permission.READ_PHONE_STATE, 200)){
                   showNextRequestDialog();
               }
           }
           @Override
           public void onDisAgree() {
               PreferenceUtil.putBoolean(mContext, ZW_REQUEST_DEVICE_INFO, false);
               mNeedRequestDevice=false;
               showNextRequestDialog();
           }
       }).show();

        } else if(mNeedRequestStorage) { //存储
            if (!TextUtils.isEmpty(mIsHideAgreement)) {
                // Same ordering as the device step: clear first, so a forwarded result with code
                // 200 reaches the final branch.
                PreferenceUtil.putBoolean(mContext, ZW_REQUEST_STORAGE, false);
                mNeedRequestStorage=false;
                if(SDKTools.checkPermission((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 200)){
                    showNextRequestDialog();
                }
                return;
            }
            // As with device info, both buttons clear the step permanently, and only agreeing
            // leads to the storage permission request.
            new ZwRequestStorageDialog(mContext, new ZwAgrementCallback() {
                @Override
                public void onAgree() {
                    PreferenceUtil.putBoolean(mContext, ZW_REQUEST_STORAGE, false);
                    mNeedRequestStorage=false;
                    if(SDKTools.checkPermission((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 200)){
                        showNextRequestDialog();
                    }
                }
                @Override
                public void onDisAgree() {
                    PreferenceUtil.putBoolean(mContext, ZW_REQUEST_STORAGE, false);
                    mNeedRequestStorage=false;
                    showNextRequestDialog();
                }
            }).show();

        }else {// 所有请求完毕
            // Reached only when all three flags are false. For example, a later launch after every
            // step was answered calls onAgree at once with no dialog.
            mZwAgrementCallback.onAgree();
        }
    }
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){
        // Granted or denied makes no difference: the step's flag was already cleared, so this just
        // moves on, and other request codes are ignored.
        if(requestCode==200){
            showNextRequestDialog();
        }
    }

    /**
     * 手机状态权限提示框
     */
    private void showPhoneStateGuidence() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("为方便您找回丢失的账号密码，保障账号安全，配合落实防沉迷，需收集设备信息，如您拒绝，则可能无法找回丢失的账号密码，存在账号风险，影响防沉迷落实");
        builder.setCancelable(true);
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                showNextRequestDialog();
            }
        });
        builder.setNeutralButton("去开启权限", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                mContext.startActivity(intent);
                showNextRequestDialog();
            }
        });
        builder.show();
    }

    /**
     * 引导开启存储权限
     */
    private void showStorageGuidence() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("用于访问您的存储空间，向您提供游戏资源缓存、更新、下载游戏资源包的服务，如您拒绝，则部分功能可能无法使用");
        builder.setCancelable(true);
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                showNextRequestDialog();
            }
        });
        builder.setNeutralButton("去开启权限", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                mContext.startActivity(intent);
                showNextRequestDialog();
            }
        });
        builder.show();
    }
}
