package com.qd.smreader.common;

import android.app.Activity;
import android.content.Context;

import com.qd.smreader.ApplicationInit;
import com.qd.smreader.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open BaseActivity screens, the one in front and the app context.
 */
public final class AppInstance {
    public interface ActivityFilter {
        boolean accept(BaseActivity activity);
    }

    private static final AppInstance INSTANCE = new AppInstance();

    /**
     * Open screens in the order they were added; the last one is the newest.
     */
    private final List<BaseActivity> activities = new ArrayList<>();
    private Activity currentActivity;

    public static AppInstance getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        // Falls back to the application context when no screen is in front.
        return currentActivity != null ? currentActivity : ApplicationInit.appContext;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        // Changes only the front screen, not the list.
        currentActivity = activity;
    }

    public void add(BaseActivity activity) {
        activities.add(activity);
        currentActivity = activity;
    }

    public void remove(BaseActivity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            // Removing the front screen makes the newest remaining one current. Removing any other
            // screen keeps the current one.
            currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    /** The open screens the filter accepts, oldest first. */
    public List<BaseActivity> findActivities(ActivityFilter filter) {
        List<BaseActivity> found = new ArrayList<>();
        for (BaseActivity activity : activities) {
            if (filter.accept(activity)) {
                found.add(activity);
            }
        }
        return found;
    }
}
