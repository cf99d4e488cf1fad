/*
 * Reads three extras once in onCreate, builds a WebView with JavaScript on, and routes each
 * navigation in the page through one client. A missing or empty url closes the activity at once
 * with a short notice. The headers live in a field, so the first GET load and every later http(s)
 * link carry the same Referer.
 */
package com.meldelin.plugin_core.pay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.meldelin.plugin_core.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a web payment page from the extras "method", "url" and "referer". Web links stay in the
 * page (sent with the referer); other schemes such as weixin:// or alipays:// go to the app that
 * handles them.
 */
public class H5PayActivity extends Activity {
    private final Map<String, String> mHeaders = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String method = getIntent().getStringExtra("method");
        String url = getIntent().getStringExtra("url");
        String referer = getIntent().getStringExtra("referer");
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "支付地址为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (!TextUtils.isEmpty(referer)) {
            mHeaders.put("Referer", referer);
        }
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String next) {
                // Returning true for every link means the WebView never navigates on its own. Web
                // links are reloaded by hand so the headers go along, and any other scheme is
                // handed to the system.
                if (next.startsWith("http://") || next.startsWith("https://")) {
                    view.loadUrl(next, mHeaders);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(next)));
                    } catch (ActivityNotFoundException e) {
                        LogUtil.e("no app for " + next);
                    }
                }
                return true;
            }
        });
        setContentView(webView);
        // Only the exact string "POST" posts, with an empty body and without the header map.
        // Anything else, null included, is a GET that carries the headers.
        if ("POST".equals(method)) {
            webView.postUrl(url, new byte[0]);
        } else {
            webView.loadUrl(url, mHeaders);
        }
    }
}
