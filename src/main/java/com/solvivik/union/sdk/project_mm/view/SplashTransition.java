/*
 * Runnable posted by SplashActivity that starts the activity matching an intent whose action
 * equals the app's package name, then finishes the splash.
 */
package com.solvivik.union.sdk.project_mm.view;

import android.content.Intent;

class SplashTransition implements Runnable {

    final SplashActivity activity;

    SplashTransition(final SplashActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        final Intent intent = new Intent();

        intent.setAction(activity.getPackageName());

        activity.startActivity(intent);

        activity.finish();
    }
}
