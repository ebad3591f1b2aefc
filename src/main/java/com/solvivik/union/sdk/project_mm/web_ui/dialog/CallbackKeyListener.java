package com.solvivik.union.sdk.project_mm.web_ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes Back without dismissing; closing is up to dismissCallback.
 */
class CallbackKeyListener implements DialogInterface.OnKeyListener {

    final DialogWindow window;

    CallbackKeyListener(DialogWindow window) {
        this.window = window;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (this.window.dismissCallback != null && event.getAction() == KeyEvent.ACTION_UP) {
                this.window.dismissCallback.onDismiss();
            }

            handled = true;
        }

        // Returns true for the press and the release of Back, so default cancel handling is
        // blocked; the callback runs once, on the release.
        return handled;
    }
}
