/*
 * WebViewClient for WebPageView that logs each navigation. It hands the URL to a helper chosen by
 * the owner's payWebType, together with the activity held by ApplicationCache.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvivik.union.sdk.project_mm.web_ui.web_logic.PayRedirectHelper;
import com.solvivik.union.sdk.project_mm.web_ui.web_logic.QqPayHelper;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.service_manager.ApplicationCache;

class PayWebViewClient extends WebViewClient {
    final WebPageView owner;

    PayWebViewClient(WebPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling aborts the load on any certificate error instead of proceeding.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.d("Web-URL", url);
        // Type 500 goes to QqPayHelper; any other type goes to PayRedirectHelper with the type
        // passed on. The helper's boolean becomes the override result, and true stops the WebView
        // from loading the URL itself.
        return owner.payWebType == 500 ? QqPayHelper.handleUrl(ApplicationCache.getInstance().getmActivity(), url, view) : PayRedirectHelper.handleUrl(ApplicationCache.getInstance().getmActivity(), url, view, owner.payWebType);
    }
}
