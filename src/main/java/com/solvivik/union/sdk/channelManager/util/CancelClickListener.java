/*
 * Handles the permission dialog's negative button. It makes the shared dialog cancelable again and
 * dismisses it, without rechecking permissions or notifying any listener.
 */
package com.solvivik.union.sdk.channelManager.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final PermissionUtil permissionUtil;

    CancelClickListener(PermissionUtil permissionUtil) {
        this.permissionUtil = permissionUtil;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        permissionUtil.dialog.setCancelable(true);
        permissionUtil.dialog.dismiss();
    }
}
