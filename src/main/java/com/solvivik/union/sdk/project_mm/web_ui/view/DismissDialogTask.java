/*
 * Runnable that dismisses the shared WaitDialog on the thread it is posted to, then clears the
 * static reference.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

import com.solvivik.union.sdk.project_util.utils.LogUtils;

final class DismissDialogTask implements Runnable {
    @Override
    public void run() {
        try {
            WaitDialog.instance.dismiss();
        } catch (Exception e) {
            LogUtils.isExceptionInfo(e);
        }
        // Cleared even when dismiss throws, so the next show starts from a null instance.
        WaitDialog.instance = null;
    }
}
