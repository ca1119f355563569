package com.valsania.galaxy.utils;

import java.io.File;

public class ImageUrlMethod {

    public static String getImageName(String originUrl) {

		/*
		 * An http URL is turned into "<parent>_<fileName>" from its last two
		 * path segments; anything else is returned unchanged.
		 */
        if (originUrl.startsWith("http://")) {
            String[] arrStr = originUrl.split("/");
            originUrl = arrStr[arrStr.length - 2] + "_"
                    + arrStr[arrStr.length - 1];
        }

        return originUrl;
    }

    public static String getImageCachePath(String originUrl) {
        // Only .jpg URLs map into TEMP_DIR. Other values come back as the bare name.
        return originUrl.endsWith(".jpg") ? AppConstants.TEMP_DIR + File.separator
                + getImageName(originUrl) : getImageName(originUrl);
    }

}
