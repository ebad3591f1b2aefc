/*
 * Single-method callback that OaidIdentifierListener calls with the OAID once it has been read.
 */
package com.solvivik.union.sdk.project_util.utils;

/**
 * OAID 取得后的回调
 */
public interface OaidListener {
    void onOaid(String oaid);
}
