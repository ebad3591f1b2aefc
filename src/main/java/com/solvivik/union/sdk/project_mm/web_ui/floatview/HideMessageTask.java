/*
 * Runs on the timer thread and posts a message with what code 100 to the menu's messageHandler, so
 * that handler's thread does the handling.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatview;

import android.os.Message;

import java.util.TimerTask;

class HideMessageTask extends TimerTask {
    final FloatMenu menu;

    HideMessageTask(FloatMenu floatMenu) {
        this.menu = floatMenu;
    }

    @Override
    public void run() {
        Message message = this.menu.messageHandler.obtainMessage();
        message.what = 100;
        this.menu.messageHandler.sendMessage(message);
    }
}
