/*
 * Receives the delayed timeout message that WebPageViewClient posts when a page starts loading,
 * and hides the wait dialog; every other message is ignored.
 */
package com.solvivik.union.sdk.project_mm.web_ui.view;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {
    final WebPageView2 owner;

    TimeoutHandler(WebPageView2 owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // page load timed out
            case 1001:
                WaitDialog.dismissWaitDialog();
                break;
            default:
                break;
        }
    }
}
