/*
 * PayListener that WebPageView registers for pay type 200. Pending and success call their
 * PayResultHelper handlers with true, while failure passes false, as the default callback does.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

import com.solvivik.union.sdk.project_mm.web_ui.web_logic.PayListener;
import com.solvivik.union.sdk.project_mm.web_ui.web_logic.PayResultHelper;

class PayCallbackWithDialog implements PayListener {
    final WebPageView owner;

    PayCallbackWithDialog(WebPageView owner) {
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
        PayResultHelper.handleQqResult(false);
    }
}
