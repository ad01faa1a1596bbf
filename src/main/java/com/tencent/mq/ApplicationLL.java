/*
 * Prepares the app when its process starts. It sets up the image cache and builds the crop
 * directory and crop result paths from the cache path. It then asks the Bmob backend for the ad
 * switch, which SystemConst holds and CommonBusiness.showTxAd reads.
 */
package com.tencent.mq;

import android.app.Application;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.tencent.mq.common.StringUtil;
import com.tencent.mq.common.SystemConst;
import com.tencent.mq.entity.ConfigInfo;
import com.vellatec.platform.photopicker.ApplicationCache;

import java.util.List;

public class ApplicationLL extends Application {
    /**
     * 裁剪图片的目录，在 Fang_Cache 下
     */
    public static String CROP_IMAGE_FILE;
    /**
     * 裁剪结果文件
     */
    public static String TMP_FILE;

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationCache.initCache(this);
        // Set in the Application's onCreate, which Android runs before any activity, so screens
        // can read both paths directly.
        CROP_IMAGE_FILE = ApplicationCache.getAppCachePath() + "/CROP_IMAGE";
        TMP_FILE = CROP_IMAGE_FILE + "/crop_tmp.jpg";
        loadConfig();
    }

    /**
     * Ads stay off unless the first config row on the server turns them on.
     */
    private void loadConfig() {
        // The query answers later on a callback, so adIsOpen keeps its default false until done
        // runs. A failed query or an empty result also leaves it false, and rows after the first
        // are ignored.
        new BmobQuery<ConfigInfo>().findObjects(new FindListener<ConfigInfo>() {
            @Override
            public void done(List<ConfigInfo> list, BmobException e) {
                SystemConst.adIsOpen = e == null && StringUtil.IsNotEmpty(list) && list.get(0).adIsOpen;
            }
        });
    }
}
