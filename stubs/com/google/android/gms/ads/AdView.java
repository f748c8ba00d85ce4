package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

/** Stand-in for the ad SDK's banner (see MobileAds): a plain banner showing its app and unit ids. */
public class AdView extends TextView {
    private String mUnitId;

    public AdView(Context context) { super(context); }

    public void setAdUnitId(String unitId) { mUnitId = unitId; }

    public void loadAd(AdRequest request) { setText("Ad " + MobileAds.sAppId + " " + mUnitId); }
}
