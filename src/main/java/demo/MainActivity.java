package demo;

import android.app.Activity;
import android.os.Bundle;

import com.org.base.MyApplication;

import eldetia.game.browser.ConchJNI;

/**
 * Base of the game activity: starts the engine with the game URL and shows its view; holds the
 * game's splash.
 */
public class MainActivity extends Activity {
    public static SplashDialog mSplashDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.setContext(getApplication());
        // Static, so every onCreate replaces it and it keeps that activity until the next one;
        // building it shows nothing.
        mSplashDialog = new SplashDialog(this);
    }

    public void initEngine(String url) {
        setContentView(ConchJNI.start(this, url));
    }
}
