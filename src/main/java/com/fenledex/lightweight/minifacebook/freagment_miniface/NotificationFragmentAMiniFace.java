package com.fenledex.lightweight.minifacebook.freagment_miniface;

import com.fenledex.lightweight.minifacebook.miniface_widget.MiniFaceVar;

public class NotificationFragmentAMiniFace extends FragmentAMiniFace {

    @Override
    public void loadPager() {
        super.loadPager();
        webview.loadUrl(MiniFaceVar.LINK_NEW_NOTIFICATIONS);
    }
}
