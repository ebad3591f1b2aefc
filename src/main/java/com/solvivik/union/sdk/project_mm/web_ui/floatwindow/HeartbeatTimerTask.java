package com.solvivik.union.sdk.project_mm.web_ui.floatwindow;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts message 100 to the handler for the main thread to act
 * on.
 */
class HeartbeatTimerTask extends TimerTask {
    final MMFloatView floatView;

    HeartbeatTimerTask(MMFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        Message msg = floatView.mTimerHandler.obtainMessage();
        msg.what = 100; //贴边逻辑
        floatView.mTimerHandler.sendMessage(msg);
    }
}
