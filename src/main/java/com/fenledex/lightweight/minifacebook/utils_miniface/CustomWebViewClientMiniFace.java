package com.fenledex.lightweight.minifacebook.utils_miniface;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenledex.lightweight.minifacebook.freagment_miniface.BaseFragment2Miniface;

public class CustomWebViewClientMiniFace extends WebViewClient {
    private SwipeRefreshLayout swipeRefreshLayout;
    private BaseFragment2Miniface fragment;
    private boolean isLoadHeader;

    public CustomWebViewClientMiniFace(SwipeRefreshLayout swipeRefreshLayout, WebView webView,
                                       BaseFragment2Miniface fragment, boolean isLoadHeader) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.fragment = fragment;
        this.isLoadHeader = isLoadHeader;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        swipeRefreshLayout.setRefreshing(false);
        fragment.onLoadPagerfinsh(view, url);
        if (!isLoadHeader) {
            fragment.loadTheme();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        swipeRefreshLayout.setRefreshing(false);
        fragment.showSnackBar();
    }
}
