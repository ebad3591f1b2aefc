/*
 * Receives the result of a retried permission check and ignores both outcomes; it only stores the
 * click listener that created it.
 */
package com.solvivik.union.sdk.channelManager.util;

class EmptyPermissionListener implements PermissionResultListener {
    final ConfirmClickListener clickListener;

    EmptyPermissionListener(ConfirmClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied() {

    }
}
