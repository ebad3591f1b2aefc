/*
 * Splash base activity: showSplash shows a full-screen layout and background looked up by resource
 * name, then runs SplashDelayTask after two seconds.
 */
package com.solvivik.union.sdk.project_mm.splash;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;

public class SplashActivity extends AppCompatActivity {

    protected void showSplash(final Bundle bundle){
        // showSplash calls the superclass onCreate with the bundle itself, and
        // requestWindowFeature has to come before setContentView.
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(this, "fk_activity_splash"));
        View mainView = getWindow().getDecorView().findViewById(android.R.id.content);
        if (mainView != null) {
            mainView.setBackgroundResource(ResourceUtils.getDrawableId(this,"fk_splash"));
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The Handler uses the calling thread's Looper, so the task runs on that thread after 2000
        // ms.
        new Handler().postDelayed(new SplashDelayTask(this), 2000);
    }
}
