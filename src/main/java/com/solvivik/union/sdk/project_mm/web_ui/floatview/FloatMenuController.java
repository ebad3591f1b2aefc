/*
 * Owns at most one FloatMenu, built from the shared context and the fk_float_icon raw resource.
 * init builds and shows a new menu on each call, while show builds one only when none exists and
 * otherwise reuses it. hide and destroy do nothing to a null menu.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatview;

import com.solvivik.union.sdk.project_mm.utils.ResourceUtils;

public class FloatMenuController {
    private FloatMenu menu;

    public void init() {
        this.menu = (new FloatMenuBuilder(ResourceUtils.getContext())).setIconRes(ResourceUtils.getRawId("fk_float_icon")).build();
        this.menu.show();
    }

    public void show() {
        if(this.menu == null) {
            this.menu = (new FloatMenuBuilder(ResourceUtils.getContext())).setIconRes(ResourceUtils.getRawId("fk_float_icon")).build();
        }

        this.menu.show();
    }

    public void hide() {
        if(this.menu != null) {
            this.menu.hide();
        }

    }

    public void destroy() {
        this.hide();
        if(this.menu != null) {
            this.menu.destroy();
        }

        // Clearing the field makes the next show build a new menu instead of reusing the destroyed
        // one.
        this.menu = null;
    }
}
