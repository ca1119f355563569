package com.valsania.galaxy.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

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

    /**
     * Writes all of in to the file at path and closes both. A failed copy leaves no file behind,
     * so a cached image is never half written.
     */
    public static void saveStream(InputStream in, String path) throws IOException {
        FileOutputStream fos = new FileOutputStream(path);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                fos.write(buffer, 0, n);
            }
        } catch (IOException e) {
            new File(path).delete();
            throw e;
        } finally {
            fos.close();
            in.close();
        }
    }

}
