/*
 * On dismissal, clears the shared flag and popup reference, so the next tap builds a fresh menu
 * and half-hiding resumes.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatwindow;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {
    final MMFloatView floatView;

    MenuDismissListener(MMFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onDismiss() {
        MMFloatView.isMenuVisiable = false;
        MMFloatView.mPopupWindow = null;
    }
}
