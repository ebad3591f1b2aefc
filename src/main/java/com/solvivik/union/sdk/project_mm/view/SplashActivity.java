/*
 * Shows a full-screen splash built from resources looked up by name. After a two-second delay it
 * hands off to SplashTransition, which launches the next screen and closes this one.
 */
package com.solvivik.union.sdk.project_mm.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(ResourceUtils.getLayoutId(this, "fk_activity_splash"));

        final View view = getWindow().getDecorView().findViewById(android.R.id.content);

        if (view != null) {

            view.setBackgroundResource(ResourceUtils.getDrawableId(this, "fk_splash"));
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Handler() binds to the looper of the thread running onCreate, so the transition runs on
        // the UI thread after 2000 ms.
        new Handler().postDelayed(new SplashTransition(this), 2000);
    }
}
