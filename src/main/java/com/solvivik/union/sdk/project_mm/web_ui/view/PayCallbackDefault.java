/*
 * PayListener that WebPageView registers for pay type 201. It forwards each outcome to a
 * PayResultHelper handler, passing false every time; the owner is stored but not read here.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

import com.solvivik.union.sdk.project_mm.web_ui.web_logic.PayListener;
import com.solvivik.union.sdk.project_mm.web_ui.web_logic.PayResultHelper;

class PayCallbackDefault implements PayListener {
    final WebPageView owner;

    PayCallbackDefault(WebPageView owner) {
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
        PayResultHelper.handleQqResult(false);
    }

}
