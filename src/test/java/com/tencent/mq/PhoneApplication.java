package com.tencent.mq;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The phone under the tests and the start: its storage is mounted before the manifest's
 * ApplicationLL starts.
 */
public class PhoneApplication extends ApplicationLL {

    @Override
    public void onCreate() {
        // Must come before super.onCreate, so the start of ApplicationLL sees mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.onCreate();
    }
}
