/*
 * TimerTask used as a Runnable; WebNavigator hands it to the main thread to refresh the web view
 * through WebDialogManager.
 */
package com.solvivik.union.sdk.project_mm.web_ui;

import com.solvivik.union.sdk.project_mm.web_ui.dialog.WebDialogManager;

import java.util.TimerTask;

final class RefreshWebViewTask extends TimerTask {

    @Override
    public void run() {

        WebDialogManager.getInstance().refreshWebView();
    }
}
