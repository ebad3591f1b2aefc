/*
 * Runnable for WebNavigator.showViewWithParams that carries a view id and its parameter map to the
 * main thread, then shows that view there.
 */
package com.solvivik.union.sdk.project_mm.web_ui;

import com.solvivik.union.sdk.project_mm.web_ui.dialog.WebDialogManager;

import java.util.HashMap;
import java.util.TimerTask;

final class ShowViewTask extends TimerTask {

    final int viewId;

    final HashMap params;

    ShowViewTask(final int viewId, final HashMap params) {

        this.viewId = viewId;

        this.params = params;
    }

    @Override
    public void run() {

        WebDialogManager.getInstance().showView(viewId, params);
    }
}
