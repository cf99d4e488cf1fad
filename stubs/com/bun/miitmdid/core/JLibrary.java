// Stand-in for the MSA OAID SDK's library loader (outside code): nothing to load here; records the call.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

/**
 * Entry that the 1.0.13 OAID SDK needs before InitSdk.
 */
public class JLibrary {
    public static void InitEntry(Context context) {
        Log.i("MdidSdk", "InitEntry " + context);
    }
}
