/*
 * Collects a context and an icon resource id, then hands itself to the FloatMenu constructor;
 * setIconRes returns the builder so calls chain.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatview;

import android.content.Context;

public class FloatMenuBuilder {
    Context context;

    int iconResId;

    public FloatMenuBuilder(Context context) {
        this.context = context;
    }

    public FloatMenu build() {
        return new FloatMenu(this);
    }

    public FloatMenuBuilder setIconRes(int resId) {
        this.iconResId = resId;
        return this;
    }
}
