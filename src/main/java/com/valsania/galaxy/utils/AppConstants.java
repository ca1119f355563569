/*
 * Shared paths and screen values. The directory fields start empty until CreateOrFindCacheDir
 * fills them, and SCREEN_WIDTH and SCREEN_HEIGHT default to 480 by 800.
 */
package com.valsania.galaxy.utils;

public class AppConstants {
    public static final String HDW_HOST = "http://www.wallpaper-host.example/wpsz1_lib/";
    public static final String INDEX_XML = "index1.xml";
    public static String PACKAGE_CACHE_DIR = "";
    public static String APP_HOME_DIR = "wallpapersz";
    public static String BUILD_IN_IMAGE_DIR = "";
    public static String DOWNLOAD_DIR = "";
    public static String TEMP_DIR = "";
    public static String IMAGES_TEMP = "";
    public static int SCREEN_WIDTH = 480;
    public static int SCREEN_HEIGHT = 800;
    public static final float DISPLAY_IMAGE_QUOTIENT = 1.6f;
}
