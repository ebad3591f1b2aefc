package com.solvivik.union.sdk.project_mm.web_ui;

import com.solvivik.union.sdk.project_mm.web_ui.dialog.WebDialogManager;

import java.util.TimerTask;

/**
 * Also clears the web view.
 */
final class ClearWebViewAltTask extends TimerTask {

    @Override
    public void run() {

        WebDialogManager.getInstance().clearWebView();
    }
}
