/*
 * Recomputes the floating icon's total badge from the message counts of all cached menu items.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatwindow;

import android.view.View;

import com.solvivik.union.sdk.service_manager.ApplicationCache;
import com.solvivik.union.sdk.service_manager.module_init.model.MenuItemModel;

import java.util.ArrayList;

class RedDotUpdater implements Runnable {
    final MMFloatView floatView;

    RedDotUpdater(MMFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        ArrayList<MenuItemModel> menuItems = ApplicationCache.getInstance().getMenuItems();
        if (menuItems != null) {
            // With counts 2, 0 and 3 the badge shows "5"; a total of zero or less hides it, and a
            // null list leaves it unchanged.
            int count = 0;
            for (MenuItemModel item : menuItems) {
                count += item.getMsgCount();
            }

            if (count > 0) {
                MMFloatView.mTv_red_dot.setVisibility(View.VISIBLE);
                MMFloatView.mTv_red_dot.setText(String.valueOf(count));
            } else {
                MMFloatView.mTv_red_dot.setVisibility(View.INVISIBLE);
            }
        }
    }
}
