/*
 * Callback for when an interstitial ad closes or is not shown.
 */
package com.js.admob;

public interface OnInterstitialAdListener {
    /**
     * 广告被关闭或广告没有加载时回调
     */
    void onAdClosed();
}
