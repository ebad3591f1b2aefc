/*
 * Minimal dialog contract, implemented by BaseDialog, for show and dismiss listeners, showing,
 * dismissing and checking visibility.
 */
package com.solvivik.union.sdk.project_mm.web_ui.dialog;

import android.content.DialogInterface;

public interface DialogController {
    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    void setOnShowListener(DialogInterface.OnShowListener listener);

    void show();

    void dismiss();

    boolean isShowing();
}
