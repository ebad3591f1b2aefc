/*
 * Single-method hook that RightIconClickListener invokes to dismiss the page.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

public interface CloseCallback {

    void dismiss();
}
