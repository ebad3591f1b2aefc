/*
 * Declares the payment plugin: pay takes a PayInfo, beside IPlugin's isSupportMethod.
 */
package com.solvivik.union.sdk.service_manager.plugin_interface;

import com.solvivik.union.sdk.service_manager.module_purchase.model.PayInfo;

public interface IPay extends IPlugin {
    void pay(PayInfo payInfo);
}
