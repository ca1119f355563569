package com.valsania.galaxy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageServices {
    /**
     * Builds one map per file in cacheDir. A missing directory gives an empty list, and a file
     * that is not an image, such as a partial download, is left out.
     */
    public static List<Map<String, Object>> getImageFromCacheDir(String cacheDir) throws IOException {
        File imageFileCache=new File(cacheDir);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if(imageFileCache.exists()) {

            String[] fileNames = imageFileCache.list();

            for (String fileName : fileNames) {
                Map<String, Object> map=getImageMap(fileName,cacheDir);
                if(map!=null){
                    list.add(map);
                }
            }
        }
        return list;
    }

    /**
     * Returns the source path, name, thumbnail path ("<name>sm" in IMAGES_TEMP) and height/width
     * ratio. An existing thumbnail is reused; otherwise one is written. Gives null when the
     * source can't be decoded.
     */
    public static Map<String, Object> getImageMap(String imageName,String cacheFilePath) throws IOException {
        File srcFile=new File(cacheFilePath+"/"+imageName);
        File imageTempFile=new File(AppConstants.IMAGES_TEMP+"/"+imageName+"sm");
        float quotientWH;
        if(imageTempFile.exists()){
            Drawable thumbnail = Drawable.createFromPath(AppConstants.IMAGES_TEMP+"/"+ imageName+"sm");
            // The thumbnail keeps the source aspect ratio, so its ratio matches the source's.
            quotientWH=(float)thumbnail.getIntrinsicHeight()/thumbnail.getIntrinsicWidth();
        }else{
            Bitmap bmp= BitmapFactory.decodeFile(srcFile.getAbsolutePath());
            if(bmp==null){
                return null;
            }
            int srcWidth=bmp.getWidth();
            int srcHeight=bmp.getHeight();
            float quotient=(float)AppConstants.SCREEN_WIDTH/srcWidth;
            quotientWH=(float)srcHeight/srcWidth;
            // Half the screen width, height proportional. A 960x1600 source on a 480-wide screen
            // gives quotient 0.5 and a 240x400 thumbnail.
            bmp= Bitmap.createScaledBitmap(bmp, AppConstants.SCREEN_WIDTH/2, (int)(quotient*srcHeight)/2, true);
            FileOutputStream fos=new FileOutputStream(AppConstants.IMAGES_TEMP+"/"+imageName+"sm");
            try{
                if(!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)){
                    // A failed write leaves no partial thumbnail to be reused later.
                    imageTempFile.delete();
                }
                fos.flush();
            }finally{
                fos.close();
            }
        }

        Map<String, Object> map=new HashMap<String,Object>();
        map.put("path", srcFile.getAbsolutePath());
        map.put("name", imageName);
        map.put("pic", AppConstants.IMAGES_TEMP+"/"+imageName+"sm");
        map.put("quotient", quotientWH);
        return map;
    }
}
