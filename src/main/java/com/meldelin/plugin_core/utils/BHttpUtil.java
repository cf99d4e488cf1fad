package com.meldelin.plugin_core.utils;

import android.content.Context;

import com.meldelin.core.interfaces.UnionCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plain blocking HTTP for the host: form POSTs returning the body, and file downloads. It blocks
 * the calling thread, and Android allows no network I/O on the main thread: callers run it on
 * WORKER.
 */
public class BHttpUtil {
    /** The one thread the host's requests run on, in the order they were handed in. */
    public static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /**
     * Used for both connect and read, so each phase of a stalled request gives up after 5 seconds.
     */
    private static final int TIMEOUT_MS = 5000;
    private static BHttpUtil mInstance;

    public static synchronized BHttpUtil getInstance() {
        if (mInstance == null) {
            mInstance = new BHttpUtil();
        }
        return mInstance;
    }

    /**
     * The context is ignored; this returns the same shared instance as getInstance().
     */
    public static BHttpUtil getInstance(Context context) {
        return getInstance();
    }

    /**
     * POSTs params (may be null) form-encoded and returns the response body. Throws when the
     * server cannot be reached or answers with an error status.
     */
    public String post(String url, Map<String, String> params, Context context) throws IOException {
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // A null value is sent as empty, so {a=null} becomes "a=". The pairs follow the
                // map's iteration order.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        // In debug mode this logs every parameter value.
        LogUtil.d("post " + url + " " + body);
        HttpURLConnection conn = open(url);
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            // getInputStream throws on an error status, which is how error answers reach the
            // caller as IOException.
            try (InputStream in = conn.getInputStream()) {
                copy(in, result);
            }
            // Decoded as UTF-8, whatever charset the server declares.
            return result.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Saves url to path, creating its folder, then reports onSuccess(path) or onFailure(reason).
     */
    public void download(String url, String path, UnionCallBack callBack) {
        File file = new File(path);
        // getParentFile is null for a bare file name, so path must include a folder.
        file.getParentFile().mkdirs();
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
        } catch (IOException e) {
            LogUtil.e("download failed " + url + " " + e);
            // String.valueOf turns a null message into the text "null" instead of passing null.
            callBack.onFailure(String.valueOf(e.getMessage()));
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only after the streams are closed, so the file is fully written when onSuccess
        // runs.
        callBack.onSuccess(path);
    }

    /**
     * Every request gets the same fixed timeouts; callers cannot set their own.
     */
    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        return conn;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
