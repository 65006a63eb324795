/*
 * Builds a JPEG path named multi_image_ plus a timestamp to the second, without creating the file.
 * It uses the shared Pictures directory when external storage is mounted, otherwise the app's
 * cache directory.
 */
package com.alnedor.haohao.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageFiles {
    public static File createImageFile(Context context) {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String imageFileName = "multi_image_" + timeStamp;
        File storageDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else {
            storageDir = context.getCacheDir();
        }
        return new File(storageDir, imageFileName+".jpg");
    }
}
