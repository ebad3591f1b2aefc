/*
 * Receives a MessageDialog button click after that dialog is dismissed.
 */
package com.solvivik.union.sdk.project_mm.web_ui.dialog;

import android.view.View;

public interface ButtonCallback {
    void onButtonClick(MessageDialog dialog, View view);
}
