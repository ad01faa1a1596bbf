/*
 * Base activity that every screen extends. On creation it keeps itself and its resources in
 * fields, registers with the shared AppManager and logs its class name. Its goActivity helpers
 * start another activity with at most one string or serializable extra. setVoiceSwitch writes a
 * static flag on PullToRefreshBase, so it affects pull-to-refresh across the whole process.
 */
package com.vellatec.platform.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.vellatec.platform.utils.AppManager;
import com.vellatec.platform.utils.LogUtil;
import com.vellatec.platform.widget.pulltorefresh.base.PullToRefreshBase;

import java.io.Serializable;

/**
 * 基本类:当前所有Activity的父类
 *
 */
public class BaseActivity extends FragmentActivity {
    protected Activity mActivity = null;
    protected Resources resources = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields are set and the activity registered before super.onCreate, so subclasses can use
        // mActivity and resources as soon as their call to super returns.
        mActivity = BaseActivity.this;
        resources = mActivity.getResources();
        AppManager.getAppManager().addActivity(mActivity);
        LogUtil.i("BaseActivity", "当前所在Activity------------>" + mActivity.getClass().getName());
        super.onCreate(savedInstanceState);
    }

    public void setVoiceSwitch(boolean isCloseVoice) {
        // 设置下拉刷新的语音开关
        PullToRefreshBase.PULLTOREFRESH_VOICE_SWITCH = isCloseVoice;
    }

    protected void goActivity(Class<?> clazz) {
        Intent it = new Intent(mActivity, clazz);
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
