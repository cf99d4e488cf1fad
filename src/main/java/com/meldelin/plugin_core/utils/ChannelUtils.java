/*
 * Works out the app's distribution channel from several sources in a fixed order. The order is a
 * local_gid meta-data value, then the HumeSDK channel, then a channel that ChannelReader reads
 * from the APK file, and last the marker entries in the APK's META-INF folder. The meta-data keys
 * juliang_appid and gdt_actionId only switch the second and third sources on. The last source
 * opens the installed APK as a zip and returns a numeric channel only when two separately written
 * markers are both present and agree.
 */
package com.meldelin.plugin_core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.leon.channel.reader.ChannelReader;

import java.io.File;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道工具
 * 1-逻辑渠道 (logic)
 * 2-巨量渠道 com.bytedance.hume
 * 3-广点通渠道 getGDTChannel(apkPath)
 */
public class ChannelUtils {

    /**
     * 获取最终的最终渠道
     */
    public static String getFinalChannel(Context context) {
        // getMetaData returns an empty string rather than null for a missing key, which is why
        // every check here uses TextUtils.isEmpty.
        String localGid = SDKTools.getMetaData(context, "local_gid");
        //local_gid 存在
        if (!TextUtils.isEmpty(localGid)) {
            return localGid;
        } else {
            String juliangAppId = SDKTools.getMetaData(context, "juliang_appid");
            String gdtActionId = SDKTools.getMetaData(context, "gdt_actionId");
            // A source is used only when its meta-data key is set and it also returns a non-empty
            // channel; otherwise the next source is tried.
            if (!TextUtils.isEmpty(juliangAppId) && !TextUtils.isEmpty(getJuliangChannel(context))) {
                return getJuliangChannel(context);
            } else {
                if (!TextUtils.isEmpty(gdtActionId) && !TextUtils.isEmpty(getGDTChannel(getApkPath(context)))) {
                    return getGDTChannel(getApkPath(context));
                } else {
                    return getLogicChannel(context, "u8channel_");
                }
            }

        }
    }

    /**
     * 获取逻辑渠道号
     *
     * @param context    上下文
     * @param customName 自定义前缀
     */
    public static String getLogicChannel(Context context, String customName) {
        String metaChannel = null;
        String logicChannel = null;
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // For an encoded marker, the text after the first underscore of the entry name is
                // decoded and then passed through checkChannel, so the decoded text must itself
                // have the form prefix_digits.
                if (entryName.startsWith("META-INF/@&#^%")) {
                    String[] metaChannelFiles = entryName.split("_");
                    if (metaChannelFiles != null && metaChannelFiles.length >= 2) {
                        String logicChannelOfTemp = entryName.substring(metaChannelFiles[0].length() + 1, entryName.length());
                        metaChannel = checkChannel(new String(Base64.decode(logicChannelOfTemp)));
                        Log.d("gameSDK channel", metaChannel);
                    }
                } else if (entryName.startsWith("META-INF/" + customName)) {
                    logicChannel = checkChannel(entryName);
                    Log.d("gameSDK channel", logicChannel);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != zipFile) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // both channel markers must be present and agree
        if (logicChannel != null && metaChannel != null) {
            // The comparison ignores case. A mismatch such as 123 against 456 gives -10000, while
            // a missing marker, including one lost to an exception while the zip is read, gives
            // 10000.
            if (!metaChannel.equalsIgnoreCase(logicChannel)) {
                metaChannel = "-10000";
            }
        } else {
            metaChannel = "10000";
        }
        Log.e("gameSDK", "" + metaChannel);

        return metaChannel;
    }

    /**
     * Returns the text after the first underscore when it is all digits, so u8channel_123 gives
     * 123 and u8channel_12_3 gives -10000. Empty input, or input with nothing after an underscore,
     * gives an empty string.
     */
    private static String checkChannel(String channel) {
        String channelTemp = "";
        if (!TextUtils.isEmpty(channel)) {
            String[] channelFiles = channel.split("_");
            if (channelFiles != null && channelFiles.length >= 2) {
                String logicChannelOfTemp = channel.substring(channelFiles[0].length() + 1, channel.length());
                if (ChannelUtils.isNumeric(logicChannelOfTemp)) {
                    channelTemp = logicChannelOfTemp;
                } else {
                    channelTemp = "-10000";
                }
            }
        }
        return channelTemp;

    }

    /**
     * The pattern also accepts zero digits, so an empty string counts as numeric.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取巨量 渠道号
     */
    public static String getJuliangChannel(Context context) {
        return HumeSDK.getChannel(context);
    }

    /**
     * 获取广点通 渠道号
     */
    public static String getGDTChannel(String apkPath) {
        Log.i("gameSDK", "getGDTChannel1");
        return getChannel(new File(apkPath));
    }


    /**
     * getChannelByV1 is called only when getChannelByV2 returns null, so an empty string from the
     * first call is returned as it is.
     */
    public static String getChannel(File apkFile) {
        String channel = ChannelReader.getChannelByV2(apkFile);
        if (channel == null) {
            channel = ChannelReader.getChannelByV1(apkFile);
        }
        return channel;
    }

    /**
     * Returns null when the context has no ApplicationInfo or when reading it throws.
     */
    public static String getApkPath(Context context) {
        String sourceDir = null;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            sourceDir = applicationInfo.sourceDir;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sourceDir;
    }
}
