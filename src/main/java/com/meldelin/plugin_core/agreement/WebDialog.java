/*
 * Builds its content in code: a plain WebView whose client keeps followed links inside the view,
 * loading one of two fixed addresses from Constants.
 */
package com.meldelin.plugin_core.agreement;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meldelin.plugin_core.utils.Constants;
import com.meldelin.plugin_core.utils.ResourceUtil;

/**
 * Full-screen page showing the user agreement (type 0) or the privacy policy (type 1). Back closes
 * it.
 */
public class WebDialog extends Dialog {
    private final int mType;

    public WebDialog(Context context, int type) {
        // The style is looked up by name. If dialogFullScreen is missing, the id is 0 and the
        // dialog falls back to the default dialog theme.
        super(context, ResourceUtil.getStyleResIDByName(context, "dialogFullScreen"));
        mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(getContext());
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // Any type other than 1, not just 0, loads the agreement page.
        webView.loadUrl(mType == 1 ? Constants.privacy_url : Constants.agreement_url);
    }
}
