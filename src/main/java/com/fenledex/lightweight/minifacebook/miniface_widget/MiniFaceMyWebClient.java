package com.fenledex.lightweight.minifacebook.miniface_widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// Keeps the links that a page opens in its own WebView
public class MiniFaceMyWebClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
