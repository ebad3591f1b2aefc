/*
 * Drives the loading UI and link handling for WebPageView2. Each page start shows a wait dialog
 * and schedules a 20-second timeout that also hides it. Each finish cancels the timeout and hides
 * the dialog. Link clicks are routed by the owner's webType.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvivik.union.sdk.project_mm.web_ui.web_logic.PayRedirectHelper;
import com.solvivik.union.sdk.project_mm.web_ui.web_logic.QqPayHelper;
import com.solvivik.union.sdk.service_manager.ApplicationCache;

class WebPageViewClient extends WebViewClient {
    final WebPageView2 owner;

    WebPageViewClient(WebPageView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Passing null clears every pending message on this handler, so a timeout from any earlier
        // start never fires after a finish.
        owner.timeoutHandler.removeCallbacksAndMessages(null);
        WaitDialog.dismissWaitDialog();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // page load timeout message
        owner.timeoutHandler.sendEmptyMessageDelayed(1001, 20000);
        WaitDialog.showWaitDialogWithMessage(ApplicationCache.getInstance().getmActivity(),
                "加载中");
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Every certificate error cancels the load, so pages with invalid certificates are never
        // shown.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true means the URL was handled and WebView will not load it. Payment types
        // leave that decision to PayRedirectHelper, and CUSTOM leaves it to QqPayHelper.
        if (owner.webType == WebPageView2.WEB_TYPE_LANDSCAPE || owner.webType == WebPageView2.WEB_TYPE_PORTRAIT) {
            return PayRedirectHelper.handleUrl(ApplicationCache.getInstance().getmActivity(), url, view, owner.webType);
        }
        if (owner.webType == WebPageView2.WEB_TYPE_CUSTOM) {
            return QqPayHelper.handleUrl(ApplicationCache.getInstance().getmActivity(), url, view);
        }
        // Other URLs without "://" are joined directly onto ApplicationCache.getUrl() with no
        // separator added, then loaded explicitly. Full URLs return false and load normally.
        if (!url.contains("://")) {
            view.loadUrl(ApplicationCache.getUrl() + url);
            return true;
        }

        return false;

    }
}
