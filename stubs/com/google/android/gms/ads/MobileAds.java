// Stand-in for the ad service's SDK (com.google.android.gms:play-services-ads is not served here):
// it reaches no ad server, so no ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
