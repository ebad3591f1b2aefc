package com.solvivik.union.sdk.project_mm.web_ui.floatwindow;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts the hide message to the handler for the main thread
 * to act on.
 */
class HeartbeatTimerTask extends TimerTask {
    final MMFloatView floatView;

    HeartbeatTimerTask(MMFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        Message msg = floatView.mTimerHandler.obtainMessage();
        msg.what = MMFloatView.ACTION_HIDE_FLOATWINDOW; //贴边逻辑
        floatView.mTimerHandler.sendMessage(msg);
    }
}
