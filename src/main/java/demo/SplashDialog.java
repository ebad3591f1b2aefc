/*
 * The dialog is built on the first show and reused after that, always on the UI thread through
 * runOnUiThread. hideSplash and isShowing read the same field, so both do nothing before any show.
 */
package demo;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.pelmebex.sanguo.heiha.base.R;

/**
 * The game's splash: the logo and a tip over the whole screen, shown for two seconds.
 */
public class SplashDialog {
    private final Activity activity;
    private Dialog dialog;

    public SplashDialog(Activity activity) {
        this.activity = activity;
    }

    public void showSplash() {
        activity.runOnUiThread(() -> {
            if (dialog == null) {
                dialog = new Dialog(activity, R.style.Splash);
                dialog.setContentView(R.layout.splash_dialog);
                dialog.setCancelable(false);
                ((TextView) dialog.findViewById(R.id.tipsView)).setText(R.string.app_name);
            }
            dialog.show();
            // Every show posts its own hide to the main looper, so a second show within two
            // seconds is closed by the first show's timer.
            new Handler(Looper.getMainLooper()).postDelayed(this::hideSplash, 2000);
        });
    }

    public void hideSplash() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
