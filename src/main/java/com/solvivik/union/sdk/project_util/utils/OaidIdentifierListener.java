/*
 * Callback for the device identifier supplier. It stores the OAID in the static OAIDUtil.oaid and
 * passes it on to OAIDUtil's registered listener, if there is one.
 */
package com.solvivik.union.sdk.project_util.utils;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * 保存 OAID 到 OAIDUtil.oaid，并交给 OAIDUtil 的监听者
 */
class OaidIdentifierListener implements IIdentifierListener {

    @Override
    public void OnSupport(boolean isSupported, IdSupplier supplier) {
        // A null supplier leaves the stored OAID unchanged and notifies no one.
        if (supplier != null) {
            OAIDUtil.oaid = supplier.getOAID();
            if (OAIDUtil.mListener != null) {
                OAIDUtil.mListener.onOaid(OAIDUtil.oaid);
            }
        }
    }
}
