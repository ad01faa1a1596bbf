/*
 * Starts other screens: a zoom crop screen, an in-app web page, and the system picker for videos
 * or images. The picker's result returns to the given activity's onActivityResult under the
 * request code.
 */
package com.tencent.mq.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.vellatec.platform.common.WebActivity;

public class PageJumpUtils {
    private final Context mContext;

    public PageJumpUtils(Context context) {
        mContext = context;
    }

    /**
     * Static, so it launches from the activity passed in, not from mContext.
     */
    public static void ZoomCrop(Activity activity, String path) {
        Intent intent = new Intent(activity, ZoomCropImageActivity.class);
        intent.putExtra("image_path", path);
        activity.startActivity(intent);
    }

    public void jumpToH5Web(String url, String title) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra(WebActivity.URL, url);
        intent.putExtra(WebActivity.TITLE, title);
        mContext.startActivity(intent);
    }

    /**
     * In an ABaseActivity, the picked URI is resolved by getFilePath and delivered to
     * onFileSelected with the same request code.
     */
    public void selectedVideo(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    public void selectedImage(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }
}
