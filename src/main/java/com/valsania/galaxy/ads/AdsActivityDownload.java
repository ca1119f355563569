/*
 * Supplies AdsUtil.str_Ads_ringDownload as the banner id for its subclasses.
 */
package com.valsania.galaxy.ads;

public class AdsActivityDownload extends AdsActivity {

    @Override
    protected String getAdUnitId() {
        return AdsUtil.str_Ads_ringDownload;
    }
}
