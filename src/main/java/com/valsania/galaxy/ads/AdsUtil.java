/*
 * Holds the ad unit IDs as mutable static strings; the exit screen reads str_Ads_Exit when it
 * builds its interstitial.
 */
package com.valsania.galaxy.ads;

public class AdsUtil {

    public static String str_Ads_ringDownload = "YOUR_AD_UNIT_ID_RING_DOWNLOAD";
    public static String str_Ads_ringCategory = "YOUR_AD_UNIT_ID_RING_CATEGORY";
    public static String str_Ads_ringDisplay = "YOUR_AD_UNIT_ID_RING_DISPLAY";
    public static String str_Ads_ringSetWP = "YOUR_AD_UNIT_ID_RING_SET_WP";
    public static String str_Ads_Exit = "YOUR_AD_UNIT_ID_EXIT";
}
