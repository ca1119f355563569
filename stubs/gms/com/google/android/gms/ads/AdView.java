/*
 * Stand-in for the Google Mobile Ads SDK banner view, which no registry here serves: only the
 * members that the app calls. There is no ad network here, so the banner stays empty (no fill).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Requests nothing and reports to no listener, unlike the SDK, which fetches an ad from its
     * server.
     */
    public void loadAd(AdRequest adRequest) {
        // No fill: nothing to draw.
    }
}
