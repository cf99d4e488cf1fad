// Stand-in for the Bytedance Hume channel reader (outside code): reads the channel written into the
// APK's zip comment through ChannelReader.getChannelByV1.
package com.bytedance.hume.readapk;

import android.content.Context;
import android.util.Log;

import com.leon.channel.reader.ChannelReader;

import java.io.File;

/**
 * Juliang channel of the installed APK.
 */
public class HumeSDK {
    private static final String VERSION = "stub-1.0";

    /** The channel in the app's APK, or "" when there is none. */
    public static String getChannel(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String channel = sourceDir == null ? null : ChannelReader.getChannelByV1(new File(sourceDir));
        Log.i("HumeSDK", "getChannel " + sourceDir + " -> " + channel);
        return channel == null ? "" : channel;
    }

    /** Version of this stand-in. */
    public static String getVersion() {
        return VERSION;
    }
}
