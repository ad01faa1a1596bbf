package com.vellatec.platform.photopicker.utils;

import com.vellatec.platform.utils.LogUtil;

/**
 * The photo picker's name for the platform's LogUtil.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        LogUtil.e(tag, msg);
    }
}
