/*
 * Fragment counterpart of BaseActivity: it caches its host activity and resources in onCreate, and
 * its goActivity overloads build an Intent from that host and start the target with an optional
 * int, string or serializable extra.
 */
package com.vellatec.platform.common;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.io.Serializable;

public class BaseFragment extends Fragment {
    protected FragmentActivity mActivity = null;
    protected Resources resources = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are taken in onCreate, so mActivity and resources are null before this callback
        // runs, and the goActivity helpers rely on it having run.
        mActivity = getActivity();
        resources = mActivity.getResources();
    }

    protected void goActivity(Class<?> clazz) {
        Intent it = new Intent(mActivity, clazz);
        startActivity(it);
    }

    protected void goActivity(Class<?> clazz, String key, int value) {
        Intent it = new Intent(mActivity, clazz);
        it.putExtra(key, value);
        startActivity(it);
    }

    protected void goActivity(Class<?> clazz, String key, String value) {
        Intent it = new Intent(mActivity, clazz);
        it.putExtra(key, value);
        startActivity(it);
    }

    protected void goActivity(Class<?> clazz, String key, Serializable value) {
        Intent it = new Intent(mActivity, clazz);
        it.putExtra(key, value);
        startActivity(it);
    }
}
