// Stand-in for the MSA OAID SDK (outside code: a device service). There is no device OAID service here,
// so it answers at once through the given listener with a supplier that reports not supported (OAID "").
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

/**
 * Asks the device for its OAID; both listener forms (1.0.13 and later) are served.
 */
public class MdidSdkHelper {
    private static final String TAG = "MdidSdk";

    /** Returns 0 once the listener has been answered. */
    public static int InitSdk(Context context, boolean logOn, com.bun.supplier.IIdentifierListener listener) {
        Log.i(TAG, "InitSdk (supplier) -> not supported");
        listener.OnSupport(false, new com.bun.supplier.IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public String getOAID() {
                return "";
            }
        });
        return 0;
    }

    /** Returns 0 once the listener has been answered. */
    public static int InitSdk(Context context, boolean logOn, com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        Log.i(TAG, "InitSdk (interfaces) -> not supported");
        listener.OnSupport(false, new com.bun.miitmdid.interfaces.IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public String getOAID() {
                return "";
            }
        });
        return 0;
    }
}
