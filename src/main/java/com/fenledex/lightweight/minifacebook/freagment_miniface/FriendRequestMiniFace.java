package com.fenledex.lightweight.minifacebook.freagment_miniface;

import com.fenledex.lightweight.minifacebook.miniface_widget.MiniFaceVar;

public class FriendRequestMiniFace extends FragmentAMiniFace {

    @Override
    public void loadPager() {
        super.loadPager();
        webview.loadUrl(MiniFaceVar.LINK_FRIEND_REQUEST);
    }
}
