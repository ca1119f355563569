/*
 * Supplies AdsUtil.str_Ads_ringDisplay as the banner id for its subclasses.
 */
package com.valsania.galaxy.ads;

public class AdsActivityDisplay extends AdsActivity {

    @Override
    protected String getAdUnitId() {
        return AdsUtil.str_Ads_ringDisplay;
    }
}
