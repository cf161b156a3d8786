package com.galtanex.weibo.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the live activities (WeiBoApplication registers it) in the order they were created.
 */
public class ActivityNavigator implements Application.ActivityLifecycleCallbacks {

    private static final ActivityNavigator INSTANCE = new ActivityNavigator();

    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityNavigator getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes the stale instances of cls: every one but the newest activity. After settings
     * reopen WelcomeActivity, this drops the MainActivity left behind it; a MainActivity that
     * WelcomeActivity has already opened again is the newest and stays.
     */
    public void navigateTo(Class<? extends Activity> cls) {
        Activity newest = activities.get(activities.size() - 1);
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity != newest && activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
