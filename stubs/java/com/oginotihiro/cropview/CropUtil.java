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

public class CropUtil {

    public static void saveOutput(Context context, Uri uri, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return;
        }
        try (OutputStream out = "file".equals(uri.getScheme())
                ? new FileOutputStream(uri.getPath()) : context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
