/*
 * Handles the permission dialog's positive button, according to the request code the dialog was
 * built with. Code 0 closes the dialog and runs the check again for the same activity and
 * permissions. Code 1 opens the app's settings page and then ends the process.
 */
package com.solvivik.union.sdk.channelManager.util;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * desc:确认监听
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
 final    int requestCode;
  final   PermissionUtil permissionUtil;

    ConfirmClickListener(PermissionUtil permissionUtil, int requestCode) {
        this.permissionUtil = permissionUtil;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (requestCode == 0) {
            permissionUtil.dialog.setCancelable(true);
            permissionUtil.dialog.dismiss();
            // The retry's listener ignores both outcomes. Because checkPermission stores it as the
            // per-call listener, the retry's result reaches neither the earlier listener nor the
            // global one.
            permissionUtil.checkPermission(permissionUtil.mActivity, permissionUtil.mPermission, new EmptyPermissionListener(this));

        } else if (requestCode == 1) {
            Intent intent = permissionUtil.getAppDetailSettingIntent(permissionUtil.mActivity);
            permissionUtil.mActivity.startActivity(intent);
            // Runs as soon as startActivity returns, so the process ends while the settings screen
            // is being opened.
            System.exit(0);
        }
    }
}
