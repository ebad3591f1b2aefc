/*
 * Default Back handling for DialogWindow: dismisses the dialog, then runs any dismiss callback.
 */
package com.solvivik.union.sdk.project_mm.web_ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissKeyListener implements DialogInterface.OnKeyListener {

    final DialogWindow window;

    DismissKeyListener(DialogWindow window) {
        this.window = window;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The key action is not checked, so a press or a release with repeat count 0 qualifies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.window.dialog.dismiss();
            if (this.window.dismissCallback != null) {
                this.window.dismissCallback.onDismiss();
            }
        }

        // Returning false leaves the key to the dialog's normal handling.
        return false;
    }
}
