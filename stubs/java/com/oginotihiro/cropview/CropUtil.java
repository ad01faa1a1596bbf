/*
 * Stand-in for the crop view library (com.oginotihiro.cropview): writes the cut picture.
 */
package com.oginotihiro.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the bitmap as JPEG at the given quality to the uri's path.
 */
public class CropUtil {

    public static void saveOutput(Context context, Uri uri, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return;
        }
        try {
            OutputStream out = new FileOutputStream(uri.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
