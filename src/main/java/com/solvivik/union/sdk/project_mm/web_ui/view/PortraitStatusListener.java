/*
 * Counterpart of the landscape listener, registered with PayRedirectHelper for portrait pages. It
 * passes false each time, routing pending to the WeChat handler and both success and failure to
 * the Alipay handler.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

import com.solvivik.union.sdk.project_mm.web_ui.web_logic.PayListener;
import com.solvivik.union.sdk.project_mm.web_ui.web_logic.PayResultHelper;

class PortraitStatusListener implements PayListener {
    final WebPageView2 owner;

    PortraitStatusListener(WebPageView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPending() {
        PayResultHelper.handleWechatResult(false);
    }

    @Override
    public void onSuccess() {
        PayResultHelper.handleAlipayResult(false);
    }

    @Override
    public void onFailure() {
        PayResultHelper.handleAlipayResult(false);
    }
}
