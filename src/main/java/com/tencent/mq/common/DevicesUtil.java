/*
 * Static helpers that read device facts: a lasting client id, the line number, a maker and device
 * name, and the default display's metrics.
 */
package com.tencent.mq.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.vellatec.platform.utils.SPUtils;

import java.util.UUID;

public class DevicesUtil {

    /**
     * ANDROID_ID, else a random id kept in SPUtils, so later starts find the same user.
     */
    public static String getClientSingleId(Activity activity) {
        // ANDROID_ID is used whenever it is non-empty. Only an empty or null value falls back to
        // the stored id.
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SPUtils spUtils = new SPUtils(activity);
            id = spUtils.getString("client_single_id");
            // The first fallback call creates and stores a UUID, and each later call returns that
            // stored value.
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                spUtils.putString("client_single_id", id);
            }
        }
        return id;
    }

    /**
     * Returns "" when the line number is unknown or when reading it throws a SecurityException.
     */
    public static String getPhoneNum(Activity activity) {
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getPhoneName() {
        return Build.MANUFACTURER + " " + Build.DEVICE;
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the metrics of the default display in place.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
