/*
 * On click, hides the owning panel's placeholder (8 is View.GONE) and removes the given child
 * layout from the parent view. The parent must be a ViewGroup or the cast throws.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class RemoveLayoutListener implements View.OnClickListener {
    final LinearLayout layout;

    final View parentView;

    final FloatMenuPanel owner;

    RemoveLayoutListener(FloatMenuPanel panel, View parent, LinearLayout child) {
        this.owner = panel;
        this.parentView = parent;
        this.layout = child;
    }

    @Override
    public void onClick(View v) {
        this.owner.menuView.placeholder.setVisibility(8);
        ((ViewGroup)this.parentView).removeView(this.layout);
    }
}
