package com.bun.supplier;

/** Stand-in for the phone maker's device-identifier service (MSA): its answer listener. */
public interface IIdentifierListener {
    void OnSupport(boolean isSupported, IdSupplier supplier);
}
