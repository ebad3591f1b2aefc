/*
 * Back handling set by setFinishOnBack. It dismisses the dialog, finishes the given activity, then
 * runs any dismiss callback, in that order.
 */
package com.solvivik.union.sdk.project_mm.web_ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

class FinishKeyListener implements DialogInterface.OnKeyListener {

    final DialogWindow window;
    final Activity activity;

    FinishKeyListener(DialogWindow window, Activity activity) {
        this.window = window;
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.window.dialog.dismiss();
            // False for a null activity, in which case only the dialog closes.
            if (this.activity instanceof Activity) {
                this.activity.finish();
            }

            if (this.window.dismissCallback != null) {
                this.window.dismissCallback.onDismiss();
            }
        }

        // The key is not consumed, so default handling still sees it.
        return false;
    }
}
