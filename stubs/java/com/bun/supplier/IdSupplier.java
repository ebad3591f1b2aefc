package com.bun.supplier;

/** Stand-in for the phone maker's device-identifier service (MSA): the identifiers it gives. */
public interface IdSupplier {
    String getOAID();
}
