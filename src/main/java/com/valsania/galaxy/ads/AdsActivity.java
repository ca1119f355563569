/*
 * Puts every layout inside a vertical LinearLayout with an AdView below it and loads the AdView.
 */
package com.valsania.galaxy.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shows a banner, loaded with this screen's ad unit id, under the screen's content.
 */
public abstract class AdsActivity extends Activity {

    /**
     * Called from within setContentView, so it must not rely on fields that are set after that
     * call.
     */
    protected abstract String getAdUnitId();

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        // Height 0 with weight 1 gives the content all the space the banner leaves.
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        AdView adView = new AdView(this);
        adView.setAdUnitId(getAdUnitId());
        root.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        super.setContentView(root);
    }
}
