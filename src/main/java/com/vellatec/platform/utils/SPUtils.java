/*
 * Reads and writes strings and ints in one private preferences file.
 */
package com.vellatec.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences.
 */
public class SPUtils {
    private final SharedPreferences sp;

    public SPUtils(Context context) {
        // The file is named after the package, so every SPUtils instance shares the same data.
        sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply saves in the background, though later reads in this process already see the new
        // value.
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // Missing keys read as "" here and as 0 from getInt.
        return sp.getString(key, "");
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }
}
