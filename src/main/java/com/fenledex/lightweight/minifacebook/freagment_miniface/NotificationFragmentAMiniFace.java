package com.fenledex.lightweight.minifacebook.freagment_miniface;

import android.webkit.WebView;

import com.fenledex.lightweight.minifacebook.miniface_widget.MiniFaceVar;

public class NotificationFragmentAMiniFace extends FragmentAMiniFace {

    @Override
    public void onLoadPagerfinsh(WebView view, String url) {

    }

    @Override
    public boolean isLoadHeader() {
        return false;
    }

    @Override
    public void onclickRetry() {
        loadPager();
    }

    @Override
    public void loadPager() {
        super.loadPager();
        webview.loadUrl(MiniFaceVar.LINK_NEW_NOTIFICATIONS);
    }
}
