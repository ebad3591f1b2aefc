package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity: appcompat-v7 is served, but the
 * lifecycle libraries its superclasses need are not, so it cannot load here. A plain Activity.
 */
public class AppCompatActivity extends Activity {
}
