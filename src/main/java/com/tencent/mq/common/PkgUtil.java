/*
 * Reads the app's version name from the package manager.
 */
package com.tencent.mq.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class PkgUtil {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
