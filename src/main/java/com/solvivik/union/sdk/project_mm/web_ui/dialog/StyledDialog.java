/*
 * Dialog themed with the style named "MMDialogStyle" and created only through createWindow.
 * createWindow wraps it in a DialogWindow and records that window in the shared static
 * currentWindow. DialogWindow's chained setters return that field, so each new window redirects
 * later chains.
 */
package com.solvivik.union.sdk.project_mm.web_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;

public class StyledDialog extends Dialog {

    static DialogWindow currentWindow;

    private StyledDialog(Context context) {
        super(context);
    }

    private StyledDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static DialogWindow createWindow(Context context, View contentView) {
        StyledDialog dialog = new StyledDialog(context, ResourceUtils.getStyleId("MMDialogStyle"));
        // Overwrites the previous window reference on every call.
        currentWindow = new DialogWindow(dialog, contentView);
        return currentWindow;
    }
}
