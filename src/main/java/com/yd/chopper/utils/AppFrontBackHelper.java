/*
 * Counts activity starts and stops through one lifecycle callbacks object that register hooks onto
 * the Application, and tells the registered listener of the changes between zero and one. The
 * count only sees starts that happen after register, so register should run before the first
 * activity starts. Moving from one activity to the next keeps the count above zero, because the
 * new activity starts before the old one stops.
 */
package com.yd.chopper.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells foreground from background by counting started activities: the first start (also the
 * one at launch) calls onFront, and the stop that leaves none started calls onBack.
 */
public class AppFrontBackHelper {

    private OnAppStatusListener mListener;
    /**
     * Activities that are between onActivityStarted and onActivityStopped; lifecycle callbacks
     * arrive on the main thread, so a plain int is enough.
     */
    private int mStartedCount = 0;

    public void register(Application application, OnAppStatusListener listener) {
        // The listener is stored before the callbacks are registered, so the first start can
        // already reach it.
        mListener = listener;
        application.registerActivityLifecycleCallbacks(mCallbacks);
    }

    private final Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Example: A starts (1, onFront), B starts (2), A stops (1), B stops (0, onBack).
            mStartedCount++;
            if (mStartedCount == 1 && mListener != null) {
                mListener.onFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStartedCount--;
            // The null checks let the callbacks run harmlessly when register was given a null
            // listener.
            if (mStartedCount == 0 && mListener != null) {
                mListener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
