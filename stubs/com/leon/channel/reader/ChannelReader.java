// Stand-in for the channel reader library (outside code). V1: the channel writer leaves the channel as
// the APK's zip comment (the whole trimmed comment is the channel). V2: no signing-block reader here.
package com.leon.channel.reader;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Reads the channel a channel writer put into an APK.
 */
public class ChannelReader {
    private static final String TAG = "ChannelReader";

    /** The zip comment of the APK, trimmed; null when there is none or the file cannot be read. */
    public static String getChannelByV1(File apk) {
        String channel = null;
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            // The library's V1 reader instead looks for a length and marker after the channel.
            if (comment != null && !comment.trim().isEmpty()) {
                channel = comment.trim();
            }
        } catch (IOException e) {
            Log.w(TAG, "getChannelByV1 cannot read " + apk + ": " + e);
        }
        Log.i(TAG, "getChannelByV1 " + apk + " -> " + channel);
        return channel;
    }

    /** This stand-in reads no V2 signing block, so it never finds a channel there. */
    public static String getChannelByV2(File apk) {
        Log.i(TAG, "getChannelByV2 " + apk + " -> null (not read by this stand-in)");
        return null;
    }
}
