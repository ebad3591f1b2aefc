package com.solvivik.union.sdk.project_mm.web_ui.floatview;

import android.content.Context;
import android.view.View;

/**
 * The open menu of the floating ball: its context, and the menu view whose placeholder slot is
 * hidden when a row is removed.
 */
public class FloatMenuPanel {
    final Context context;
    final MenuView menuView;

    public FloatMenuPanel(Context context, View placeholder) {
        this.context = context;
        // MenuView only holds the placeholder passed to this constructor.
        this.menuView = new MenuView(placeholder);
    }

    static class MenuView {
        final View placeholder;

        MenuView(View placeholder) {
            this.placeholder = placeholder;
        }
    }
}
