/*
 * Runnable for WebNavigator.postViewAction that carries a view id and its string map to the main
 * thread, where run shows that view through WebDialogManager.
 */
package com.solvivik.union.sdk.project_mm.web_ui;

import com.solvivik.union.sdk.project_mm.web_ui.dialog.WebDialogManager;

import java.util.HashMap;
import java.util.TimerTask;

final class ShowViewOnMainTask extends TimerTask {

    final int viewId;

    final HashMap params;

    ShowViewOnMainTask(final int viewId, final HashMap params) {

        this.viewId = viewId;

        this.params = params;
    }

    @Override
    public void run() {

        WebDialogManager.getInstance().showView(viewId, params);
    }
}
