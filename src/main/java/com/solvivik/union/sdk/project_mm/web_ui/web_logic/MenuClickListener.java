/*
 * Dialog button handler that tells the page which menu entry was chosen by calling its callback
 * with {"menuItem": n}. The dialog is not dismissed here.
 */
package com.solvivik.union.sdk.project_mm.web_ui.web_logic;

import android.view.View;

import com.solvivik.union.sdk.project_mm.web_ui.dialog.ButtonCallback;
import com.solvivik.union.sdk.project_mm.web_ui.dialog.MessageDialog;
import com.solvivik.union.sdk.project_util.utils.json.JsonWrapperFactory;

class MenuClickListener implements ButtonCallback {
    final MMJSInteractive interactive;
    final String jsCallback;
    final int menuItem;

    /**
     * The item index is fixed at construction, so each button needs its own listener instance.
     */
    MenuClickListener(MMJSInteractive interactive, String jsCallback, int menuItem) {
        this.interactive = interactive;
        this.jsCallback = jsCallback;
        this.menuItem = menuItem;
    }

    @Override
    public void onButtonClick(MessageDialog parent, View self) {
        interactive.CallJS(jsCallback,
                JsonWrapperFactory.create()
                        .put("menuItem", menuItem)
                        .getJsonObject());
    }
}
