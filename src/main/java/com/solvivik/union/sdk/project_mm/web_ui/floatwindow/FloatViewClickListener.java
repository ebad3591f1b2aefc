/*
 * Toggles the popup menu from the shared visibility flag when the icon is tapped, ignoring clicks
 * while mDraging is set.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatwindow;

import android.view.View;

class FloatViewClickListener implements View.OnClickListener {
    final MMFloatView floatView;

    FloatViewClickListener(MMFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        if (floatView.mDraging) {
            return;
        }
        floatView.setMenuVisiable(!MMFloatView.isMenuVisiable);
    }
}
