/*
 * Static holder for an application Context and for two cache folders: an app folder and an image
 * folder inside it. The folders sit on external storage when OtherUtils reports it available, and
 * otherwise under the system data directory. initCache stores the context and creates both
 * folders. Each path getter rebuilds and creates its folder on every call.
 */
package com.vellatec.platform.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;

import com.vellatec.platform.photopicker.utils.LogUtils;
import com.vellatec.platform.photopicker.utils.OtherUtils;

import java.io.File;

public class ApplicationCache {
    private static final String CACHE_NAME = "Fang_Cache";
    private static final String CACHE_IMAGE_NAME = "PHOTO_IMAGE";
    /**
     * Null until initCache runs; getContext returns whatever was stored last.
     */
    public static Context context;

    public static void initCache(Context mContext) {
        context = mContext;
        getAppCachePath();
        getImageCachePath();
    }

    public static Context getContext() {
        return context;
    }

    public static String getImageCachePath() {

        String mImageCachePath;
        if (OtherUtils.isExternalStorageAvailable()) {
            mImageCachePath = Environment.getExternalStorageDirectory() + "/"
                    + CACHE_NAME + "/" + CACHE_IMAGE_NAME;
        } else {
            mImageCachePath = Environment.getDataDirectory().getPath() + "/"
                    + CACHE_NAME + "/" + CACHE_IMAGE_NAME;
        }
        // The path is returned whether or not the folder could be created.
        File sdRoot = new File(mImageCachePath);
        if (!sdRoot.exists()) {
            sdRoot.mkdirs();
        }
        sdRoot.mkdirs();
        return mImageCachePath;
    }

    public static String getAppCachePath() {

        String mCacheImagePath;
        if (OtherUtils.isExternalStorageAvailable()) {
            mCacheImagePath = Environment.getExternalStorageDirectory() + "/"
                    + CACHE_NAME;
        } else {
            mCacheImagePath = Environment.getDataDirectory().getPath() + "/"
                    + CACHE_NAME;
        }
        File sdRoot = new File(mCacheImagePath);
        if (!sdRoot.exists()) {
            sdRoot.mkdirs();
        }
        sdRoot.mkdirs();
        return mCacheImagePath;
    }

    public static Bitmap getVideoThumbnail(String path) {
        LogUtils.e("getVideoThumbnail", path);
        // MINI_KIND asks for the smaller thumbnail size, and the platform returns null when the
        // video cannot be decoded.
        return ThumbnailUtils.createVideoThumbnail(path,
                MediaStore.Images.Thumbnails.MINI_KIND);
    }

}
