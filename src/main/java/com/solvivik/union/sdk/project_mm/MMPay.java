/*
 * Implements the payment plugin by forwarding each pay call to the shared MMSdk singleton, which
 * opens the web pay center; isSupportMethod answers false for every method name.
 */
package com.solvivik.union.sdk.project_mm;

import android.app.Activity;

import com.solvivik.union.sdk.service_manager.module_purchase.model.PayInfo;
import com.solvivik.union.sdk.service_manager.plugin_interface.IPay;

public class MMPay implements IPay {
    private Activity mContext;

    public MMPay(Activity activity) {
        this.mContext = activity;
    }

    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }

    @Override
    public void pay(PayInfo payInfo) {
        MMSdk.getInstance(mContext).pay(mContext,null);
    }
}
