/*
 * Conversation page fragment that keeps FragmentAMiniFace's view creation, turns the header flag
 * off, and on both load and retry installs MiniFaceMyWebClient, enables JavaScript and opens
 * MiniFaceVar.LINK_CONVERSATION.
 */
package com.fenledex.lightweight.minifacebook.freagment_miniface;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.fenledex.lightweight.minifacebook.miniface_widget.MiniFaceMyWebClient;
import com.fenledex.lightweight.minifacebook.miniface_widget.MiniFaceVar;

public class DataMiniface extends FragmentAMiniFace {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onLoadPagerfinsh(WebView view, String url) {

    }

    @Override
    public boolean isLoadHeader() {
        return false;
    }

    @Override
    public void onclickRetry() {
        // Retry repeats the same three steps as loadPager but skips the parent's loadPager.
        webview.setWebViewClient(new MiniFaceMyWebClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(MiniFaceVar.LINK_CONVERSATION);
    }

    @Override
    public void loadPager() {
        // super.loadPager runs first, and then the web client is replaced on every call, so this
        // page is not loaded with whatever client the parent installed.
        super.loadPager();
        webview.setWebViewClient(new MiniFaceMyWebClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(MiniFaceVar.LINK_CONVERSATION);
    }
}
