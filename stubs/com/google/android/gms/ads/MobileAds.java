package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Google Mobile Ads SDK (not served here): keeps the app id it was started with. */
public class MobileAds {
    static String sAppId;

    public static void initialize(Context context, String appId) { sAppId = appId; }
}
