/*
 * Callback pair through which PermissionUtil reports the overall outcome of a permission check.
 */
package com.solvivik.union.sdk.channelManager.util;

public interface PermissionResultListener {
    void onGranted();

    void onDenied();
}
