package com.belnotec.yegameSdk.yegame.ui;

import android.content.Context;
import android.webkit.WebView;

/**
 * The WebView the game page runs in.
 */
public class YEWebview extends WebView {

    public YEWebview(Context context) {
        // Only the Context constructor exists, so it cannot be inflated from layout XML.
        super(context);
    }
}
