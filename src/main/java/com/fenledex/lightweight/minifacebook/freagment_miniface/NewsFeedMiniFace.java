package com.fenledex.lightweight.minifacebook.freagment_miniface;

import android.webkit.WebView;

import com.fenledex.lightweight.minifacebook.MainActivityMiniFace;
import com.fenledex.lightweight.minifacebook.miniface_widget.MiniFaceVar;

public class NewsFeedMiniFace extends FragmentAMiniFace {

    @Override
    public void onLoadPagerfinsh(WebView view, String url) {
        ((MainActivityMiniFace) getActivity()).getParserGetCountNotification();
    }

    @Override
    public void loadPager() {
        super.loadPager();
        webview.loadUrl(MiniFaceVar.LINK_NEW_FEEDS);
    }
}
