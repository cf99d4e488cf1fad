/*
 * Static device and app helpers for the SDK: reading manifest meta-data, checking and requesting
 * runtime permissions, saving the emulator-detection result in preferences, checking network state
 * and producing a device id. creatUUID combines several of them. It uses the IMEI when
 * READ_PHONE_STATE is granted on versions before Android 10, and otherwise a generated id that is
 * saved for later use.
 */
package com.meldelin.plugin_core.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.meldelin.plugin_core.net.MD5;

import java.util.Random;

public class SDKTools {
    /**
     * Any stored value is turned into text by string concatenation, so an integer meta-data value
     * 123 becomes "123". A missing key or a failed lookup returns an empty string.
     */
    public static String getMetaData(Context context, String key) {
        String val = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai != null && ai.metaData != null && ai.metaData.containsKey(key)) {
                val = ai.metaData.get(key) + "";
            } else {
                Log.e("U8SDK", "The meta-data key is not exists." + key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }


    /**
     * 6.0的动态权限,单个
     *
     * @return true:已经授权;false:没授权
     */
    public static boolean checkPermission(Activity mainActivity, String permission, int requestCode) {
        // When permission is missing, the request is started and false is returned at once. The
        // user's answer arrives later in the Activity's permission callback under requestCode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) { //6.0才用动态权限
            int checkResult = ContextCompat.checkSelfPermission(mainActivity, permission);
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mainActivity, new String[]{permission}, requestCode);
                return false;
            }
        }
        return true;
    }


    /**
     * Saves the result under yy_Emulator in preferences; if detection throws, false is saved.
     */
    public static void checkEmulator(Context context) {
        boolean is_emulator = false;
        try {
            is_emulator = SimulatorUtils.checkSimulator(context);
            Log.d("gameSDK", "is_emulator:EmulatorDetectUtil = " + is_emulator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreferenceUtil.putBoolean(context, "yy_Emulator", is_emulator);
    }

    public static String creatUUID(Context context) {
        String uuid = "";
        // On pre-Q devices with the permission, the IMEI is returned as it is, even when it comes
        // back empty.
        if (isPermission(context) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            uuid = getImei1(context);
        } else {
            // Otherwise a cached id is reused so the value stays the same across launches; a new
            // one is made and saved only when none is cached.
            uuid = UdidCacheUtils.getUdid(context);
            if (TextUtils.isEmpty(uuid)) {
                Random random = new Random();

                // Adding 0 to 99 random milliseconds lowers the chance that two devices starting
                // at the same moment hash to the same id, for example time T becomes T plus 42.
                long timeMillis = System.currentTimeMillis() + random.nextInt(100);
                Log.d("zwsdk", "channelInfo udid = 获取uid timeMillis " + timeMillis);
                String code = MD5.getMD5String(timeMillis + "");
                uuid = code;
                UdidCacheUtils.saveUdid(context, uuid);
                Log.d("zwsdk", "channelInfo udid = 获取uid code " + code);
            } else {
                Log.d("zwsdk", "channelInfo udid = 获取uid udid " + uuid);
            }
        }
        return uuid;
    }

    /**
     * Both version checks mean API 23 or higher, so below that the permission counts as granted.
     * Unlike checkPermission, this only checks and never requests.
     */
    public static Boolean isPermission(Context context) {
        String permissionManifest = Manifest.permission.READ_PHONE_STATE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("gameSDK", "当前版本是6.0以上");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) { //6.0才用动态权限
                int checkResult = ContextCompat.checkSelfPermission(context, permissionManifest);
                if (checkResult != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * Checks the permission again itself, so without it an empty string is returned and the
     * telephony service is not called.
     */
    public static String getImei1(Context context) {
        int hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = telephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
            return "";
        } else {
            Log.d("ZWMergesdk", "没有权限，不获取imei");
            return "";
        }
    }

    /**
     * 网络状态判断
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false when no network is active, when it is not available, or when the lookup
        // throws.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }
}
