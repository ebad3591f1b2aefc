/*
 * Runnable that calls the page's global reWillShow() function in the interactive's WebView through
 * a javascript: URL.
 */
package com.solvivik.union.sdk.project_mm.web_ui.web_logic;

class ReWillShowTask implements Runnable {
    final MMJSInteractive interactive;

    ReWillShowTask(MMJSInteractive interactive) {
        this.interactive = interactive;
    }

    @Override
    public void run() {
        interactive.mWebView.loadUrl("javascript:reWillShow()");
    }
}
