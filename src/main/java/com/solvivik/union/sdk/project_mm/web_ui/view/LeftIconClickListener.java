/*
 * Closes the web view through WebNavigator whenever the title bar's left icon is tapped, whatever
 * the owner's web type.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

import android.view.View;

import com.solvivik.union.sdk.project_mm.web_ui.WebNavigator;

class LeftIconClickListener implements View.OnClickListener {
    final WebPageView2 owner;

    LeftIconClickListener(WebPageView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.webType == WebPageView2.WEB_TYPE_LANDSCAPE) {
        }
        WebNavigator.closeWebView();
    }
}
