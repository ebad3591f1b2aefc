package com.solvivik.union.sdk.project_mm.web_ui.floatwindow;

import android.view.View;
import android.widget.TextView;

import com.solvivik.union.sdk.project_mm.web_ui.WebNavigator;
import com.solvivik.union.sdk.service_manager.module_init.model.MenuItemModel;

/**
 * Records the clicked item and its badge before navigating, so RedDotCountDecrementer can clear
 * that badge later.
 */
final class MenuItemClickListener implements View.OnClickListener {
    final MenuItemModel menu;
    final TextView mTv_red;

    MenuItemClickListener(MenuItemModel menu, TextView mTv_red) {
        this.menu = menu;
        this.mTv_red = mTv_red;
    }

    @Override
    public void onClick(View v) {
        FloatMenuBuilder.selectedMenuItem = menu;
        FloatMenuBuilder.selectedRedDot = mTv_red;
        WebNavigator.openMenuItem(menu);
    }
}
