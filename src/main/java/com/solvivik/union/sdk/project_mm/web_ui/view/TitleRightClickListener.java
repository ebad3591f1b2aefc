/*
 * Click handler for the right icon that asks WebNavigator to refresh the web view. The owner page
 * is kept but not used.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

import android.view.View;

import com.solvivik.union.sdk.project_mm.web_ui.WebNavigator;

class TitleRightClickListener implements View.OnClickListener {
    final TitleBarPage owner;

    TitleRightClickListener(TitleBarPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        WebNavigator.refreshWebView();
    }
}
