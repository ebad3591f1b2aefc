/*
 * Dialog button handler that reports a pending payment to the PayListener registered in
 * PayRedirectHelper and then closes the dialog.
 */
package com.solvivik.union.sdk.project_mm.web_ui.web_logic;

import android.view.View;

import com.solvivik.union.sdk.project_mm.web_ui.dialog.ButtonCallback;
import com.solvivik.union.sdk.project_mm.web_ui.dialog.MessageDialog;

final class DismissPayListener implements ButtonCallback {

    @Override
    public void onButtonClick(MessageDialog parent, View self) {
        PayRedirectHelper.notifyPending();
        parent.dismiss();
    }
}
