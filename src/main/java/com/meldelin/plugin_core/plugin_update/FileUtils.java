package com.meldelin.plugin_core.plugin_update;

import com.meldelin.plugin_core.net.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * File helpers for the downloaded plugin.
 */
public class FileUtils {
    /**
     * Lowercase hex MD5 of the file's bytes, or "" when it cannot be read.
     */
    public static String getMd5ByFile(File file) {
        MessageDigest md = MD5.digest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An empty result never equals a 32-character digest, so comparing it with an expected
            // MD5 fails.
            return "";
        }
        return MD5.toHex(md.digest());
    }

    public static void deleteFile(String path) {
        // The result of delete is dropped, so a missing file or a failed delete passes silently.
        new File(path).delete();
    }
}
