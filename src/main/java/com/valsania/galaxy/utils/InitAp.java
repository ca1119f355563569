/*
 * Stores the screen size and sorts its shorter side into one of five size classes, then sets the
 * title font size for that class. setScreen is the entry point that does both, while setFontSize
 * can also be called on its own with a class value. All state lives in public static fields, so
 * the last call wins for the whole process.
 */
package com.valsania.galaxy.utils;

import android.util.Log;

public class InitAp {
    public static String TAG = "DefinitionAdv";

    /**
     * Lower values mean bigger screens: XXLARGE is 0 and SMALL is 4.
     */
    public static final int SCREENTYPE_XXLARGE = 0;
    public static final int SCREENTYPE_XLARGE = 1;
    public static final int SCREENTYPE_LARGE = 2;
    public static final int SCREENTYPE_MIDDLE = 3;
    public static final int SCREENTYPE_SMALL = 4;

    /**
     * Stays XLARGE until setScreen runs.
     */
    public static int SCREENTYPE_CURRENT = SCREENTYPE_XLARGE;

    public static int iScreenWidth = 0;
    public static int iScreenHeight = 0;


    public static int iFontTitle = 32;
    public static int iFontSubTitle = 28;
    public static int iFontText = 24;
    public static int iFontButton = 24;
    public static int iFontSmallButton = 20;

    public static void setScreen(int iScreenW, int iScreenH) {

        iScreenWidth = iScreenW;
        iScreenHeight = iScreenH;

        // Classify the screen by its shorter side.
        int iW = Math.min(iScreenW, iScreenH);
        if (iW <= 240) {
            SCREENTYPE_CURRENT = SCREENTYPE_SMALL;
        } else if (iW <= 320) {
            SCREENTYPE_CURRENT = SCREENTYPE_MIDDLE;
        } else if (iW <= 480) {
            SCREENTYPE_CURRENT = SCREENTYPE_LARGE;
        } else if (iW <= 640) {
            SCREENTYPE_CURRENT = SCREENTYPE_XLARGE;
        } else {
            SCREENTYPE_CURRENT = SCREENTYPE_XXLARGE;
        }

        setFontSize(SCREENTYPE_CURRENT);
    }

    /**
     * Only iFontTitle depends on the screen type; the other font sizes keep their defaults.
     */
    public static void setFontSize(int screenType) {
        Log.v(TAG, "setFontSize() called ScreenType = " + screenType);

        // An unknown type hits default and leaves iFontTitle unchanged. Known types give 20 to 26,
        // bigger for larger screens, and all of them sit below the starting value of 32.
        switch (screenType) {
            case SCREENTYPE_XXLARGE:
                iFontTitle = 26;
                break;
            case SCREENTYPE_XLARGE:
                iFontTitle = 24;
                break;
            case SCREENTYPE_LARGE:
            	iFontTitle = 22;
            	break;
            case SCREENTYPE_MIDDLE:
            	iFontTitle = 20;
            	break;
            case SCREENTYPE_SMALL:
            	iFontTitle = 20;
            	break;
            default:
                break;
        }
    }

}
