/*
 * Runs after the splash delay: starts an activity through an implicit Intent whose action is the
 * app's package name, then finishes the splash.
 */
package com.solvivik.union.sdk.project_mm.splash;

import android.content.Intent;

class SplashDelayTask
        implements Runnable {
    SplashDelayTask(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    public void run() {
        Intent intent = new Intent();
        intent.setAction(activity.getPackageName());
        activity.startActivity(intent);
        activity.finish();
    }


    final SplashActivity activity;
}
