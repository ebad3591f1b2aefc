/*
 * Moves the floating icon 18 pixels per timer tick toward its docked side, clamping at the screen
 * edge, then posts a view refresh through ThreadUtil.executeOnMain; the position lives in
 * MMFloatView's static layoutParams.
 */
package com.solvivik.union.sdk.project_mm.web_ui.floatwindow;

import com.solvivik.union.sdk.project_util.utils.thread.ThreadUtil;

import java.util.TimerTask;

class EdgeSlideTask extends TimerTask {
    final MMFloatView floatView;

    EdgeSlideTask(MMFloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        boolean remove = false;
        if (floatView.mIsRight) {
            MMFloatView.layoutParams.x = MMFloatView.layoutParams.x + 18;
            // With mScreenWidth 1080 and mIconWidth 100, x 970 becomes 988 and is clamped to 980
            // with remove false; x 900 becomes 918, sets remove, and initMargin runs.
            if (MMFloatView.layoutParams.x > MMFloatView.mScreenWidth - MMFloatView.mIconWidth) {
                MMFloatView.layoutParams.x = MMFloatView.mScreenWidth - MMFloatView.mIconWidth;
            } else {
                remove = true;
            }
        } else {
            MMFloatView.layoutParams.x = MMFloatView.layoutParams.x - 18;
            if (MMFloatView.layoutParams.x < 0) {
                MMFloatView.layoutParams.x = 0;
            } else {
                remove = true;
            }
        }

        ThreadUtil.executeOnMain(new EdgeSlideViewUpdater(this));

        if (remove) {
            floatView.initMargin();
        }
    }
}
