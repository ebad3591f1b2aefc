/*
 * Callbacks that follow an Activity's lifecycle, result, new-intent and back-press events. Most of
 * them take the Activity they concern, so a single implementation can serve several activities.
 * onRequestPermissionsResult and onConfigurationChanged receive no Activity, so an implementation
 * cannot tell from them which screen sent the call.
 */
package com.solvivik.union.sdk.project_util.base_interface;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface LifeCycleInterface{
    void onCreate(Activity activity, Bundle savedInstanceState);
    void onStart(Activity activity);
    void onRestart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
    void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data);
    void onNewIntent(Activity activity,Intent intent);
    void onBackPressed(Activity activity);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onConfigurationChanged(Configuration newConfig);

}
