/*
 * Process-wide stack of activities that can finish an activity and drop it from the stack.
 */
package com.vellatec.platform.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the activities that BaseActivity creates.
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    /**
     * Created on first use and shared afterwards.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * A null activity is ignored. Otherwise, the activity is removed from the stack and then
     * finished.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }
}
