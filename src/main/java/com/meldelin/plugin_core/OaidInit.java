/*
 * Picks an OAID path from the OAID_VERSION manifest metadata and reaches the helper's InitSdk
 * through reflection, so only the listener interface of the bundled library version has to exist.
 * Version 1.0.13 first calls JLibrary.InitEntry and registers a com.bun.supplier listener, and any
 * other value except 2.0.0 registers a com.bun.miitmdid.interfaces listener. Both listeners copy a
 * supported OAID into the shared static fields of MeldelinSdkApi, save it, and then call onInit.
 * Because the value is only set inside the listener, callers should read it from onInit onward.
 */
package com.meldelin.plugin_core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.meldelin.plugin_core.listener.OaidInitCallBack;
import com.meldelin.plugin_core.proxy.UmengProxyImpl;
import com.meldelin.plugin_core.utils.LogUtil;
import com.meldelin.plugin_core.utils.PreferenceUtil;
import com.meldelin.plugin_core.utils.SDKTools;

import java.lang.reflect.Method;

/**
 * Reads the OAID once per call and stores it in MeldelinSdkApi.mOaid, mUDID and the "zw_oaid"
 * preference. The callback fires once per listener invocation; with version 2.0.0, or on failure,
 * it fires once without an OAID read.
 */
public class OaidInit {
    public static void init(final Context context, final OaidInitCallBack oaidInitCallBack) {
        // A missing or empty value fails both version checks and takes the final branch.
        String version = SDKTools.getMetaData(context, "OAID_VERSION");
        Log.i("gameSDK", "the oaid version is " + version);
        try {
            // If the helper class is absent, this throws, and the catch block still calls onInit.
            final Class<?> clz = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            if (!TextUtils.isEmpty(version) && version.equals("1.0.13")) {
                JLibrary.InitEntry(context);

                // The parameter types must match this library version's InitSdk exactly, or
                // getMethod throws NoSuchMethodException, which is handled by the catch below.
                Method initSdk = clz.getMethod("InitSdk", Context.class, boolean.class, IIdentifierListener.class);
                initSdk.invoke(null, context, true, new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean supported, IdSupplier idSupplier) {
                        if (idSupplier != null && idSupplier.isSupported()) {
                            LogUtil.d("oaid isSupported = " + idSupplier.isSupported());
                            MeldelinSdkApi.mOaid = idSupplier.getOAID();
                            MeldelinSdkApi.mUDID = MeldelinSdkApi.mOaid;
                        }
                        LogUtil.d("MeldelinSDKApi:oaid = " + MeldelinSdkApi.mOaid);
                        // When the OAID is unsupported, mOaid keeps its earlier value, possibly
                        // null, and that value is still stored.
                        PreferenceUtil.putString(context, "zw_oaid", MeldelinSdkApi.mOaid);
                        oaidInitCallBack.onInit();
                    }
                });
            } else if (!TextUtils.isEmpty(version) && version.equals("2.0.0")) {
                // version 2.0.0: no OAID is read here, and the caller goes on without one
                oaidInitCallBack.onInit();
            } else {
                // Same lookup as the 1.0.13 branch, but with the newer listener type.
                Method initSdk = clz.getMethod("InitSdk", Context.class, boolean.class, com.bun.miitmdid.interfaces.IIdentifierListener.class);
                initSdk.invoke(null, context, true, new com.bun.miitmdid.interfaces.IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean supported, com.bun.miitmdid.interfaces.IdSupplier idSupplier) {
                        if (idSupplier != null && idSupplier.isSupported()) {
                            LogUtil.d("oaid isSupported = " + idSupplier.isSupported());
                            MeldelinSdkApi.mOaid = idSupplier.getOAID();
                            MeldelinSdkApi.mUDID = MeldelinSdkApi.mOaid;
                        }
                        LogUtil.d("MeldelinSDKApi:oaid = " + MeldelinSdkApi.mOaid);
                        PreferenceUtil.putString(context, "zw_oaid", MeldelinSdkApi.mOaid);
                        oaidInitCallBack.onInit();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengProxyImpl.newInstance().crashLog(e);
            // Calling onInit here keeps a failed lookup from leaving the caller waiting.
            oaidInitCallBack.onInit();
        }
    }
}
