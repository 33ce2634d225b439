/*
 * Keeps one shared interstitial ad, loads it after init, and on each showAd call either shows it
 * or goes straight to the caller's listener. The listener runs when a shown ad is closed or when
 * no ad is shown, and either way another load is requested. init sets the context and ad unit ID
 * that loading uses, so it comes first.
 */
package com.js.admob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAdManager {
    private int count = 0;
    private int repeat = 3;
    private Context context;
    private InterstitialAd mInterstitialAd;
    private String interstitialAdID = "";
    private static InterstitialAdManager instance;

    private InterstitialAdManager() {}

    public static InterstitialAdManager getInstance() {
        if (instance == null)
            instance = new InterstitialAdManager();

        return instance;
    }

    //初始化广告
    public void init(Context context, String appId, String interstitialAdID, int repeat) {
        this.context = context;
        this.interstitialAdID = interstitialAdID;
        this.repeat = repeat;
        MobileAds.initialize(context, appId);
        loadAd();
    }

    //加载广告
    private void loadAd() {
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(interstitialAdID);
        }
        // A load is not requested while an ad is already loaded, so the ready ad is kept.
        if (!mInterstitialAd.isLoaded())
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * 显示广告
     * @param onInterstitialAdListener 广告关闭、广告未加载监听
     * @param forceShow 是否不考虑重复次数、强制显示
     */
    public void showAd(boolean forceShow, final OnInterstitialAdListener onInterstitialAdListener) {
        // Without forceShow, a loaded ad shows only when count is a multiple of repeat: with
        // repeat 3, calls 0, 3 and 6 can show, while calls 1, 2, 4 and 5 go straight to the
        // listener.
        if (mInterstitialAd != null
                && mInterstitialAd.isLoaded()
                && (forceShow || (count % repeat) == 0)) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    adCloseOrAdNotLoad(onInterstitialAdListener);
                }
            });
            mInterstitialAd.show();
        } else
            adCloseOrAdNotLoad(onInterstitialAdListener);
        // count rises on every call, whether shown, skipped or forced, so a forced show still
        // moves the cycle on.
        count++;
    }

    //广告关闭、广告没有加载
    private void adCloseOrAdNotLoad(OnInterstitialAdListener onInterstitialAdListener) {
        if (onInterstitialAdListener != null) {
            onInterstitialAdListener.onAdClosed();
        }
        loadAd();//广告关闭的回调中 需要重新load广告
    }
}
