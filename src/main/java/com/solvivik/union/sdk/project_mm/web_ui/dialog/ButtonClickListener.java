/*
 * Wraps a ButtonCallback for one MessageDialog button. A click dismisses the dialog first, then
 * calls the callback with the dialog and the clicked view.
 */
package com.solvivik.union.sdk.project_mm.web_ui.dialog;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {

    final ButtonCallback callback;
    final MessageDialog dialog;

    ButtonClickListener(MessageDialog dialog, ButtonCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        callback.onButtonClick(dialog, view);
    }
}
