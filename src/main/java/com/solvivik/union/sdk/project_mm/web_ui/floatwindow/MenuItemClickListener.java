package com.solvivik.union.sdk.project_mm.web_ui.floatwindow;

import android.view.View;
import android.widget.TextView;

import com.solvivik.union.sdk.service_manager.module_init.model.MenuItemModel;

/**
 * Records the clicked item and its badge before navigating, so RedDotCountDecrementer can clear
 * that badge later; the page opener then opens the item's page.
 */
final class MenuItemClickListener implements View.OnClickListener {
    final MenuItemModel menu;
    final TextView mTv_red;
    final View.OnClickListener pageOpener;

    MenuItemClickListener(MenuItemModel menu, TextView mTv_red, View.OnClickListener pageOpener) {
        this.menu = menu;
        this.mTv_red = mTv_red;
        this.pageOpener = pageOpener;
    }

    @Override
    public void onClick(View v) {
        FloatMenuBuilder.selectedMenuItem = menu;
        FloatMenuBuilder.selectedRedDot = mTv_red;
        pageOpener.onClick(v);
    }
}
