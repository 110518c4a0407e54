/*
 * Gives every Application.ActivityLifecycleCallbacks method an empty body, so a subclass overrides
 * only the events it needs, and carries an int id fixed at construction.
 */
package cn.com.elrotor.mobile.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Activity lifecycle callbacks that do nothing; callers override the ones they need. The id
 * names the registration (callers pass 0).
 */
public class SimpleActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * The id is public and final, so listeners can read it but never change it after construction.
     */
    public final int id;

    public SimpleActivityLifecycleCallbacks(int id) {
        this.id = id;
    }

    /**
     * Each override is empty, so registering this class without overriding anything has no effect
     * on any activity.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
