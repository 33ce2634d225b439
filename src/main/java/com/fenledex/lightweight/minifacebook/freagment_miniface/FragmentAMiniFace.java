package com.fenledex.lightweight.minifacebook.freagment_miniface;

import android.webkit.WebView;

// The page fragment of the app's screens: its work stands in BaseFragment2Miniface, and a page
// that only shows its link (under the app's own header) takes what is left as below
public abstract class FragmentAMiniFace extends BaseFragment2Miniface {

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
}
