/*
 * Stand-in for the Google Mobile Ads SDK class of the same name, which no registry here serves:
 * only the members that the app calls. There is no ad network here, so every load answers no
 * fill on the main thread, as the SDK does when no ad comes.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

public final class InterstitialAd {
    private final Handler handler;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
        // No ad network to send it to.
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request argument is ignored and nothing goes over the network, unlike the SDK, which
     * sends it to the ad server.
     */
    public void loadAd(AdRequest adRequest) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void show() {
        // Never loaded, so there is nothing to show.
    }
}
