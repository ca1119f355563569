/*
 * Picks a root cache directory, derives four subdirectory paths from it, and stores all of them in
 * AppConstants. It then creates any of these directories that are missing. It must run before any
 * code that builds file paths from those fields, since they are empty strings until then.
 */
package com.valsania.galaxy.utils;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class CreateOrFindCacheDir {
    public static void init(Application app){

        //Check the sdcard is available.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AppConstants.PACKAGE_CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator
                    + AppConstants.APP_HOME_DIR
                    + File.separator
                    + app.getPackageName();
        } else {
            AppConstants.PACKAGE_CACHE_DIR=app.getCacheDir().getAbsolutePath();
        }

        AppConstants.BUILD_IN_IMAGE_DIR=AppConstants.PACKAGE_CACHE_DIR + File.separator
                + "buildinimage";
        // These paths use "/" while BUILD_IN_IMAGE_DIR uses File.separator; on Android the two are
        // the same character.
        AppConstants.DOWNLOAD_DIR = AppConstants.PACKAGE_CACHE_DIR + "/download";
        AppConstants.TEMP_DIR=AppConstants.PACKAGE_CACHE_DIR + "/temp";
        AppConstants.IMAGES_TEMP=AppConstants.PACKAGE_CACHE_DIR+ "/image_temp";

        // mkdirs also creates any missing parents. Its boolean result is ignored here and in each
        // block below.
        File packageCache=new File(AppConstants.PACKAGE_CACHE_DIR);
        if(!packageCache.exists()){
            packageCache.mkdirs();
        }

        File buildInImageCache=new File(AppConstants.BUILD_IN_IMAGE_DIR);
        if(!buildInImageCache.exists()){
            buildInImageCache.mkdirs();
        }

        File download = new File(AppConstants.DOWNLOAD_DIR);
        if (!download.exists()) {
            download.mkdirs();
        }

        File cache=new File(AppConstants.TEMP_DIR);
        if(!cache.exists()){
            cache.mkdirs();
        }

        File imagesTemp=new File(AppConstants.IMAGES_TEMP);
        if(!imagesTemp.exists()){
            imagesTemp.mkdirs();
        }
    }
}
