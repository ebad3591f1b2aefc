/*
 * Forwards payment status callbacks for landscape pages to PayResultHelper, passing true each
 * time. Pending goes to the WeChat handler, and both success and failure go to the Alipay handler.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

import com.solvivik.union.sdk.project_mm.web_ui.web_logic.PayListener;
import com.solvivik.union.sdk.project_mm.web_ui.web_logic.PayResultHelper;

class LandscapeStatusListener implements PayListener{
    final WebPageView2 owner;

    LandscapeStatusListener(WebPageView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPending() {
    PayResultHelper.handleWechatResult(true);
    }

    @Override
    public void onSuccess() {
        PayResultHelper.handleAlipayResult(true);
    }

    @Override
    public void onFailure() {
        PayResultHelper.handleAlipayResult(true);
    }
}
