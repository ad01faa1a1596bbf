/*
 * Shares a file through the Bluetooth app and keeps a running count of shares in SPUtils.
 */
package com.vellatec.platform.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

public class AppUtils {
    /**
     * The SPUtils key of the number of shares started.
     */
    public static final String SHARE_COUNT = "share_count";

    /**
     * Sends the file through the Bluetooth share app; every send started counts one share.
     */
    public static void sendFileByBlue(Activity activity, String path) throws FileNotFoundException {
        File file = new File(path);
        // A missing path or a directory throws before anything is sent.
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == null ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // Restricts the send to the Bluetooth package. If no matching activity exists,
        // startActivity throws ActivityNotFoundException and the count is left unchanged.
        intent.setPackage("com.android.bluetooth");
        activity.startActivity(intent);
        SPUtils spUtils = new SPUtils(activity);
        spUtils.putInt(SHARE_COUNT, spUtils.getInt(SHARE_COUNT) + 1);
    }
}
