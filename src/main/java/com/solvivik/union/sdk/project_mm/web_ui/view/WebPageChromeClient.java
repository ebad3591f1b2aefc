/*
 * Hands every file-chooser request from the page to CustomServiceManager unchanged, both the older
 * openFileChooser forms and the standard onShowFileChooser.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.kefu.CustomServiceManager;

class WebPageChromeClient extends WebChromeClient {
    final WebPageView2 owner;

    WebPageChromeClient(WebPageView2 owner) {
        this.owner = owner;
    }

    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        CustomServiceManager.openFileChooser(valueCallback, acceptType);
    }

    public void openFileChooserWithCapture(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        CustomServiceManager.openFileChooser(uploadMsg, acceptType, capture);
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        CustomServiceManager.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        // Returning true tells WebView the chooser is handled here, so filePathCallback must
        // eventually be invoked, with null if the user cancels.
        return true;
    }
}
