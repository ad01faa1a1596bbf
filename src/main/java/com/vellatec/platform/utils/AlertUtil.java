/*
 * Shows short or long toasts.
 */
package com.vellatec.platform.utils;

import android.content.Context;
import android.widget.Toast;

public class AlertUtil {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
