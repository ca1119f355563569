/*
 * Supplies AdsUtil.str_Ads_ringCategory as the banner id for its subclasses.
 */
package com.valsania.galaxy.ads;

public class AdsActivityCategory extends AdsActivity {

    @Override
    protected String getAdUnitId() {
        return AdsUtil.str_Ads_ringCategory;
    }
}
