/*
 * Tracks whether any of the app's activities is resumed, by counting resume and pause lifecycle
 * callbacks on the Application. init creates the counter, registers it and makes it the one get
 * returns; before init, get returns null. isForeground is true while the count is above zero.
 */
package com.ixdario.www.timchat.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether one of the app's screens is in front, from the activity lifecycle.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;
    /**
     * Goes up on each resume and down on each pause. Android pauses the old screen before it
     * resumes the new one, so a switch between the app's own screens can briefly drop it to 0.
     */
    private int resumed;

    /**
     * Each call creates a fresh counter starting at 0 and replaces the instance that get returns.
     */
    public static Foreground init(Application application) {
        instance = new Foreground();
        application.registerActivityLifecycleCallbacks(instance);
        return instance;
    }

    public static Foreground get() {
        return instance;
    }

    public boolean isForeground() {
        return resumed > 0;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
