/*
 * Process-wide singleton, reached through the holder class, that wraps one FloatMenuController.
 * show displays the float menu only when the cached init model has a non-empty menu list, and
 * hides it otherwise. After destroy the controller is null, so show, hide and destroy on the
 * singleton then do nothing, because the holder never creates a second manager.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatview;

import com.solvivik.union.sdk.service_manager.ApplicationCache;

public class FloatMenuManager {
    private FloatMenuController controller;

    FloatMenuManager() {
        this.controller = new FloatMenuController();
    }

    public static FloatMenuManager getInstance() {
        return FloatMenuManagerHolder.instance;
    }

    public void show() {
        if(this.controller != null) {
            if(ApplicationCache.getInstance().getInitModel() != null && ApplicationCache.getInstance().getInitModel().getMenuList() != null && ApplicationCache.getInstance().getInitModel().getMenuList().size() > 0) {
                this.controller.show();
            } else {
                this.controller.hide();
            }
        }

    }

    public void hide() {
        if(this.controller != null) {
            this.controller.hide();
        }

    }

    public void destroy() {
        if(this.controller != null) {
            this.controller.hide();
            this.controller.destroy();
        }

        this.controller = null;
    }
}
