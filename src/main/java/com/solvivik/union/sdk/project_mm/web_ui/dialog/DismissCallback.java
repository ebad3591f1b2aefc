/*
 * Run by the Back-key listeners when Back is pressed on a DialogWindow dialog.
 */
package com.solvivik.union.sdk.project_mm.web_ui.dialog;

public interface DismissCallback {
    void onDismiss();
}
