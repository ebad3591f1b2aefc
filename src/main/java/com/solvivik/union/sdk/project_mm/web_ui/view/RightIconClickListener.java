/*
 * On a right-icon tap, dismisses the shared static close callback and clears it, so repeated taps
 * do nothing until one is set again.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

import android.view.View;

class RightIconClickListener implements View.OnClickListener {
    final WebPageView2 owner;

    RightIconClickListener(WebPageView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (WebPageView2.closeCallback != null) {
            WebPageView2.closeCallback.dismiss();
            WebPageView2.closeCallback = null;
        }
    }
}
