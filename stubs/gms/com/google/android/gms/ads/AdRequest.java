/*
 * Stand-in for the Google Mobile Ads SDK class of the same name, which no registry here serves:
 * only the members that the app calls. There is no ad network here.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
