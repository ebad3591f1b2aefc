package com.solvivik.union.sdk.project_mm.web_ui.floatwindow;

import android.os.Handler;
import android.os.Message;

class FloatMessageHandler extends Handler {
    final MMFloatView floatView;

    FloatMessageHandler(MMFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void handleMessage(Message msg) {
        // The hide message parks the icon half off screen: x = mScreenWidth - mIconWidth/2 on the
        // right, or -mIconWidth/2 on the left. This is skipped while the menu is open.
        switch (msg.what) {
            case MMFloatView.ACTION_HIDE_FLOATWINDOW:  //贴边半隐藏
                if (MMFloatView.isMenuVisiable) {
                    return;
                }
                if (floatView.mIsRight) {
                    MMFloatView.layoutParams.x = MMFloatView.mScreenWidth - MMFloatView.mIconWidth / 2;
                } else {
                    MMFloatView.layoutParams.x = 0 - MMFloatView.mIconWidth / 2;
                }
                floatView.upDateView();
                // The timer is removed after snapping, so the hide happens only once per schedule.
                floatView.removeTimerTask();
                break;
        }
        super.handleMessage(msg);
    }
}
